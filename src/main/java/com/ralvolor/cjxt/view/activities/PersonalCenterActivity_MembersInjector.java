/*
 * Sets the injected personalPresent field of a PersonalCenterActivity from a Provider, calling
 * get() for each injection, following Dagger's MembersInjector interface.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.PersonalPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalCenterActivity_MembersInjector
    implements MembersInjector<PersonalCenterActivity> {
  private final Provider<PersonalPresent> personalPresentProvider;

  public PersonalCenterActivity_MembersInjector(
      Provider<PersonalPresent> personalPresentProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider would fail later, at
    // get().
    assert personalPresentProvider != null;
    this.personalPresentProvider = personalPresentProvider;
  }

  public static MembersInjector<PersonalCenterActivity> create(
      Provider<PersonalPresent> personalPresentProvider) {
    return new PersonalCenterActivity_MembersInjector(personalPresentProvider);
  }

  @Override
  public void injectMembers(PersonalCenterActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.personalPresent = personalPresentProvider.get();
  }

  /**
   * Static form that sets the same field directly from a provider, without an injector object.
   */
  public static void injectPersonalPresent(
      PersonalCenterActivity instance, Provider<PersonalPresent> personalPresentProvider) {
    instance.personalPresent = personalPresentProvider.get();
  }
}
