/*
 * Produces a RetrofitService on demand: each get() takes a Retrofit from the provider and hands it
 * to BankModule.provideRetrofitService, with no caching between calls.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.RetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BankModule_ProvideRetrofitServiceFactory implements Factory<RetrofitService> {
  private final BankModule module;
  private final Provider<Retrofit> retrofitProvider;

  public BankModule_ProvideRetrofitServiceFactory(BankModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null result from the module becomes a NullPointerException with this message instead of
   * being returned.
   */
  @Override
  public RetrofitService get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitService> create(BankModule module, Provider<Retrofit> retrofitProvider) {
    return new BankModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }
}
