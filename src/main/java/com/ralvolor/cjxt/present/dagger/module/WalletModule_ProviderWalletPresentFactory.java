/*
 * Dagger factory that supplies WalletPresent. Each get() reads one RetrofitService and one
 * HttpManager from the stored providers, passes them to WalletModule.providerWalletPresent and
 * refuses a null result. The static create method builds the factory from the same three
 * dependencies.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.WalletPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WalletModule_ProviderWalletPresentFactory implements Factory<WalletPresent> {
  private final WalletModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public WalletModule_ProviderWalletPresentFactory(
      WalletModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // The asserts only check for null when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public WalletPresent get() {
    // A null from providerWalletPresent becomes a NullPointerException with the message below
    // rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.providerWalletPresent(
            retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletPresent> create(
      WalletModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new WalletModule_ProviderWalletPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
