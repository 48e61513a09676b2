/*
 * Fills LoginFragment.loginPresent from a Provider<LoginPresent> through the MembersInjector
 * interface. injectMembers rejects a null target, and the static injectLoginPresent performs the
 * same single assignment without that check. Each call takes a fresh get() from the provider.
 */
package com.ralvolor.cjxt.view.fragments;

import com.ralvolor.cjxt.present.present.LoginPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresent> loginPresentProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresent> loginPresentProvider) {
    assert loginPresentProvider != null;
    this.loginPresentProvider = loginPresentProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginPresent> loginPresentProvider) {
    return new LoginFragment_MembersInjector(loginPresentProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginPresent = loginPresentProvider.get();
  }

  public static void injectLoginPresent(
      LoginFragment instance, Provider<LoginPresent> loginPresentProvider) {
    instance.loginPresent = loginPresentProvider.get();
  }
}
