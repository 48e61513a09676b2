/*
 * Attaches an InvoiceListPresent to an InvoiceListActivity. The Builder holds an InvoiceListModule
 * and an AppComponent, and initialize() turns them into providers. Retrofit flows from the
 * AppComponent into the module's RetrofitService factory, and that service and the AppComponent's
 * HttpManager flow into the presenter factory. The presenter is cached by DoubleCheck so that one
 * component shares it, while the Retrofit and HttpManager factories query the AppComponent on each
 * get().
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.InvoiceListModule;
import com.ralvolor.cjxt.present.dagger.module.InvoiceListModule_ProvideInvoiceListPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.InvoiceListModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.InvoiceListPresent;
import com.ralvolor.cjxt.view.activities.InvoiceListActivity;
import com.ralvolor.cjxt.view.activities.InvoiceListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements InvoiceListComponent. build() fails unless both InvoiceListModule and AppComponent are set.
 */
public final class DaggerInvoiceListComponent implements InvoiceListComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  /**
   * Unscoped: every get() calls appComponent.getHttpHelper() again.
   */
  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<InvoiceListPresent> provideInvoiceListPresentProvider;

  private MembersInjector<InvoiceListActivity> invoiceListActivityMembersInjector;

  private DaggerInvoiceListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once from the constructor. Each provider is assigned before it is passed to the next
   * create() call, because those calls keep the value current at that point.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        // A null from getRetrofit() is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        InvoiceListModule_ProvideRetrofitServiceFactory.create(builder.invoiceListModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Concurrent first calls still produce a single presenter, since DoubleCheck locks around
    // creation.
    this.provideInvoiceListPresentProvider =
        DoubleCheck.provider(
            InvoiceListModule_ProvideInvoiceListPresentFactory.create(
                builder.invoiceListModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.invoiceListActivityMembersInjector =
        InvoiceListActivity_MembersInjector.create(provideInvoiceListPresentProvider);
  }

  @Override
  public void inject(InvoiceListActivity activity) {
    invoiceListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private InvoiceListModule invoiceListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public InvoiceListComponent build() {
      // The module check comes first, so an empty Builder fails naming InvoiceListModule.
      if (invoiceListModule == null) {
        throw new IllegalStateException(InvoiceListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Every build() returns a separate component over the same inputs, each with its own cached
      // presenter.
      return new DaggerInvoiceListComponent(this);
    }

    public Builder invoiceListModule(InvoiceListModule invoiceListModule) {
      this.invoiceListModule = Preconditions.checkNotNull(invoiceListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null fails immediately with NullPointerException, and repeated calls keep the last
      // value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
