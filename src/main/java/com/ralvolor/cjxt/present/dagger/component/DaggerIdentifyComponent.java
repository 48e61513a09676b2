/*
 * Prepares an IdentifyActivity by giving it an IdentifyPresent. The AppComponent supplies Retrofit
 * and HttpManager, which pass through IdentifyModule's RetrofitService factory into its presenter
 * factory. The presenter provider is cached with DoubleCheck, so one component injects a single
 * shared presenter. The AppComponent is queried lazily, on get() of the two anonymous factories,
 * not when the component is built.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.IdentifyModule;
import com.ralvolor.cjxt.present.dagger.module.IdentifyModule_ProvideIdentifyPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.IdentifyModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.IdentifyPresent;
import com.ralvolor.cjxt.view.activities.IdentifyActivity;
import com.ralvolor.cjxt.view.activities.IdentifyActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements IdentifyComponent. build() fails unless both IdentifyModule and AppComponent are set.
 */
public final class DaggerIdentifyComponent implements IdentifyComponent {
  /**
   * Each get() asks the AppComponent for Retrofit again, and this provider stores nothing itself.
   */
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<IdentifyPresent> provideIdentifyPresentProvider;

  private MembersInjector<IdentifyActivity> identifyActivityMembersInjector;

  /**
   * Reachable only through Builder.build(), which guarantees both inputs are set before
   * initialize() reads them.
   */
  private DaggerIdentifyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // Preconditions.checkNotNull turns a null Retrofit into a NullPointerException with this
        // message instead of passing it on.
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        IdentifyModule_ProvideRetrofitServiceFactory.create(builder.identifyModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // On the first get(), concurrent callers included, DoubleCheck builds the presenter once and
    // returns that object afterward.
    this.provideIdentifyPresentProvider =
        DoubleCheck.provider(
            IdentifyModule_ProvideIdentifyPresentFactory.create(
                builder.identifyModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.identifyActivityMembersInjector =
        IdentifyActivity_MembersInjector.create(provideIdentifyPresentProvider);
  }

  @Override
  public void inject(IdentifyActivity activity) {
    // Delegates to the injector, which holds only the cached presenter provider, so repeated calls
    // reuse one presenter.
    identifyActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private IdentifyModule identifyModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public IdentifyComponent build() {
      // With both values missing, this first check fires, so the message names IdentifyModule.
      if (identifyModule == null) {
        throw new IllegalStateException(IdentifyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIdentifyComponent(this);
    }

    public Builder identifyModule(IdentifyModule identifyModule) {
      // Fails fast on null, and the last value set before build() is the one used.
      this.identifyModule = Preconditions.checkNotNull(identifyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
