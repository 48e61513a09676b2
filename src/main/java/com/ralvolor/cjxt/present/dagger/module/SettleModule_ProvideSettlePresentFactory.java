/*
 * Supplies SettlePresent objects through SettleModule.provideSettlePresent, giving it a
 * RetrofitService and an HttpManager from their providers. The module and providers are fixed
 * once, in the constructor or create, and get builds each result.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.SettlePresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettleModule_ProvideSettlePresentFactory implements Factory<SettlePresent> {
  private final SettleModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public SettleModule_ProvideSettlePresentFactory(
      SettleModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // These asserts run only with assertions enabled, so nulls otherwise surface later, as
    // failures inside get.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public SettlePresent get() {
    // Every call reads both providers and the module builds a fresh presenter; a null result
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSettlePresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettlePresent> create(
      SettleModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new SettleModule_ProvideSettlePresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
