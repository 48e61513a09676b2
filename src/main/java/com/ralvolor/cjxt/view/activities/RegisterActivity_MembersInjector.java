/*
 * Dagger members injector that fills RegisterActivity's @Inject field mRegisterPresent from the
 * provider given at construction. injectMembers throws on a null activity before assigning. The
 * static injectMRegisterPresent does the same assignment without the null check, calling get() on
 * the provider it is passed.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.RegisterPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresent> mRegisterPresentProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresent> mRegisterPresentProvider) {
    assert mRegisterPresentProvider != null;
    this.mRegisterPresentProvider = mRegisterPresentProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresent> mRegisterPresentProvider) {
    return new RegisterActivity_MembersInjector(mRegisterPresentProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider for a value; whether that is a new instance depends on how the
    // provider is scoped.
    instance.mRegisterPresent = mRegisterPresentProvider.get();
  }

  public static void injectMRegisterPresent(
      RegisterActivity instance, Provider<RegisterPresent> mRegisterPresentProvider) {
    instance.mRegisterPresent = mRegisterPresentProvider.get();
  }
}
