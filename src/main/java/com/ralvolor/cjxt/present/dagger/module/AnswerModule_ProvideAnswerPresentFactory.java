/*
 * Provides AnswerPresent instances: each get() pulls a RetrofitService and an HttpManager from the
 * stored providers and passes them to AnswerModule.provideAnswerPresent. Nothing is cached in this
 * class, so two get() calls produce two presenters.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.AnswerPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnswerModule_ProvideAnswerPresentFactory implements Factory<AnswerPresent> {
  private final AnswerModule module;
  private final Provider<RetrofitService> retrofitServiceProvider;
  private final Provider<HttpManager> httpManagerProvider;

  public AnswerModule_ProvideAnswerPresentFactory(AnswerModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    // Checked only when the JVM runs with assertions enabled; otherwise a null is stored and fails
    // only later, inside get().
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public AnswerPresent get() {  
    // The service is resolved before the HttpManager. If the module returns null, a
    // NullPointerException carrying the message below is thrown.
    return Preconditions.checkNotNull(
        module.provideAnswerPresent(retrofitServiceProvider.get(), httpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, returned as the Factory interface.
   */
  public static Factory<AnswerPresent> create(AnswerModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    return new AnswerModule_ProvideAnswerPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
  }
}
