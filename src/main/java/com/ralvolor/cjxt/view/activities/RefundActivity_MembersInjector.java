/*
 * Dagger members injector for RefundActivity. It keeps a Provider of RefundPresent and, in
 * injectMembers, writes a freshly provided instance into the activity's package-private
 * mRefundPresent field. create wraps a provider in a new injector, and injectMRefundPresent
 * performs the same assignment without checking the activity for null.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.RefundPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundActivity_MembersInjector implements MembersInjector<RefundActivity> {
  private final Provider<RefundPresent> mRefundPresentProvider;

  public RefundActivity_MembersInjector(Provider<RefundPresent> mRefundPresentProvider) {
    assert mRefundPresentProvider != null;
    this.mRefundPresentProvider = mRefundPresentProvider;
  }

  public static MembersInjector<RefundActivity> create(
      Provider<RefundPresent> mRefundPresentProvider) {
    return new RefundActivity_MembersInjector(mRefundPresentProvider);
  }

  @Override
  public void injectMembers(RefundActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRefundPresent = mRefundPresentProvider.get();
  }

  public static void injectMRefundPresent(
      RefundActivity instance, Provider<RefundPresent> mRefundPresentProvider) {
    instance.mRefundPresent = mRefundPresentProvider.get();
  }
}
