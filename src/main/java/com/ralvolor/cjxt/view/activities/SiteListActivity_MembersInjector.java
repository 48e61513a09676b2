/*
 * Injects a SiteListPresent, taken from its Provider, into SiteListActivity.mSiteListPresent,
 * either through the MembersInjector interface or the static helper.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.SiteListPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteListActivity_MembersInjector implements MembersInjector<SiteListActivity> {
  private final Provider<SiteListPresent> mSiteListPresentProvider;

  public SiteListActivity_MembersInjector(Provider<SiteListPresent> mSiteListPresentProvider) {
    // Checked only when Java assertions are enabled.
    assert mSiteListPresentProvider != null;
    this.mSiteListPresentProvider = mSiteListPresentProvider;
  }

  public static MembersInjector<SiteListActivity> create(
      Provider<SiteListPresent> mSiteListPresentProvider) {
    return new SiteListActivity_MembersInjector(mSiteListPresentProvider);
  }

  @Override
  public void injectMembers(SiteListActivity instance) {
    if (instance == null) {
      // A null target fails here, before the provider is asked for a presenter.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection; whether each call yields a new presenter depends on the
    // provider's scope.
    instance.mSiteListPresent = mSiteListPresentProvider.get();
  }

  public static void injectMSiteListPresent(
      SiteListActivity instance, Provider<SiteListPresent> mSiteListPresentProvider) {
    instance.mSiteListPresent = mSiteListPresentProvider.get();
  }
}
