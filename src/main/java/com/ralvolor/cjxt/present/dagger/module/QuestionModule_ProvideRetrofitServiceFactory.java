/*
 * Builds a RetrofitService by handing retrofitProvider's Retrofit to
 * QuestionModule.provideRetrofitService. The constructor and create only hold the module and the
 * provider.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.RetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class QuestionModule_ProvideRetrofitServiceFactory implements Factory<RetrofitService> {
  private final QuestionModule module;
  private final Provider<Retrofit> retrofitProvider;

  public QuestionModule_ProvideRetrofitServiceFactory(QuestionModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // The provider and the module are consulted again on every call, and no result is cached. A
    // null service makes this throw NullPointerException with this text.
    return Preconditions.checkNotNull(
        module.provideRetrofitService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitService> create(QuestionModule module, Provider<Retrofit> retrofitProvider) {
    return new QuestionModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }
}
