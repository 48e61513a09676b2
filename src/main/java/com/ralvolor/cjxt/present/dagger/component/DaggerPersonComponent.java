/*
 * Produces a Dagger component that supplies a PersonalCenterActivity with a PersonalPresent. The
 * Builder takes a PersonModule and an AppComponent before build(). initialize chains Retrofit and
 * HttpManager providers read from the AppComponent into the module's RetrofitService factory and
 * then into its present factory. All lookups are deferred until inject() pulls the present through
 * this chain.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.PersonModule;
import com.ralvolor.cjxt.present.dagger.module.PersonModule_ProvidePersonalPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.PersonModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.PersonalPresent;
import com.ralvolor.cjxt.view.activities.PersonalCenterActivity;
import com.ralvolor.cjxt.view.activities.PersonalCenterActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements PersonComponent. build() fails unless both PersonModule and AppComponent are set.
 */
public final class DaggerPersonComponent implements PersonComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * This is wrapped in DoubleCheck, so a single PersonalPresent serves every get() on this
   * component.
   */
  private Provider<PersonalPresent> providePersonalPresentProvider;

  private MembersInjector<PersonalCenterActivity> personalCenterActivityMembersInjector;

  private DaggerPersonComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order follows the dependencies. The service factory needs the Retrofit
   * provider, and the present factory needs the service and HttpManager providers.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // The builder's AppComponent is captured when this factory is instantiated.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // A null Retrofit from the AppComponent causes NullPointerException on get(), so the
        // failure surfaces during injection, not construction.
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        PersonModule_ProvideRetrofitServiceFactory.create(builder.personModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // With DoubleCheck, the factory's result is computed on the first get() and cached,
    // thread-safely, for the component's lifetime.
    this.providePersonalPresentProvider =
        DoubleCheck.provider(
            PersonModule_ProvidePersonalPresentFactory.create(
                builder.personModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.personalCenterActivityMembersInjector =
        PersonalCenterActivity_MembersInjector.create(providePersonalPresentProvider);
  }

  @Override
  public void inject(PersonalCenterActivity activity) {
    personalCenterActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PersonModule personModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * personModule is checked before appComponent, each raising IllegalStateException. A new
     * DaggerPersonComponent, with its own present cache, is returned per call.
     */
    public PersonComponent build() {
      if (personModule == null) {
        throw new IllegalStateException(PersonModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonComponent(this);
    }

    public Builder personModule(PersonModule personModule) {
      // This throws NullPointerException on null. A later call overwrites the stored module.
      this.personModule = Preconditions.checkNotNull(personModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
