/*
 * Fills OrderActivity's orderPresent field from a Provider of OrderPresent. injectMembers rejects
 * a null activity with NullPointerException. The static injectOrderPresent writes the field
 * directly without that check. A new get() runs on each injection, so sharing a presenter depends
 * on the provider's scope.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.OrderPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderActivity_MembersInjector implements MembersInjector<OrderActivity> {
  private final Provider<OrderPresent> orderPresentProvider;

  public OrderActivity_MembersInjector(Provider<OrderPresent> orderPresentProvider) {
    assert orderPresentProvider != null;
    this.orderPresentProvider = orderPresentProvider;
  }

  public static MembersInjector<OrderActivity> create(Provider<OrderPresent> orderPresentProvider) {
    return new OrderActivity_MembersInjector(orderPresentProvider);
  }

  @Override
  public void injectMembers(OrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field must stay non-private and in this package, since it is assigned directly here.
    instance.orderPresent = orderPresentProvider.get();
  }

  public static void injectOrderPresent(
      OrderActivity instance, Provider<OrderPresent> orderPresentProvider) {
    instance.orderPresent = orderPresentProvider.get();
  }
}
