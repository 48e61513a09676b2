/*
 * Copies a TransactionDetailPresent from a Dagger Provider into the activity's package-visible
 * transactionDetailPresent field, calling get() once per injection.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.TransactionDetailPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionDetailActivity_MembersInjector implements MembersInjector<TransactionDetailActivity> {
  private final Provider<TransactionDetailPresent> transactionDetailPresentProvider;

  public TransactionDetailActivity_MembersInjector(
      Provider<TransactionDetailPresent> transactionDetailPresentProvider) {
    // Java assert runs only when assertions are enabled, so otherwise a null provider is accepted
    // here.
    assert transactionDetailPresentProvider != null;
    this.transactionDetailPresentProvider = transactionDetailPresentProvider;
  }

  public static MembersInjector<TransactionDetailActivity> create(
      Provider<TransactionDetailPresent> transactionDetailPresentProvider) {
    return new TransactionDetailActivity_MembersInjector(transactionDetailPresentProvider);
  }

  @Override
  public void injectMembers(TransactionDetailActivity instance) {
    // A null activity fails at once with an explicit message, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.transactionDetailPresent = transactionDetailPresentProvider.get();
  }

  /**
   * Static form of the same field write for a given instance and provider. Unlike injectMembers,
   * it has no null check on instance.
   */
  public static void injectTransactionDetailPresent(
      TransactionDetailActivity instance,
      Provider<TransactionDetailPresent> transactionDetailPresentProvider) {
    instance.transactionDetailPresent = transactionDetailPresentProvider.get();
  }
}
