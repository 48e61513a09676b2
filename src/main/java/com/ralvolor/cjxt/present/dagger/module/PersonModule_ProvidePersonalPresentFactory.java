/*
 * Supplies PersonalPresent objects by handing a RetrofitService and an HttpManager, read from
 * their providers, to PersonModule.providePersonalPresent. The constructor or the static create
 * method wires the module and both providers once, and get does the work on every request.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.PersonalPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonModule_ProvidePersonalPresentFactory implements Factory<PersonalPresent> {
  private final PersonModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public PersonModule_ProvidePersonalPresentFactory(
      PersonModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public PersonalPresent get() {
    // Nothing is cached here: each call reads both providers again, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePersonalPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonalPresent> create(
      PersonModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new PersonModule_ProvidePersonalPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
