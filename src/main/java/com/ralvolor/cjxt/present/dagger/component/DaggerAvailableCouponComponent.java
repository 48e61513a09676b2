/*
 * Implements AvailableCouponComponent for AvailableCouponActivity. The Builder must receive both a
 * CouponModule and an AppComponent before build succeeds. initialize then chains the providers: a
 * Retrofit from AppComponent passes through CouponModule to become a RetrofitService. That
 * service, with an HttpManager from AppComponent, yields a CouponPresent that is cached per
 * component. inject delivers that cached presenter to the activity's injected fields.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.CouponModule;
import com.ralvolor.cjxt.present.dagger.module.CouponModule_ProvideCouponPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.CouponModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.CouponPresent;
import com.ralvolor.cjxt.view.activities.AvailableCouponActivity;
import com.ralvolor.cjxt.view.activities.AvailableCouponActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAvailableCouponComponent implements AvailableCouponComponent {
  /**
   * Each provider field is set once during initialize, in dependency order.
   */
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<CouponPresent> provideCouponPresentProvider;

  private MembersInjector<AvailableCouponActivity> availableCouponActivityMembersInjector;

  private DaggerAvailableCouponComponent(Builder builder) {  
    // Only evaluated with assertions enabled; build has already checked the builder's contents.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
   
      // Fetches Retrofit from AppComponent on each get(); a null result becomes a
      // NullPointerException with the message below.
      this.getRetrofitProvider = new Factory<Retrofit>() {
      // Copies the builder's AppComponent when initialize runs, so the factory keeps using that
      // instance.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {  
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Needs getRetrofitProvider assigned first; swapping these statements would hand the factory a
    // null provider.
    this.provideRetrofitServiceProvider =
        CouponModule_ProvideRetrofitServiceFactory.create(
            builder.couponModule, getRetrofitProvider);

    // Fetches HttpManager from AppComponent on each get() and rejects a null result.
    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {  
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Memoized with DoubleCheck, so every injection through this component receives the same
    // CouponPresent. Only a separately built component creates a different one.
    this.provideCouponPresentProvider =
        DoubleCheck.provider(
            CouponModule_ProvideCouponPresentFactory.create(
                builder.couponModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    // Built after the presenter provider it wraps.
    this.availableCouponActivityMembersInjector =
        AvailableCouponActivity_MembersInjector.create(provideCouponPresentProvider);
  }

  @Override
  public void inject(AvailableCouponActivity activity) {  
    // Repeated calls assign the same cached presenter each time.
    availableCouponActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CouponModule couponModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * Fails with IllegalStateException when couponModule or appComponent is unset, checking
     * couponModule first. The message names the missing class, for example
     * "com.ralvolor.cjxt.global.AppComponent must be set".
     */
    public AvailableCouponComponent build() {  
      if (couponModule == null) {
        throw new IllegalStateException(CouponModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAvailableCouponComponent(this);
    }

    public Builder couponModule(CouponModule couponModule) {  
      // Rejects null at once with NullPointerException, so build's null check only catches a
      // module that was never supplied.
      this.couponModule = Preconditions.checkNotNull(couponModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
