/*
 * Supplies TransactionDetailPresent objects through
 * TransactionDetailModule.provideTransactionDetail, feeding it a RetrofitService and an
 * HttpManager from their providers. The constructor or create binds the module and providers once,
 * and get produces each result from them.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.TransactionDetailPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionDetailModule_ProvideTransactionDetailFactory implements Factory<TransactionDetailPresent> {
  private final TransactionDetailModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public TransactionDetailModule_ProvideTransactionDetailFactory(
      TransactionDetailModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // These asserts take effect only when JVM assertions are enabled; otherwise a null argument is
    // kept and breaks the first get.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public TransactionDetailPresent get() {
    // The factory caches nothing: each call reads both providers and the module builds a new
    // presenter, and a null return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideTransactionDetail(retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransactionDetailPresent> create(
      TransactionDetailModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new TransactionDetailModule_ProvideTransactionDetailFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
