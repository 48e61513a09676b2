/*
 * Dagger factory that builds a ViolationDetailPresent on demand. get() pulls a RetrofitService and
 * an HttpManager from its two providers, hands them to the module's provideViolationDetailPresent
 * method and rejects a null result. The static create method only wraps the constructor. The
 * factory keeps no instance of its own, so each get() call asks the module again.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.ViolationDetailPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViolationDetailModule_ProvideViolationDetailPresentFactory implements Factory<ViolationDetailPresent> {
  private final ViolationDetailModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public ViolationDetailModule_ProvideViolationDetailPresentFactory(
      ViolationDetailModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get().
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public ViolationDetailPresent get() {
    return Preconditions.checkNotNull(
        module.provideViolationDetailPresent(
            retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViolationDetailPresent> create(
      ViolationDetailModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new ViolationDetailModule_ProvideViolationDetailPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
