/*
 * Produces DepositPresent values by forwarding the current RetrofitService and HttpManager from
 * the two providers to DepositModule.provideDepositkPresent. Every get() repeats that full call,
 * because this class stores nothing beyond the module and the providers.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.DepositPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DepositModule_ProvideDepositkPresentFactory implements Factory<DepositPresent> {
  private final DepositModule module;
  private final Provider<RetrofitService> retrofitServiceProvider;
  private final Provider<HttpManager> httpManagerProvider;

  public DepositModule_ProvideDepositkPresentFactory(DepositModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    // Only active when assertions are enabled; otherwise nulls pass through and throw later, when
    // get() uses them.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public DepositPresent get() {  
    // The provider calls run left to right, service before HttpManager. If the module returns
    // null, a NullPointerException is raised with this message.
    return Preconditions.checkNotNull(
        module.provideDepositkPresent(retrofitServiceProvider.get(), httpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the same object as the constructor, exposed as Factory.
   */
  public static Factory<DepositPresent> create(DepositModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    return new DepositModule_ProvideDepositkPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
  }
}
