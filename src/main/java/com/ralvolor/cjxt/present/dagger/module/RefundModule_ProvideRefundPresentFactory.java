/*
 * Supplies RefundPresent objects through RefundModule.provideRefundPresent, using a
 * RetrofitService and an HttpManager read from their providers. The constructor or create binds
 * the module and the providers once, and get does the work on every call.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.RefundPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RefundModule_ProvideRefundPresentFactory implements Factory<RefundPresent> {
  private final RefundModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public RefundModule_ProvideRefundPresentFactory(
      RefundModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // The null checks apply only when JVM assertions are on; otherwise nulls are stored and fail
    // later in get.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public RefundPresent get() {
    // Both providers are read on every call and the module builds a new presenter each time; a
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRefundPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefundPresent> create(
      RefundModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new RefundModule_ProvideRefundPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
