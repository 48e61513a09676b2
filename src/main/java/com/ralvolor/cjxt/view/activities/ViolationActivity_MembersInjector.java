/*
 * Assigns a ViolationPresent from a Dagger Provider to the activity's violationPresent field,
 * calling get() once per injection.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.ViolationPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViolationActivity_MembersInjector implements MembersInjector<ViolationActivity> {
  private final Provider<ViolationPresent> violationPresentProvider;

  public ViolationActivity_MembersInjector(Provider<ViolationPresent> violationPresentProvider) {
    // This check runs only when Java assertions are enabled.
    assert violationPresentProvider != null;
    this.violationPresentProvider = violationPresentProvider;
  }

  public static MembersInjector<ViolationActivity> create(
      Provider<ViolationPresent> violationPresentProvider) {
    return new ViolationActivity_MembersInjector(violationPresentProvider);
  }

  @Override
  public void injectMembers(ViolationActivity instance) {
    // A null activity is rejected with a clear message before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.violationPresent = violationPresentProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check on instance.
   */
  public static void injectViolationPresent(
      ViolationActivity instance, Provider<ViolationPresent> violationPresentProvider) {
    instance.violationPresent = violationPresentProvider.get();
  }
}
