/*
 * A Dagger members injector that fills DepositPayActivity.mRechargePresent by calling the
 * Provider's get() on each injection, so the provider's scope decides whether instances are
 * shared.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.RechargePresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositPayActivity_MembersInjector implements MembersInjector<DepositPayActivity> {
  private final Provider<RechargePresent> mRechargePresentProvider;

  public DepositPayActivity_MembersInjector(Provider<RechargePresent> mRechargePresentProvider) {
    // This check runs only when JVM assertions are enabled; otherwise a null provider fails later,
    // on get().
    assert mRechargePresentProvider != null;
    this.mRechargePresentProvider = mRechargePresentProvider;
  }

  public static MembersInjector<DepositPayActivity> create(
      Provider<RechargePresent> mRechargePresentProvider) {
    return new DepositPayActivity_MembersInjector(mRechargePresentProvider);
  }

  @Override
  public void injectMembers(DepositPayActivity instance) {
    // A null target fails immediately rather than on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRechargePresent = mRechargePresentProvider.get();
  }

  /**
   * Unlike injectMembers, this static variant does not check the instance for null.
   */
  public static void injectMRechargePresent(
      DepositPayActivity instance, Provider<RechargePresent> mRechargePresentProvider) {
    instance.mRechargePresent = mRechargePresentProvider.get();
  }
}
