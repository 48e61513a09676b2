/*
 * Fills MapFragment.mainPresent from a Provider<MainPresent> through the MembersInjector
 * interface. injectMembers rejects a null target before assigning. The static injectMainPresent
 * does the same assignment without that check. Each call takes one value from provider.get().
 */
package com.ralvolor.cjxt.view.fragments;

import com.ralvolor.cjxt.present.present.MainPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<MainPresent> mainPresentProvider;

  public MapFragment_MembersInjector(Provider<MainPresent> mainPresentProvider) {
    assert mainPresentProvider != null;
    this.mainPresentProvider = mainPresentProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<MainPresent> mainPresentProvider) {
    return new MapFragment_MembersInjector(mainPresentProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mainPresent = mainPresentProvider.get();
  }

  public static void injectMainPresent(
      MapFragment instance, Provider<MainPresent> mainPresentProvider) {
    instance.mainPresent = mainPresentProvider.get();
  }
}
