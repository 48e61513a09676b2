/*
 * Fills QuestionActivity's @Inject presenter field from a Provider. create wraps the provider, and
 * injectMembers rejects a null activity and then assigns provider.get(). The static
 * injectMQuestionPresent makes the same assignment without the null check.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.QuestionPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionActivity_MembersInjector implements MembersInjector<QuestionActivity> {
  private final Provider<QuestionPresent> mQuestionPresentProvider;

  public QuestionActivity_MembersInjector(Provider<QuestionPresent> mQuestionPresentProvider) {
    // The assert only checks when Java assertions are enabled.
    assert mQuestionPresentProvider != null;
    this.mQuestionPresentProvider = mQuestionPresentProvider;
  }

  public static MembersInjector<QuestionActivity> create(
      Provider<QuestionPresent> mQuestionPresentProvider) {
    return new QuestionActivity_MembersInjector(mQuestionPresentProvider);
  }

  @Override
  public void injectMembers(QuestionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the provider's scope decides whether a new or a shared
    // presenter is set.
    instance.mQuestionPresent = mQuestionPresentProvider.get();
  }

  public static void injectMQuestionPresent(
      QuestionActivity instance, Provider<QuestionPresent> mQuestionPresentProvider) {
    instance.mQuestionPresent = mQuestionPresentProvider.get();
  }
}
