/*
 * Dagger members injector for InvoiceHistoryActivity. It keeps a Provider for
 * InvoiceHistoryPresent, and injectMembers rejects a null activity, then sets the activity's
 * @Inject field to provider.get(). The static create wraps a provider in a new injector, and
 * injectMInvoiceHistoryPresent sets the field on a given instance from a given provider without
 * the null check.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.InvoiceHistoryPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceHistoryActivity_MembersInjector
    implements MembersInjector<InvoiceHistoryActivity> {
  private final Provider<InvoiceHistoryPresent> mInvoiceHistoryPresentProvider;

  public InvoiceHistoryActivity_MembersInjector(
      Provider<InvoiceHistoryPresent> mInvoiceHistoryPresentProvider) {
    // Only checked when Java assertions are enabled.
    assert mInvoiceHistoryPresentProvider != null;
    this.mInvoiceHistoryPresentProvider = mInvoiceHistoryPresentProvider;
  }

  public static MembersInjector<InvoiceHistoryActivity> create(
      Provider<InvoiceHistoryPresent> mInvoiceHistoryPresentProvider) {
    return new InvoiceHistoryActivity_MembersInjector(mInvoiceHistoryPresentProvider);
  }

  @Override
  public void injectMembers(InvoiceHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once, so the activity receives whatever instance the provider
    // returns at that moment.
    instance.mInvoiceHistoryPresent = mInvoiceHistoryPresentProvider.get();
  }

  public static void injectMInvoiceHistoryPresent(
      InvoiceHistoryActivity instance,
      Provider<InvoiceHistoryPresent> mInvoiceHistoryPresentProvider) {
    instance.mInvoiceHistoryPresent = mInvoiceHistoryPresentProvider.get();
  }
}
