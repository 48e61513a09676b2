/*
 * Injects an InvoiceDetailActivity with its InvoiceDetailPresent. In initialize(), two anonymous
 * factories read Retrofit and HttpManager from the AppComponent. The Retrofit provider is handed
 * to InvoiceDetailModule's RetrofitService factory, and that provider, together with the
 * HttpManager provider, is handed to the presenter factory. The presenter provider is wrapped in
 * DoubleCheck, so the presenter is created once per component. Both Builder inputs must be
 * supplied before build() is called.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.InvoiceDetailModule;
import com.ralvolor.cjxt.present.dagger.module.InvoiceDetailModule_ProvideInvoiceDetailPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.InvoiceDetailModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.InvoiceDetailPresent;
import com.ralvolor.cjxt.view.activities.InvoiceDetailActivity;
import com.ralvolor.cjxt.view.activities.InvoiceDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements InvoiceDetailComponent. build() fails unless both InvoiceDetailModule and AppComponent are set.
 */
public final class DaggerInvoiceDetailComponent implements InvoiceDetailComponent {
  /**
   * Fetches Retrofit from the AppComponent on every get(), with no local caching.
   */
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<InvoiceDetailPresent> provideInvoiceDetailPresentProvider;

  private MembersInjector<InvoiceDetailActivity> invoiceDetailActivityMembersInjector;

  private DaggerInvoiceDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is a requirement: each create() captures the provider fields' current values,
   * so every provider has to exist before a later factory takes it.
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
        InvoiceDetailModule_ProvideRetrofitServiceFactory.create(builder.invoiceDetailModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      // Taken from the builder when this factory is created, and the component does not read the
      // Builder again after initialize() returns.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Repeated injections through this component get the same InvoiceDetailPresent, while building
    // another component yields a separate presenter.
    this.provideInvoiceDetailPresentProvider =
        DoubleCheck.provider(
            InvoiceDetailModule_ProvideInvoiceDetailPresentFactory.create(
                builder.invoiceDetailModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.invoiceDetailActivityMembersInjector =
        InvoiceDetailActivity_MembersInjector.create(provideInvoiceDetailPresentProvider);
  }

  @Override
  public void inject(InvoiceDetailActivity activity) {
    // The injector draws only from the cached presenter provider.
    invoiceDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private InvoiceDetailModule invoiceDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public InvoiceDetailComponent build() {
      if (invoiceDetailModule == null) {
        throw new IllegalStateException(InvoiceDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each call returns a new component built over the same module and AppComponent objects.
      return new DaggerInvoiceDetailComponent(this);
    }

    public Builder invoiceDetailModule(InvoiceDetailModule invoiceDetailModule) {
      // A null argument throws NullPointerException here, before build() is reached.
      this.invoiceDetailModule = Preconditions.checkNotNull(invoiceDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
