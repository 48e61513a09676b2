/*
 * Wires a Dagger component that supplies a MapFragment with a MainPresent. The Builder collects a
 * MainModule and an AppComponent, and the constructor then chains providers. The AppComponent
 * yields a Retrofit and an HttpManager, MainModule turns the Retrofit into a RetrofitService, and
 * MainModule builds the present from that service and the HttpManager. No object is fetched until
 * some provider's get() runs, which is reached through inject().
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.MainModule;
import com.ralvolor.cjxt.present.dagger.module.MainModule_ProvideMainPresenterFactory;
import com.ralvolor.cjxt.present.dagger.module.MainModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.MainPresent;
import com.ralvolor.cjxt.view.fragments.MapFragment;
import com.ralvolor.cjxt.view.fragments.MapFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements MainComponent. build() fails unless both MainModule and AppComponent are set.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<MainPresent> provideMainPresentProvider;

  private MembersInjector<MapFragment> mapFragmentMembersInjector;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before the one that takes it as an argument. Moving a step earlier
   * would hand a still-null provider to the next factory.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // This is read once, when the factory is created, so later changes to the builder do not
      // reach it.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // This runs on every get(). A null from getRetrofit() throws NullPointerException here,
        // not at build().
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        MainModule_ProvideRetrofitServiceFactory.create(builder.mainModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck creates the MainPresent on the first get() and returns that same cached instance
    // afterwards, thread-safely, for this component instance.
    this.provideMainPresentProvider =
        DoubleCheck.provider(
            MainModule_ProvideMainPresenterFactory.create(
                builder.mainModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.mapFragmentMembersInjector =
        MapFragment_MembersInjector.create(provideMainPresentProvider);
  }

  @Override
  public void inject(MapFragment mapFragment) {
    mapFragmentMembersInjector.injectMembers(mapFragment);
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * mainModule is checked before appComponent, so if both are missing the message names
     * MainModule. Each call returns a new component with its own cached present.
     */
    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      // A null argument fails here with NullPointerException. A second call replaces the earlier
      // module.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
