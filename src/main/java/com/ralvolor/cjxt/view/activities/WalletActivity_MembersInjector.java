/*
 * Fills WalletActivity.walletPresent from a Provider<WalletPresent> through the MembersInjector
 * interface. Each injection calls get() once, so whether instances are shared depends on the
 * provider's scoping.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.WalletPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletActivity_MembersInjector implements MembersInjector<WalletActivity> {
  private final Provider<WalletPresent> walletPresentProvider;

  public WalletActivity_MembersInjector(Provider<WalletPresent> walletPresentProvider) {
    assert walletPresentProvider != null;
    this.walletPresentProvider = walletPresentProvider;
  }

  public static MembersInjector<WalletActivity> create(
      Provider<WalletPresent> walletPresentProvider) {
    return new WalletActivity_MembersInjector(walletPresentProvider);
  }

  @Override
  public void injectMembers(WalletActivity instance) {
    // Fails fast on a null target rather than assigning into it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.walletPresent = walletPresentProvider.get();
  }

  /**
   * Static variant for a single field; it performs the same assignment without the null check.
   */
  public static void injectWalletPresent(
      WalletActivity instance, Provider<WalletPresent> walletPresentProvider) {
    instance.walletPresent = walletPresentProvider.get();
  }
}
