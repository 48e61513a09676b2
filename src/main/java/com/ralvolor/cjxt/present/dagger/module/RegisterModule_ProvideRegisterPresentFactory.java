/*
 * Supplies RegisterPresent objects by calling RegisterModule.provideRegisterPresent with a
 * RetrofitService and an HttpManager from their providers. The constructor or create stores the
 * module and both providers, and get combines them each time it is called.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.RegisterPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterModule_ProvideRegisterPresentFactory implements Factory<RegisterPresent> {
  private final RegisterModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public RegisterModule_ProvideRegisterPresentFactory(
      RegisterModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // The asserts take effect only when assertions are enabled; with them off, a null argument is
    // stored silently.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public RegisterPresent get() {
    // Nothing is cached: each call reads both providers and runs the module method again, and a
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRegisterPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterPresent> create(
      RegisterModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new RegisterModule_ProvideRegisterPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
