/*
 * Provides an InvoiceHistoryActivity with an InvoiceHistoryPresent built from
 * InvoiceHistroyModule. Retrofit and HttpManager are read from the AppComponent through two
 * anonymous factories. Retrofit is passed to the module's RetrofitService factory, and the service
 * and HttpManager are passed to the presenter factory, whose output DoubleCheck caches. A caller
 * gets a Builder from builder(), sets invoiceHistroyModule and appComponent, calls build(), and
 * then calls inject() for each activity.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.InvoiceHistroyModule;
import com.ralvolor.cjxt.present.dagger.module.InvoiceHistroyModule_ProvideInvoiceHistoryPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.InvoiceHistroyModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.InvoiceHistoryPresent;
import com.ralvolor.cjxt.view.activities.InvoiceHistoryActivity;
import com.ralvolor.cjxt.view.activities.InvoiceHistoryActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements InvoiceHistoryComponent. build() fails unless both InvoiceHistroyModule and AppComponent are set.
 */
public final class DaggerInvoiceHistoryComponent implements InvoiceHistoryComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * Holds one InvoiceHistoryPresent per component, created on the first get() and reused by every
   * later injection.
   */
  private Provider<InvoiceHistoryPresent> provideInvoiceHistoryPresentProvider;

  private MembersInjector<InvoiceHistoryActivity> invoiceHistoryActivityMembersInjector;

  /**
   * Private, so build() and its null checks are the only way in.
   */
  private DaggerInvoiceHistoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // Captured when this factory is constructed in initialize(), not looked up on each get().
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Placed after getRetrofitProvider is assigned, since create() takes the field's value at this
    // moment and would otherwise receive null.
    this.provideRetrofitServiceProvider =
        InvoiceHistroyModule_ProvideRetrofitServiceFactory.create(builder.invoiceHistroyModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        // A null HttpManager from the AppComponent raises NullPointerException with this message
        // on each get() that returns it.
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideInvoiceHistoryPresentProvider =
        DoubleCheck.provider(
            InvoiceHistroyModule_ProvideInvoiceHistoryPresentFactory.create(
                builder.invoiceHistroyModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.invoiceHistoryActivityMembersInjector =
        InvoiceHistoryActivity_MembersInjector.create(provideInvoiceHistoryPresentProvider);
  }

  @Override
  public void inject(InvoiceHistoryActivity activity) {
    // The activity receives the presenter cached by this component.
    invoiceHistoryActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private InvoiceHistroyModule invoiceHistroyModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public InvoiceHistoryComponent build() {
      // Checked before the AppComponent, so a builder missing both reports the module.
      if (invoiceHistroyModule == null) {
        throw new IllegalStateException(InvoiceHistroyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInvoiceHistoryComponent(this);
    }

    public Builder invoiceHistroyModule(InvoiceHistroyModule invoiceHistroyModule) {
      // Throws NullPointerException immediately on null, and a later call overwrites the stored
      // module.
      this.invoiceHistroyModule = Preconditions.checkNotNull(invoiceHistroyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
