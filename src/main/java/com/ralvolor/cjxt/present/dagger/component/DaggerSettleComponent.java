/*
 * Provides the settlement screen's dependencies and injects them into SettleActivity. The
 * AppComponent supplies Retrofit and the HTTP helper. SettleModule wraps the Retrofit into a
 * RetrofitService, and its presenter factory builds a SettlePresent from that service and the HTTP
 * helper. A caller obtains a Builder via builder(), sets SettleModule and AppComponent, and calls
 * build(). All providers are connected once, in the constructor.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.SettleModule;
import com.ralvolor.cjxt.present.dagger.module.SettleModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.dagger.module.SettleModule_ProvideSettlePresentFactory;
import com.ralvolor.cjxt.present.present.SettlePresent;
import com.ralvolor.cjxt.view.activities.SettleActivity;
import com.ralvolor.cjxt.view.activities.SettleActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements SettleComponent. build() fails unless both SettleModule and AppComponent are set.
 */
public final class DaggerSettleComponent implements SettleComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * Held behind DoubleCheck: the wrapped factory runs on the first get() only, and its
   * SettlePresent is reused by this component from then on.
   */
  private Provider<SettlePresent> provideSettlePresentProvider;

  private MembersInjector<SettleActivity> settleActivityMembersInjector;

  private DaggerSettleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must exist before it is handed to the next create call. Swapping these
   * assignments would pass a still-null field into a factory.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // Calls the AppComponent on every get(). A null result is turned into a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        SettleModule_ProvideRetrofitServiceFactory.create(builder.settleModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideSettlePresentProvider =
        DoubleCheck.provider(
            SettleModule_ProvideSettlePresentFactory.create(
                builder.settleModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.settleActivityMembersInjector =
        SettleActivity_MembersInjector.create(provideSettlePresentProvider);
  }

  @Override
  public void inject(SettleActivity activity) {
    // Injects the activity's members using the single cached SettlePresent of this component.
    settleActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SettleModule settleModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Validation order is module first, then AppComponent. A new component, with a fresh presenter
     * cache, is returned on each successful call.
     */
    public SettleComponent build() {
      if (settleModule == null) {
        throw new IllegalStateException(SettleModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettleComponent(this);
    }

    public Builder settleModule(SettleModule settleModule) {
      this.settleModule = Preconditions.checkNotNull(settleModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is refused here with NullPointerException, so build() only has to detect fields that
      // were never set.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
