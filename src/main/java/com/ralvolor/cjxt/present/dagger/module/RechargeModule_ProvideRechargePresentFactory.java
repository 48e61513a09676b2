/*
 * Supplies RechargePresent objects by calling RechargeModule.provideRechargePresent with a
 * RetrofitService and an HttpManager from their providers. The wiring happens once, in the
 * constructor or create; after that, get produces each result.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.RechargePresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RechargeModule_ProvideRechargePresentFactory implements Factory<RechargePresent> {
  private final RechargeModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public RechargeModule_ProvideRechargePresentFactory(
      RechargeModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // These asserts run only with assertions enabled, so a null argument can slip through and fail
    // at the first get.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public RechargePresent get() {
    // Each call pulls both dependencies anew and builds a new presenter; if the result is null,
    // this throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideRechargePresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RechargePresent> create(
      RechargeModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new RechargeModule_ProvideRechargePresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
