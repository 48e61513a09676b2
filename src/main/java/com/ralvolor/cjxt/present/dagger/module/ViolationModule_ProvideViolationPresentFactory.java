/*
 * Dagger factory for ViolationPresent. get() resolves the RetrofitService provider and the
 * HttpManager provider, passes both to ViolationModule.provideViolationPresent, and throws if that
 * method returns null. create only forwards to the constructor. Nothing is cached here, so any
 * reuse of one presenter has to come from whatever wraps this factory.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.ViolationPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViolationModule_ProvideViolationPresentFactory implements Factory<ViolationPresent> {
  private final ViolationModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public ViolationModule_ProvideViolationPresentFactory(
      ViolationModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public ViolationPresent get() {
    // Java evaluates the two provider calls left to right, so RetrofitService is obtained before
    // HttpManager; checkNotNull throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideViolationPresent(
            retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViolationPresent> create(
      ViolationModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new ViolationModule_ProvideViolationPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
