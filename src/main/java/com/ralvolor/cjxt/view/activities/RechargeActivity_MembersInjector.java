/*
 * Dagger members injector for RechargeActivity. It holds a Provider of RechargePresent and, in
 * injectMembers, asks it for an instance and writes it into the activity's package-private
 * rechargePresent field. create wraps a provider in a new injector, and injectRechargePresent
 * performs the same assignment without the null check on the activity.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.RechargePresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
  private final Provider<RechargePresent> rechargePresentProvider;

  public RechargeActivity_MembersInjector(Provider<RechargePresent> rechargePresentProvider) {
    assert rechargePresentProvider != null;
    this.rechargePresentProvider = rechargePresentProvider;
  }

  public static MembersInjector<RechargeActivity> create(
      Provider<RechargePresent> rechargePresentProvider) {
    return new RechargeActivity_MembersInjector(rechargePresentProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rechargePresent = rechargePresentProvider.get();
  }

  public static void injectRechargePresent(
      RechargeActivity instance, Provider<RechargePresent> rechargePresentProvider) {
    instance.rechargePresent = rechargePresentProvider.get();
  }
}
