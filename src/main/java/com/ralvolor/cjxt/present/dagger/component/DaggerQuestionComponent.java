/*
 * Provides a Dagger component that supplies a QuestionActivity with a QuestionPresent. The Builder
 * accepts a QuestionModule and an AppComponent. initialize composes providers: Retrofit and
 * HttpManager are read from the AppComponent, the module wraps Retrofit into a RetrofitService,
 * and the module combines the service and HttpManager into the present. Lookups happen lazily,
 * only once inject() pulls through the chain.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.QuestionModule;
import com.ralvolor.cjxt.present.dagger.module.QuestionModule_ProvideQuestionPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.QuestionModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.QuestionPresent;
import com.ralvolor.cjxt.view.activities.QuestionActivity;
import com.ralvolor.cjxt.view.activities.QuestionActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements QuestionComponent. build() fails unless both QuestionModule and AppComponent are set.
 */
public final class DaggerQuestionComponent implements QuestionComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * A DoubleCheck provider holds this, so exactly one QuestionPresent is made per component after
   * the first get().
   */
  private Provider<QuestionPresent> provideQuestionPresentProvider;

  private MembersInjector<QuestionActivity> questionActivityMembersInjector;

  private DaggerQuestionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The providers are created in dependency order. Each factory call reads fields assigned by
   * earlier statements, so those must not move below it.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // The AppComponent is taken from the builder once, when this factory object is built.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // This runs per get(). A null Retrofit triggers NullPointerException there, after build()
        // has already succeeded.
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        QuestionModule_ProvideRetrofitServiceFactory.create(builder.questionModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck defers the factory to the first get() and caches its result, thread-safely, for
    // later calls.
    this.provideQuestionPresentProvider =
        DoubleCheck.provider(
            QuestionModule_ProvideQuestionPresentFactory.create(
                builder.questionModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.questionActivityMembersInjector =
        QuestionActivity_MembersInjector.create(provideQuestionPresentProvider);
  }

  @Override
  public void inject(QuestionActivity activity) {
    questionActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private QuestionModule questionModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is validated before the AppComponent, and a missing one raises
     * IllegalStateException. Every successful call returns a fresh component with its own cached
     * present.
     */
    public QuestionComponent build() {
      if (questionModule == null) {
        throw new IllegalStateException(QuestionModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerQuestionComponent(this);
    }

    public Builder questionModule(QuestionModule questionModule) {
      // This throws NullPointerException for null right away. Only the last module set is kept.
      this.questionModule = Preconditions.checkNotNull(questionModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
