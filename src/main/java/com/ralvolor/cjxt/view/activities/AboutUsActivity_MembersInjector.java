/*
 * Assigns AboutUsActivity's checkUpdataPresent field from a Provider, either through the instance
 * method for a given activity or through the static helper; each injection calls the provider's
 * get() once.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.CheckUpdataPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
  private final Provider<CheckUpdataPresent> checkUpdataPresentProvider;

  public AboutUsActivity_MembersInjector(Provider<CheckUpdataPresent> checkUpdataPresentProvider) {
    // This check runs only when the JVM has assertions enabled.
    assert checkUpdataPresentProvider != null;
    this.checkUpdataPresentProvider = checkUpdataPresentProvider;
  }

  public static MembersInjector<AboutUsActivity> create(
      Provider<CheckUpdataPresent> checkUpdataPresentProvider) {
    return new AboutUsActivity_MembersInjector(checkUpdataPresentProvider);
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {
    // A null activity fails here with a message; the static helper below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.checkUpdataPresent = checkUpdataPresentProvider.get();
  }

  public static void injectCheckUpdataPresent(
      AboutUsActivity instance, Provider<CheckUpdataPresent> checkUpdataPresentProvider) {
    instance.checkUpdataPresent = checkUpdataPresentProvider.get();
  }
}
