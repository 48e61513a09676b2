/*
 * Dagger MembersInjector for CouponActivity. It keeps a Provider of CouponPresent and, in
 * injectMembers, assigns the provider's value to the activity's package-visible couponPresent
 * field after rejecting a null instance. create wraps the constructor. injectCouponPresent
 * performs the same assignment for a supplied provider without the null check.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.CouponPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponActivity_MembersInjector
    implements MembersInjector<CouponActivity> {
  private final Provider<CouponPresent> couponPresentProvider;

  public CouponActivity_MembersInjector(Provider<CouponPresent> couponPresentProvider) {
    // This check runs only with assertions enabled. Otherwise a null provider first fails at
    // get().
    assert couponPresentProvider != null;
    this.couponPresentProvider = couponPresentProvider;
  }

  public static MembersInjector<CouponActivity> create(
      Provider<CouponPresent> couponPresentProvider) {
    return new CouponActivity_MembersInjector(couponPresentProvider);
  }

  @Override
  public void injectMembers(CouponActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.couponPresent = couponPresentProvider.get();
  }

  public static void injectCouponPresent(
      CouponActivity instance, Provider<CouponPresent> couponPresentProvider) {
    instance.couponPresent = couponPresentProvider.get();
  }
}
