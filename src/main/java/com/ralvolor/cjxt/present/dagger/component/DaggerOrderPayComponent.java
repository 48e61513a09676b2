/*
 * Assembles a Dagger component that supplies an OrderPayActivity with an OrderPayPresent. An
 * OrderPayModule and an AppComponent are gathered by the Builder, and initialize chains them. The
 * AppComponent supplies Retrofit and HttpManager, the module maps Retrofit to a RetrofitService,
 * and the module builds the present from the service and HttpManager. Nothing in the chain runs
 * until inject() asks for the present.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.OrderPayModule;
import com.ralvolor.cjxt.present.dagger.module.OrderPayModule_ProvideOrderPayPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.OrderPayModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.OrderPayPresent;
import com.ralvolor.cjxt.view.activities.OrderPayActivity;
import com.ralvolor.cjxt.view.activities.OrderPayActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements OrderPayComponent. build() fails unless both OrderPayModule and AppComponent are set.
 */
public final class DaggerOrderPayComponent implements OrderPayComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * This holds a DoubleCheck provider, so the OrderPayPresent is created once per component and
   * then reused.
   */
  private Provider<OrderPayPresent> provideOrderPayPresentProvider;

  private MembersInjector<OrderPayActivity> orderPayActivityMembersInjector;

  private DaggerOrderPayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before the factory that consumes it is created; reordering would
   * pass null providers forward.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // This copies the AppComponent reference out of the builder when this anonymous factory is
      // created.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        OrderPayModule_ProvideRetrofitServiceFactory.create(builder.orderPayModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        // This is checked on every get(). A null HttpManager throws NullPointerException at that
        // call rather than at build time.
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck runs the wrapped factory only on the first get(), thread-safely, and returns the
    // stored value after that.
    this.provideOrderPayPresentProvider =
        DoubleCheck.provider(
            OrderPayModule_ProvideOrderPayPresentFactory.create(
                builder.orderPayModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.orderPayActivityMembersInjector =
        OrderPayActivity_MembersInjector.create(provideOrderPayPresentProvider);
  }

  @Override
  public void inject(OrderPayActivity activity) {
    orderPayActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OrderPayModule orderPayModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * orderPayModule is checked first, then appComponent, each failing with IllegalStateException.
     * Calling build() twice gives two components that do not share a present.
     */
    public OrderPayComponent build() {
      if (orderPayModule == null) {
        throw new IllegalStateException(OrderPayModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderPayComponent(this);
    }

    public Builder orderPayModule(OrderPayModule orderPayModule) {
      // A null module fails here with NullPointerException. Calling this again replaces the
      // previous module.
      this.orderPayModule = Preconditions.checkNotNull(orderPayModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
