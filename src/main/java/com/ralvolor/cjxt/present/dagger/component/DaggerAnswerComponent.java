/*
 * Implements AnswerComponent by wiring providers once and then handing a presenter to
 * AnswerActivity on each inject. A Builder collects the AnswerModule and AppComponent, and build
 * refuses to continue if either is missing. The constructor runs initialize, which chains the
 * providers: Retrofit comes from AppComponent and becomes a RetrofitService through the module.
 * That service, plus an HttpManager from AppComponent, produces an AnswerPresent. The presenter is
 * cached once per component instance.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.AnswerModule;
import com.ralvolor.cjxt.present.dagger.module.AnswerModule_ProvideAnswerPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.AnswerModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.AnswerPresent;
import com.ralvolor.cjxt.view.activities.AnswerActivity;
import com.ralvolor.cjxt.view.activities.AnswerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAnswerComponent implements AnswerComponent {
  /**
   * Each provider field is assigned exactly once, in initialize, and is not changed afterwards.
   */
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<AnswerPresent> provideAnswerPresentProvider;

  private MembersInjector<AnswerActivity> answerActivityMembersInjector;

  private DaggerAnswerComponent(Builder builder) {  
    // Only checked when JVM assertions are enabled; build already guarantees a non-null builder
    // with both parts set.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
   
      // Asks AppComponent for a Retrofit on every get(). checkNotNull turns a null result into a
      // NullPointerException carrying the message below.
      this.getRetrofitProvider = new Factory<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {  
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must be created after getRetrofitProvider. A field still null at this point would be passed
    // into the factory as null.
    this.provideRetrofitServiceProvider =
        AnswerModule_ProvideRetrofitServiceFactory.create(builder.answerModule, getRetrofitProvider);

    // Like the Retrofit factory, this asks AppComponent anew on every get() and rejects a null
    // HttpManager.
    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {  
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck.provider memoizes the result, so the first get() builds the presenter and later
    // calls on this component return that same instance. Each new component builds its own
    // presenter.
    this.provideAnswerPresentProvider =
        DoubleCheck.provider(
            AnswerModule_ProvideAnswerPresentFactory.create(
                builder.answerModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    // Created last, because it needs the finished presenter provider.
    this.answerActivityMembersInjector =
        AnswerActivity_MembersInjector.create(provideAnswerPresentProvider);
  }

  @Override
  public void inject(AnswerActivity activity) {  
    // Can be called more than once; each call assigns the same cached AnswerPresent to the
    // activity.
    answerActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AnswerModule answerModule;

    private AppComponent appComponent;

    /**
     * Private, so a Builder can only be obtained through DaggerAnswerComponent.builder().
     */
    private Builder() {  
    }

    /**
     * Throws IllegalStateException naming the missing class, for example
     * "com.ralvolor.cjxt.present.dagger.module.AnswerModule must be set". The module is checked
     * before AppComponent.
     */
    public AnswerComponent build() {  
      if (answerModule == null) {
        throw new IllegalStateException(AnswerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnswerComponent(this);
    }

    public Builder answerModule(AnswerModule answerModule) {  
      // A null argument fails immediately with NullPointerException, so only a part that was never
      // set can reach the checks in build.
      this.answerModule = Preconditions.checkNotNull(answerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
