/*
 * Fills LoginActivity's @Inject field mLoginPresent from a Provider kept by the constructor or
 * create. injectMembers throws NullPointerException for a null activity and then assigns
 * provider.get() to the field. The static injectMLoginPresent performs the same assignment without
 * the null check.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.LoginPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresent> mLoginPresentProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresent> mLoginPresentProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails at the
    // first get call.
    assert mLoginPresentProvider != null;
    this.mLoginPresentProvider = mLoginPresentProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresent> mLoginPresentProvider) {
    return new LoginActivity_MembersInjector(mLoginPresentProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLoginPresent = mLoginPresentProvider.get();
  }

  public static void injectMLoginPresent(
      LoginActivity instance, Provider<LoginPresent> mLoginPresentProvider) {
    instance.mLoginPresent = mLoginPresentProvider.get();
  }
}
