/*
 * Injects a SettlePresent, taken from its Provider, into SettleActivity.mSettlePresent, either
 * through the MembersInjector interface or the static helper.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.SettlePresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettleActivity_MembersInjector implements MembersInjector<SettleActivity> {
  private final Provider<SettlePresent> mSettlePresentProvider;

  public SettleActivity_MembersInjector(Provider<SettlePresent> mSettlePresentProvider) {
    // Checked only when Java assertions are enabled.
    assert mSettlePresentProvider != null;
    this.mSettlePresentProvider = mSettlePresentProvider;
  }

  public static MembersInjector<SettleActivity> create(
      Provider<SettlePresent> mSettlePresentProvider) {
    return new SettleActivity_MembersInjector(mSettlePresentProvider);
  }

  @Override
  public void injectMembers(SettleActivity instance) {
    if (instance == null) {
      // A null target fails here, before the provider is asked for a presenter.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection; whether each call yields a new presenter depends on the
    // provider's scope.
    instance.mSettlePresent = mSettlePresentProvider.get();
  }

  public static void injectMSettlePresent(
      SettleActivity instance, Provider<SettlePresent> mSettlePresentProvider) {
    instance.mSettlePresent = mSettlePresentProvider.get();
  }
}
