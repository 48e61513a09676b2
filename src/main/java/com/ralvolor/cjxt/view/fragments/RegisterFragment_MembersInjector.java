/*
 * Fills RegisterFragment's capitalised RegisterPresent field from a Provider<RegisterPresent>
 * through the MembersInjector interface. injectMembers rejects a null target first. The static
 * injectRegisterPresent does the same single assignment without that check. Each injection calls
 * get() once on the provider.
 */
package com.ralvolor.cjxt.view.fragments;

import com.ralvolor.cjxt.present.present.RegisterPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<RegisterPresent> registerPresentProvider;

  public RegisterFragment_MembersInjector(Provider<RegisterPresent> registerPresentProvider) {
    assert registerPresentProvider != null;
    this.registerPresentProvider = registerPresentProvider;
  }

  public static MembersInjector<RegisterFragment> create(Provider<RegisterPresent> registerPresentProvider) {
    return new RegisterFragment_MembersInjector(registerPresentProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.RegisterPresent = registerPresentProvider.get();
  }

  public static void injectRegisterPresent(
      RegisterFragment instance, Provider<RegisterPresent> registerPresentProvider) {
    instance.RegisterPresent = registerPresentProvider.get();
  }
}
