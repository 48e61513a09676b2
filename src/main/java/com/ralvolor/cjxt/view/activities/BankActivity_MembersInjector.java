/*
 * Dagger MembersInjector for BankActivity that holds a Provider of BankPresent and writes the
 * provider's value into the activity's package-visible bankPresent field. create is a static
 * factory around the constructor. injectBankPresent does the same assignment for a given provider
 * but has no null check on the instance.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.BankPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankActivity_MembersInjector implements MembersInjector<BankActivity> {
  private final Provider<BankPresent> bankPresentProvider;

  public BankActivity_MembersInjector(Provider<BankPresent> bankPresentProvider) {
    // The assert runs only when assertions are enabled, so a null provider otherwise fails later,
    // at get().
    assert bankPresentProvider != null;
    this.bankPresentProvider = bankPresentProvider;
  }

  public static MembersInjector<BankActivity> create(Provider<BankPresent> bankPresentProvider) {
    return new BankActivity_MembersInjector(bankPresentProvider);
  }

  @Override
  public void injectMembers(BankActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bankPresent = bankPresentProvider.get();
  }

  public static void injectBankPresent(
      BankActivity instance, Provider<BankPresent> bankPresentProvider) {
    instance.bankPresent = bankPresentProvider.get();
  }
}
