/*
 * Supplies a DepositPayActivity with a RechargePresent, the presenter type built from
 * RechargeModule. initialize() feeds Retrofit and HttpManager from the AppComponent into the
 * RechargeModule's RetrofitService factory and then into its presenter factory. It wraps the
 * result in DoubleCheck, so this component creates at most one presenter. Build with builder(),
 * rechargeModule(), appComponent() and build() before calling inject().
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.RechargeModule;
import com.ralvolor.cjxt.present.dagger.module.RechargeModule_ProvideRechargePresentFactory;
import com.ralvolor.cjxt.present.dagger.module.RechargeModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.RechargePresent;
import com.ralvolor.cjxt.view.activities.DepositPayActivity;
import com.ralvolor.cjxt.view.activities.DepositPayActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements DepositPayComponent. build() fails unless both RechargeModule and AppComponent are set.
 */
public final class DaggerDepositPayComponent implements DepositPayComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * Shared across every inject() call on this component: the first get() creates the
   * RechargePresent and later calls return it.
   */
  private Provider<RechargePresent> provideRechargePresentProvider;

  private MembersInjector<DepositPayActivity> depositPayActivityMembersInjector;

  private DaggerDepositPayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // Captured when this anonymous factory is constructed, so the component keeps the
      // AppComponent that was set when build() ran.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must follow the Retrofit provider assignment above, because create() receives the current
    // value of getRetrofitProvider.
    this.provideRetrofitServiceProvider =
        RechargeModule_ProvideRetrofitServiceFactory.create(builder.rechargeModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Both dependency providers are assigned by now, and reordering these statements would pass
    // null into the presenter factory.
    this.provideRechargePresentProvider =
        DoubleCheck.provider(
            RechargeModule_ProvideRechargePresentFactory.create(
                builder.rechargeModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.depositPayActivityMembersInjector =
        DepositPayActivity_MembersInjector.create(provideRechargePresentProvider);
  }

  @Override
  public void inject(DepositPayActivity activity) {
    // The injector was created over the cached presenter provider only, so any presenter it
    // injects is this component's single RechargePresent.
    depositPayActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RechargeModule rechargeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public DepositPayComponent build() {
      if (rechargeModule == null) {
        throw new IllegalStateException(RechargeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDepositPayComponent(this);
    }

    public Builder rechargeModule(RechargeModule rechargeModule) {
      // Rejects null at once with NullPointerException, and calling it again simply replaces the
      // stored module.
      this.rechargeModule = Preconditions.checkNotNull(rechargeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
