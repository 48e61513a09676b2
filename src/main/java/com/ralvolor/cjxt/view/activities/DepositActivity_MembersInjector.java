/*
 * Dagger MembersInjector for DepositActivity. It stores a Provider of DepositPresent and, when
 * injectMembers runs, sets the activity's package-visible mDepositPresent field from it, throwing
 * NullPointerException for a null activity. create is a static factory. injectMDepositPresent
 * assigns the field from a given provider and skips the null check.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.DepositPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositActivity_MembersInjector
    implements MembersInjector<DepositActivity> {
  private final Provider<DepositPresent> mDepositPresentProvider;

  public DepositActivity_MembersInjector(Provider<DepositPresent> mDepositPresentProvider) {
    // The assert guards the provider only when assertions are enabled. Without them a null
    // provider surfaces at get().
    assert mDepositPresentProvider != null;
    this.mDepositPresentProvider = mDepositPresentProvider;
  }

  public static MembersInjector<DepositActivity> create(
      Provider<DepositPresent> mDepositPresentProvider) {
    return new DepositActivity_MembersInjector(mDepositPresentProvider);
  }

  @Override
  public void injectMembers(DepositActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDepositPresent = mDepositPresentProvider.get();
  }

  public static void injectMDepositPresent(
      DepositActivity instance, Provider<DepositPresent> mDepositPresentProvider) {
    instance.mDepositPresent = mDepositPresentProvider.get();
  }
}
