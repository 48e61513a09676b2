/*
 * Creates a Dagger component that supplies an OrderActivity with an OrderPresent. The Builder
 * takes an OrderModule and an AppComponent. initialize chains lazily evaluated providers: Retrofit
 * and HttpManager come from the AppComponent, OrderModule maps Retrofit to a RetrofitService, and
 * OrderModule combines that service with the HttpManager into the present. Values are produced
 * only when inject() triggers a get().
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.OrderModule;
import com.ralvolor.cjxt.present.dagger.module.OrderModule_ProvideOrderPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.OrderModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.OrderPresent;
import com.ralvolor.cjxt.view.activities.OrderActivity;
import com.ralvolor.cjxt.view.activities.OrderActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements OrderComponent. build() fails unless both OrderModule and AppComponent are set.
 */
public final class DaggerOrderComponent implements OrderComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * This wraps the present factory in DoubleCheck, giving one OrderPresent per component instance.
   */
  private Provider<OrderPresent> provideOrderPresentProvider;

  private MembersInjector<OrderActivity> orderActivityMembersInjector;

  private DaggerOrderComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are built in dependency order; each factory call needs the providers created before
   * it.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // This takes the AppComponent from the builder once, at the moment this factory is
      // constructed.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // The null check happens lazily on get(); a null Retrofit throws NullPointerException
        // then, not during build().
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        OrderModule_ProvideRetrofitServiceFactory.create(builder.orderModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck calls the factory on the first get() and keeps the result; later calls return it
    // without rebuilding.
    this.provideOrderPresentProvider =
        DoubleCheck.provider(
            OrderModule_ProvideOrderPresentFactory.create(
                builder.orderModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.orderActivityMembersInjector =
        OrderActivity_MembersInjector.create(provideOrderPresentProvider);
  }

  /**
   * The activity is handed to the injector created in initialize, which was given the cached
   * present provider.
   */
  @Override
  public void inject(OrderActivity activity) {
    orderActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OrderModule orderModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is validated before the AppComponent, and either missing one raises
     * IllegalStateException with its canonical name.
     */
    public OrderComponent build() {
      if (orderModule == null) {
        throw new IllegalStateException(OrderModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderComponent(this);
    }

    public Builder orderModule(OrderModule orderModule) {
      // This throws NullPointerException immediately for null. A repeated call keeps only the last
      // module.
      this.orderModule = Preconditions.checkNotNull(orderModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
