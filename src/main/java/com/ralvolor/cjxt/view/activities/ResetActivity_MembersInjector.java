/*
 * Dagger members injector that fills ResetActivity's @Inject field modifyPwdPresent from the
 * provider given at construction. injectMembers throws a NullPointerException for a null activity
 * before assigning. The static injectModifyPwdPresent performs the same assignment, without that
 * check, from the provider it is passed.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.ModifyPwdPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetActivity_MembersInjector implements MembersInjector<ResetActivity> {
  private final Provider<ModifyPwdPresent> modifyPwdPresentProvider;

  public ResetActivity_MembersInjector(Provider<ModifyPwdPresent> modifyPwdPresentProvider) {
    assert modifyPwdPresentProvider != null;
    this.modifyPwdPresentProvider = modifyPwdPresentProvider;
  }

  public static MembersInjector<ResetActivity> create(
      Provider<ModifyPwdPresent> modifyPwdPresentProvider) {
    return new ResetActivity_MembersInjector(modifyPwdPresentProvider);
  }

  @Override
  public void injectMembers(ResetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.modifyPwdPresent = modifyPwdPresentProvider.get();
  }

  public static void injectModifyPwdPresent(
      ResetActivity instance, Provider<ModifyPwdPresent> modifyPwdPresentProvider) {
    instance.modifyPwdPresent = modifyPwdPresentProvider.get();
  }
}
