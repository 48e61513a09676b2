/*
 * Supplies QuestionPresent objects through QuestionModule.provideQuestionPresent, feeding it a
 * RetrofitService and an HttpManager from their providers. The constructor or create stores the
 * module and both providers, and get combines them on each call.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.QuestionPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionModule_ProvideQuestionPresentFactory implements Factory<QuestionPresent> {
  private final QuestionModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public QuestionModule_ProvideQuestionPresentFactory(
      QuestionModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    // The null checks are plain Java asserts, so they do nothing unless the JVM runs with
    // assertions enabled.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public QuestionPresent get() {
    // No caching is done at this level: each call reads both providers and builds a fresh
    // presenter, and a null result raises NullPointerException.
    return Preconditions.checkNotNull(
        module.provideQuestionPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QuestionPresent> create(
      QuestionModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new QuestionModule_ProvideQuestionPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }
}
