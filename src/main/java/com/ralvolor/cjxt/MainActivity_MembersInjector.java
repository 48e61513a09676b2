/*
 * Copies a presenter from a Provider into MainActivity's package-visible field, either for one
 * instance through injectMembers or through the static helper.
 */
package com.ralvolor.cjxt;

import com.ralvolor.cjxt.present.present.MainActivityPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityPresent> mMainActivityPresentProvider;

  public MainActivity_MembersInjector(Provider<MainActivityPresent> mMainActivityPresentProvider) {
    // The assert fires only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert mMainActivityPresentProvider != null;
    this.mMainActivityPresentProvider = mMainActivityPresentProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainActivityPresent> mMainActivityPresentProvider) {
    return new MainActivity_MembersInjector(mMainActivityPresentProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on each injection, so whether instances share a presenter depends on how
    // the provider is scoped.
    instance.mMainActivityPresent = mMainActivityPresentProvider.get();
  }

  public static void injectMMainActivityPresent(
      MainActivity instance, Provider<MainActivityPresent> mMainActivityPresentProvider) {
    instance.mMainActivityPresent = mMainActivityPresentProvider.get();
  }
}
