/*
 * Dagger members injector for InvoiceDetailActivity. It holds a Provider for InvoiceDetailPresent
 * and, in injectMembers, assigns a fresh get() result to the activity's @Inject field. create is
 * the static factory, and injectMInvoiceDetailPresent performs the same assignment for a given
 * instance and provider, without the null check.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.InvoiceDetailPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceDetailActivity_MembersInjector
    implements MembersInjector<InvoiceDetailActivity> {
  private final Provider<InvoiceDetailPresent> mInvoiceDetailPresentProvider;

  public InvoiceDetailActivity_MembersInjector(
      Provider<InvoiceDetailPresent> mInvoiceDetailPresentProvider) {
    // Only checked when Java assertions are enabled.
    assert mInvoiceDetailPresentProvider != null;
    this.mInvoiceDetailPresentProvider = mInvoiceDetailPresentProvider;
  }

  public static MembersInjector<InvoiceDetailActivity> create(
      Provider<InvoiceDetailPresent> mInvoiceDetailPresentProvider) {
    return new InvoiceDetailActivity_MembersInjector(mInvoiceDetailPresentProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, which lets this class in the same package assign it directly.
    instance.mInvoiceDetailPresent = mInvoiceDetailPresentProvider.get();
  }

  public static void injectMInvoiceDetailPresent(
      InvoiceDetailActivity instance,
      Provider<InvoiceDetailPresent> mInvoiceDetailPresentProvider) {
    instance.mInvoiceDetailPresent = mInvoiceDetailPresentProvider.get();
  }
}
