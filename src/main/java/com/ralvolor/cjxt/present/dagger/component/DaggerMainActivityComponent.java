/*
 * Injects MainActivity with a MainActivityPresent, using
 * MainActivityModule_ProviderMainActivityPresentFactory for the presenter and
 * MainActivityModule_ProvideRetrofitServiceFactory for the RetrofitService. Two anonymous
 * factories draw Retrofit and HttpManager from the AppComponent on every get(). The presenter is
 * cached with DoubleCheck, so one component yields one presenter. A Builder must receive both the
 * module and the AppComponent, and then build() creates the component, whose initialize() links
 * the providers in dependency order.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.MainActivity;
import com.ralvolor.cjxt.MainActivity_MembersInjector;
import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.MainActivityModule;
import com.ralvolor.cjxt.present.dagger.module.MainActivityModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.dagger.module.MainActivityModule_ProviderMainActivityPresentFactory;
import com.ralvolor.cjxt.present.present.MainActivityPresent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements MainActivityComponent. build() fails unless both MainActivityModule and AppComponent are set.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * Lives as long as this component: its first get() creates the presenter, and all later calls
   * return it.
   */
  private Provider<MainActivityPresent> provideMainActivityPresentProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is required: each create() takes the provider fields' current values, so reordering
   * these assignments would pass null onward.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // Bound when this anonymous factory is created, so later changes to the Builder have no
      // effect on this component.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        MainActivityModule_ProvideRetrofitServiceFactory.create(builder.mainActivityModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        // A null HttpManager becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideMainActivityPresentProvider =
        DoubleCheck.provider(
            MainActivityModule_ProviderMainActivityPresentFactory.create(
                builder.mainActivityModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(provideMainActivityPresentProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    // Injects through the cached provider only, so any presenter set on a MainActivity here is
    // this component's single instance.
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public MainActivityComponent build() {
      if (mainActivityModule == null) {
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each call creates an independent component over the same module and AppComponent.
      return new DaggerMainActivityComponent(this);
    }

    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      // Fails fast with NullPointerException on null, and the last value set before build() wins.
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
