/*
 * Assigns AnswerActivity's mAnswerPresent field from a Provider, either through the instance
 * method for a given activity or through the static helper; each injection calls get() once.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.AnswerPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerActivity_MembersInjector implements MembersInjector<AnswerActivity> {
  private final Provider<AnswerPresent> mAnswerPresentProvider;

  public AnswerActivity_MembersInjector(Provider<AnswerPresent> mAnswerPresentProvider) {
    // This check runs only when the JVM has assertions enabled.
    assert mAnswerPresentProvider != null;
    this.mAnswerPresentProvider = mAnswerPresentProvider;
  }

  public static MembersInjector<AnswerActivity> create(
      Provider<AnswerPresent> mAnswerPresentProvider) {
    return new AnswerActivity_MembersInjector(mAnswerPresentProvider);
  }

  @Override
  public void injectMembers(AnswerActivity instance) {
    // A null activity fails here with a message; the static helper below does not check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAnswerPresent = mAnswerPresentProvider.get();
  }

  public static void injectMAnswerPresent(
      AnswerActivity instance, Provider<AnswerPresent> mAnswerPresentProvider) {
    instance.mAnswerPresent = mAnswerPresentProvider.get();
  }
}
