/*
 * Gives a DepositActivity its DepositPresent through a chain of providers built once per component
 * instance. Retrofit and HttpManager are read from the AppComponent, and Retrofit goes to the
 * DepositModule's RetrofitService factory. The service and HttpManager then go to
 * DepositModule_ProvideDepositkPresentFactory. The Builder must receive both the module and the
 * AppComponent before build(), after which inject() may be called for any number of activities,
 * all drawing from one cached presenter.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.DepositModule;
import com.ralvolor.cjxt.present.dagger.module.DepositModule_ProvideDepositkPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.DepositModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.DepositPresent;
import com.ralvolor.cjxt.view.activities.DepositActivity;
import com.ralvolor.cjxt.view.activities.DepositActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements DepositComponent. build() fails unless both DepositModule and AppComponent are set.
 */
public final class DaggerDepositComponent implements DepositComponent {
  /**
   * Not cached: every get() calls appComponent.getRetrofit() afresh.
   */
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<DepositPresent> provideDepositPresentProvider;

  private MembersInjector<DepositActivity> depositActivityMembersInjector;

  private DaggerDepositComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor. The Builder has already passed its null checks, so
   * builder.depositModule and builder.appComponent are non-null here.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        DepositModule_ProvideRetrofitServiceFactory.create(builder.depositModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck caches the first presenter it gets, so a second DepositActivity injected by this
    // component receives the same DepositPresent, while a fresh component builds a fresh one.
    this.provideDepositPresentProvider =
        DoubleCheck.provider(
            DepositModule_ProvideDepositkPresentFactory.create(
                builder.depositModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.depositActivityMembersInjector =
        DepositActivity_MembersInjector.create(provideDepositPresentProvider);
  }

  @Override
  public void inject(DepositActivity activity) {
    depositActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DepositModule depositModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public DepositComponent build() {
      // The module is checked first, so when neither value is set the exception names
      // DepositModule.
      if (depositModule == null) {
        throw new IllegalStateException(DepositModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() call makes a new component, but all of them share the same module and
      // AppComponent objects held by this Builder.
      return new DaggerDepositComponent(this);
    }

    public Builder depositModule(DepositModule depositModule) {
      this.depositModule = Preconditions.checkNotNull(depositModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
