/*
 * Supplies IdentifyActivity with its presenter. The provider of IdentifyPresent is captured at
 * construction, and injectMembers or the static injectIdentifyPresent assigns the provider's
 * result to the activity's identifyPresent field.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.IdentifyPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentifyActivity_MembersInjector implements MembersInjector<IdentifyActivity> {
  private final Provider<IdentifyPresent> identifyPresentProvider;

  public IdentifyActivity_MembersInjector(Provider<IdentifyPresent> identifyPresentProvider) {
    assert identifyPresentProvider != null;
    this.identifyPresentProvider = identifyPresentProvider;
  }

  public static MembersInjector<IdentifyActivity> create(
      Provider<IdentifyPresent> identifyPresentProvider) {
    return new IdentifyActivity_MembersInjector(identifyPresentProvider);
  }

  @Override
  public void injectMembers(IdentifyActivity instance) {
    // A null activity fails with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.identifyPresent = identifyPresentProvider.get();
  }

  /**
   * Does the same assignment without the null check, for callers that hold only a provider.
   */
  public static void injectIdentifyPresent(
      IdentifyActivity instance, Provider<IdentifyPresent> identifyPresentProvider) {
    instance.identifyPresent = identifyPresentProvider.get();
  }
}
