/*
 * Makes a RetrofitService by passing a provider-supplied Retrofit to
 * MainModule.provideRetrofitService. No value is kept between calls, so every get() repeats both
 * steps.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.RetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainModule_ProvideRetrofitServiceFactory implements Factory<RetrofitService> {
  private final MainModule module;
  private final Provider<Retrofit> retrofitProvider;

  public MainModule_ProvideRetrofitServiceFactory(MainModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * If the module returns null, this throws NullPointerException carrying the message instead.
   */
  @Override
  public RetrofitService get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitService> create(MainModule module, Provider<Retrofit> retrofitProvider) {
    return new MainModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }
}
