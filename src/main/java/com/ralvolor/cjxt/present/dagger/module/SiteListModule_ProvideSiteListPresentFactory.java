/*
 * Supplies SiteListPresent objects by calling SiteListModule.provideSiteListPresent. The providers
 * here run in that method's parameter order, HttpManager first and RetrofitService second, and the
 * constructor and create follow the same order. Wiring happens once, and get does the work on each
 * call.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.SiteListPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SiteListModule_ProvideSiteListPresentFactory implements Factory<SiteListPresent> {
  private final SiteListModule module;

  private final Provider<HttpManager> httpManagerProvider;

  private final Provider<RetrofitService> retrofitServiceProvider;

  public SiteListModule_ProvideSiteListPresentFactory(
      SiteListModule module,
      Provider<HttpManager> httpManagerProvider,
      Provider<RetrofitService> retrofitServiceProvider) {
    // The null checks apply only when assertions are enabled; otherwise a null argument is stored
    // and fails inside get.
    assert module != null;
    this.module = module;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public SiteListPresent get() {
    // The manager is read before the service, matching the module method's signature; each call
    // builds a new presenter, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSiteListPresent(httpManagerProvider.get(), retrofitServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SiteListPresent> create(
      SiteListModule module,
      Provider<HttpManager> httpManagerProvider,
      Provider<RetrofitService> retrofitServiceProvider) {
    return new SiteListModule_ProvideSiteListPresentFactory(
        module, httpManagerProvider, retrofitServiceProvider);
  }
}
