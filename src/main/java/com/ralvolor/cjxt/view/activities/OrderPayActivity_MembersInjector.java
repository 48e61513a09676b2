/*
 * Sets the injected orderPayPresent field of an OrderPayActivity from a Provider, calling get()
 * each time a member injection runs, in the shape Dagger's MembersInjector interface expects.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.present.present.OrderPayPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderPayActivity_MembersInjector implements MembersInjector<OrderPayActivity> {
  private final Provider<OrderPayPresent> orderPayPresentProvider;

  public OrderPayActivity_MembersInjector(Provider<OrderPayPresent> orderPayPresentProvider) {
    // assert checks only when assertions are enabled; otherwise a null provider shows up later, at
    // get().
    assert orderPayPresentProvider != null;
    this.orderPayPresentProvider = orderPayPresentProvider;
  }

  public static MembersInjector<OrderPayActivity> create(
      Provider<OrderPayPresent> orderPayPresentProvider) {
    return new OrderPayActivity_MembersInjector(orderPayPresentProvider);
  }

  @Override
  public void injectMembers(OrderPayActivity instance) {
    // A null activity is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderPayPresent = orderPayPresentProvider.get();
  }

  /**
   * Static form that sets the same field without building an injector object.
   */
  public static void injectOrderPayPresent(
      OrderPayActivity instance, Provider<OrderPayPresent> orderPayPresentProvider) {
    instance.orderPayPresent = orderPayPresentProvider.get();
  }
}
