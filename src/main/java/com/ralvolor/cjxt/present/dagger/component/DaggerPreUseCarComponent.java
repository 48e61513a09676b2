/*
 * Configures a Dagger component that supplies a PreUseCarActivity with a PreUseCarPresent. The
 * Builder stores a PreUseCarModule and an AppComponent. initialize turns them into a provider
 * chain: AppComponent getters yield Retrofit and HttpManager, the module converts Retrofit into a
 * RetrofitService, and the module builds the present from the service and HttpManager. The chain
 * is evaluated only when inject() requests the present.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.PreUseCarModule;
import com.ralvolor.cjxt.present.dagger.module.PreUseCarModule_ProvidePreUseCarPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.PreUseCarModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.PreUseCarPresent;
import com.ralvolor.cjxt.view.activities.PreUseCarActivity;
import com.ralvolor.cjxt.view.activities.PreUseCarActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements PreUseCarComponent. build() fails unless both PreUseCarModule and AppComponent are set.
 */
public final class DaggerPreUseCarComponent implements PreUseCarComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * This is cached through DoubleCheck, so repeated get() calls on one component yield the same
   * PreUseCarPresent.
   */
  private Provider<PreUseCarPresent> providePreUseCarPresentProvider;

  private MembersInjector<PreUseCarActivity> preUseCarActivityMembersInjector;

  private DaggerPreUseCarComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each statement depends on a provider assigned earlier. Building the present factory first, for
   * example, would pass it null providers.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // This field is set from the builder at factory creation, so later builder edits are not
      // seen.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        PreUseCarModule_ProvideRetrofitServiceFactory.create(builder.preUseCarModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        // The null check runs on each get(), so an AppComponent that returns null for the
        // HttpManager fails with NullPointerException at injection time.
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck calls the wrapped factory once, thread-safely, and returns the saved result on
    // every later get().
    this.providePreUseCarPresentProvider =
        DoubleCheck.provider(
            PreUseCarModule_ProvidePreUseCarPresentFactory.create(
                builder.preUseCarModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.preUseCarActivityMembersInjector =
        PreUseCarActivity_MembersInjector.create(providePreUseCarPresentProvider);
  }

  @Override
  public void inject(PreUseCarActivity activity) {
    preUseCarActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PreUseCarModule preUseCarModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * This fails with IllegalStateException, checking preUseCarModule before appComponent.
     * Separate build() calls produce independent components with separate present caches.
     */
    public PreUseCarComponent build() {
      if (preUseCarModule == null) {
        throw new IllegalStateException(PreUseCarModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPreUseCarComponent(this);
    }

    public Builder preUseCarModule(PreUseCarModule preUseCarModule) {
      // Null is refused immediately with NullPointerException. Setting again replaces the module.
      this.preUseCarModule = Preconditions.checkNotNull(preUseCarModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
