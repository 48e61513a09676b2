/*
 * Supplies PreUseCarPresent objects by calling PreUseCarModule.providePreUseCarPresent with a
 * RetrofitService and an HttpManager taken from their providers. The module and both providers are
 * set once, through the constructor or create, and then get builds each result.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.PreUseCarPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreUseCarModule_ProvidePreUseCarPresentFactory implements Factory<PreUseCarPresent> {
  private final PreUseCarModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public PreUseCarModule_ProvidePreUseCarPresentFactory(
      PreUseCarModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // The asserts check for null only when assertions are enabled; otherwise nulls pass through
    // and fail on the first get.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public PreUseCarPresent get() {
    // Each call reads both providers again and runs the module method, which builds a new
    // presenter; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePreUseCarPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreUseCarPresent> create(
      PreUseCarModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new PreUseCarModule_ProvidePreUseCarPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
