/*
 * Fills PreUseCarActivity's @Inject presenter field from a Provider. create wraps the provider,
 * and injectMembers rejects a null activity and then assigns provider.get(). The static
 * injectMPreUseCarPresent makes the same assignment without the null check.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.PreUseCarPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreUseCarActivity_MembersInjector implements MembersInjector<PreUseCarActivity> {
  private final Provider<PreUseCarPresent> mPreUseCarPresentProvider;

  public PreUseCarActivity_MembersInjector(Provider<PreUseCarPresent> mPreUseCarPresentProvider) {
    // The assert only checks when Java assertions are enabled.
    assert mPreUseCarPresentProvider != null;
    this.mPreUseCarPresentProvider = mPreUseCarPresentProvider;
  }

  public static MembersInjector<PreUseCarActivity> create(
      Provider<PreUseCarPresent> mPreUseCarPresentProvider) {
    return new PreUseCarActivity_MembersInjector(mPreUseCarPresentProvider);
  }

  @Override
  public void injectMembers(PreUseCarActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the provider's scope decides whether the activity gets
    // a new or a shared presenter.
    instance.mPreUseCarPresent = mPreUseCarPresentProvider.get();
  }

  public static void injectMPreUseCarPresent(
      PreUseCarActivity instance, Provider<PreUseCarPresent> mPreUseCarPresentProvider) {
    instance.mPreUseCarPresent = mPreUseCarPresentProvider.get();
  }
}
