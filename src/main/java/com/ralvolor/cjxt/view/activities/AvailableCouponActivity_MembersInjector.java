/*
 * Assigns AvailableCouponActivity's mCouponPresent field from a Provider, either through the
 * instance method for a given activity or through the static helper; each injection calls get()
 * once.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.CouponPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableCouponActivity_MembersInjector
    implements MembersInjector<AvailableCouponActivity> {
  private final Provider<CouponPresent> mCouponPresentProvider;

  public AvailableCouponActivity_MembersInjector(
      Provider<CouponPresent> mCouponPresentProvider) {
    // This check runs only when the JVM has assertions enabled.
    assert mCouponPresentProvider != null;
    this.mCouponPresentProvider = mCouponPresentProvider;
  }

  public static MembersInjector<AvailableCouponActivity> create(
      Provider<CouponPresent> mCouponPresentProvider) {
    return new AvailableCouponActivity_MembersInjector(mCouponPresentProvider);
  }

  @Override
  public void injectMembers(AvailableCouponActivity instance) {
    // A null activity fails here with a message; the static helper below does not check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCouponPresent = mCouponPresentProvider.get();
  }

  public static void injectMCouponPresent(
      AvailableCouponActivity instance, Provider<CouponPresent> mCouponPresentProvider) {
    instance.mCouponPresent = mCouponPresentProvider.get();
  }
}
