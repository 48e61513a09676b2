/*
 * Fills MessageActivity's mMessagePresent field from a Provider of MessagePresent. injectMembers
 * throws NullPointerException for a null activity. The static injectMMessagePresent sets the field
 * without that check. Each call asks the provider again, so whether the same presenter comes back
 * depends on how the provider is scoped.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.MessagePresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  private final Provider<MessagePresent> mMessagePresentProvider;

  public MessageActivity_MembersInjector(Provider<MessagePresent> mMessagePresentProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert mMessagePresentProvider != null;
    this.mMessagePresentProvider = mMessagePresentProvider;
  }

  public static MembersInjector<MessageActivity> create(
      Provider<MessagePresent> mMessagePresentProvider) {
    return new MessageActivity_MembersInjector(mMessagePresentProvider);
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMessagePresent = mMessagePresentProvider.get();
  }

  public static void injectMMessagePresent(
      MessageActivity instance, Provider<MessagePresent> mMessagePresentProvider) {
    instance.mMessagePresent = mMessagePresentProvider.get();
  }
}
