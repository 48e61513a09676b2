/*
 * Puts a ViolationDetailPresent from a Dagger Provider into the activity's violationDetailPresent
 * field, calling get() once per injection.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.ViolationDetailPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViolationDealActivity_MembersInjector
    implements MembersInjector<ViolationDealActivity> {
  private final Provider<ViolationDetailPresent> violationDetailPresentProvider;

  public ViolationDealActivity_MembersInjector(
      Provider<ViolationDetailPresent> violationDetailPresentProvider) {
    // Enforced only when assertions are enabled. Otherwise a null provider is stored and fails
    // later at get().
    assert violationDetailPresentProvider != null;
    this.violationDetailPresentProvider = violationDetailPresentProvider;
  }

  public static MembersInjector<ViolationDealActivity> create(
      Provider<ViolationDetailPresent> violationDetailPresentProvider) {
    return new ViolationDealActivity_MembersInjector(violationDetailPresentProvider);
  }

  @Override
  public void injectMembers(ViolationDealActivity instance) {
    // A null activity gets an explicit NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.violationDetailPresent = violationDetailPresentProvider.get();
  }

  /**
   * Static helper doing the same field write for a given instance, without the null check.
   */
  public static void injectViolationDetailPresent(
      ViolationDealActivity instance,
      Provider<ViolationDetailPresent> violationDetailPresentProvider) {
    instance.violationDetailPresent = violationDetailPresentProvider.get();
  }
}
