/*
 * Fills InvoiceListActivity's @Inject field invoiceListPresent from a Provider. The constructor or
 * create stores the provider. injectMembers throws NullPointerException for a null activity and
 * otherwise assigns provider.get() to the field. The static injectInvoiceListPresent performs the
 * same assignment without the null check.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.InvoiceListPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceListActivity_MembersInjector
    implements MembersInjector<InvoiceListActivity> {
  private final Provider<InvoiceListPresent> invoiceListPresentProvider;

  public InvoiceListActivity_MembersInjector(
      Provider<InvoiceListPresent> invoiceListPresentProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails at the
    // first get call.
    assert invoiceListPresentProvider != null;
    this.invoiceListPresentProvider = invoiceListPresentProvider;
  }

  public static MembersInjector<InvoiceListActivity> create(
      Provider<InvoiceListPresent> invoiceListPresentProvider) {
    return new InvoiceListActivity_MembersInjector(invoiceListPresentProvider);
  }

  @Override
  public void injectMembers(InvoiceListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.invoiceListPresent = invoiceListPresentProvider.get();
  }

  public static void injectInvoiceListPresent(
      InvoiceListActivity instance, Provider<InvoiceListPresent> invoiceListPresentProvider) {
    instance.invoiceListPresent = invoiceListPresentProvider.get();
  }
}
