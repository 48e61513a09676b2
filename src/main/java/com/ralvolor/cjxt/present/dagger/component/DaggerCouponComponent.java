/*
 * Hands a CouponActivity its CouponPresent. The Builder gathers a CouponModule and an
 * AppComponent, and initialize() chains providers: Retrofit and HttpManager are read from the
 * AppComponent, Retrofit is passed to the module's RetrofitService factory, and the service plus
 * HttpManager go to the presenter factory. The presenter provider is wrapped in DoubleCheck, so
 * any presenter one component instance injects is the same object. Call builder(), both setters
 * and build(), then inject().
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.CouponModule;
import com.ralvolor.cjxt.present.dagger.module.CouponModule_ProvideCouponPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.CouponModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.CouponPresent;
import com.ralvolor.cjxt.view.activities.CouponActivity;
import com.ralvolor.cjxt.view.activities.CouponActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements CouponComponent. build() fails unless both CouponModule and AppComponent are set.
 */
public final class DaggerCouponComponent implements CouponComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<CouponPresent> provideCouponPresentProvider;

  private MembersInjector<CouponActivity> couponActivityMembersInjector;

  private DaggerCouponComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() receives the provider fields as they stand at that moment. A
   * provider must therefore be assigned before it is passed on, or the dependent factory would
   * hold null.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // Copied from the builder when this factory is constructed, so later setter calls on the
      // same Builder leave this component unchanged.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // Each get() asks the AppComponent again, and a null result becomes a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        CouponModule_ProvideRetrofitServiceFactory.create(builder.couponModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The first get() builds the presenter, and later calls, even concurrent ones, return that
    // same object.
    this.provideCouponPresentProvider =
        DoubleCheck.provider(
            CouponModule_ProvideCouponPresentFactory.create(
                builder.couponModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.couponActivityMembersInjector =
        CouponActivity_MembersInjector.create(provideCouponPresentProvider);
  }

  @Override
  public void inject(CouponActivity couponActivity) {
    couponActivityMembersInjector.injectMembers(couponActivity);
  }

  public static final class Builder {
    private CouponModule couponModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public CouponComponent build() {
      if (couponModule == null) {
        throw new IllegalStateException(CouponModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCouponComponent(this);
    }

    public Builder couponModule(CouponModule couponModule) {
      // A null argument fails here with NullPointerException rather than in build(), and a second
      // call replaces the earlier module.
      this.couponModule = Preconditions.checkNotNull(couponModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
