/*
 * Builds the refund screen's dependencies and injects them into RefundActivity. Retrofit and the
 * HTTP helper come from the AppComponent. RefundModule turns the Retrofit into a RetrofitService,
 * and the module's presenter factory combines that service with the HTTP helper into a
 * RefundPresent. Callers get a Builder from builder(), set both the module and the AppComponent,
 * and then call build(). The constructor wires every provider once through initialize().
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.RefundModule;
import com.ralvolor.cjxt.present.dagger.module.RefundModule_ProvideRefundPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.RefundModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.RefundPresent;
import com.ralvolor.cjxt.view.activities.RefundActivity;
import com.ralvolor.cjxt.view.activities.RefundActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements RefundComponent. build() fails unless both RefundModule and AppComponent are set.
 */
public final class DaggerRefundComponent implements RefundComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * Wrapped in DoubleCheck, so the presenter is created on the first get() and this component
   * returns that same instance afterwards.
   */
  private Provider<RefundPresent> provideRefundPresentProvider;

  private MembersInjector<RefundActivity> refundActivityMembersInjector;

  private DaggerRefundComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call reads the provider fields at the moment it runs. A
   * provider must therefore be assigned before any provider built on it, or null would be passed
   * in.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // Not cached: every get() asks the AppComponent again and throws NullPointerException with
        // this message if it returns null.
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        RefundModule_ProvideRetrofitServiceFactory.create(builder.refundModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRefundPresentProvider =
        DoubleCheck.provider(
            RefundModule_ProvideRefundPresentFactory.create(
                builder.refundModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.refundActivityMembersInjector =
        RefundActivity_MembersInjector.create(provideRefundPresentProvider);
  }

  @Override
  public void inject(RefundActivity activity) {
    refundActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RefundModule refundModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked first, so when both are missing the message names RefundModule. Each
     * call makes a new component with its own presenter cache.
     */
    public RefundComponent build() {
      if (refundModule == null) {
        throw new IllegalStateException(RefundModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRefundComponent(this);
    }

    public Builder refundModule(RefundModule refundModule) {
      // A null argument fails here with NullPointerException instead of surfacing later in
      // build().
      this.refundModule = Preconditions.checkNotNull(refundModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
