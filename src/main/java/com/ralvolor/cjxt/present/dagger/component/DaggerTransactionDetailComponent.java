/*
 * Builds a TransactionDetailActivity's dependencies, taking Retrofit and HttpManager from a parent
 * AppComponent that is passed in through the Builder. initialize chains the providers in
 * dependency order. Retrofit feeds the module's RetrofitService factory, which joins the
 * HttpManager provider to feed the presenter factory. The presenter provider then feeds the
 * members injector that inject uses. The Builder needs both the module and the AppComponent set
 * before build, or build throws.
 */
package com.ralvolor.cjxt.present.dagger.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.TransactionDetailModule;
import com.ralvolor.cjxt.present.dagger.module.TransactionDetailModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.dagger.module.TransactionDetailModule_ProvideTransactionDetailFactory;
import com.ralvolor.cjxt.present.present.TransactionDetailPresent;
import com.ralvolor.cjxt.view.activities.TransactionDetailActivity;
import com.ralvolor.cjxt.view.activities.TransactionDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerTransactionDetailComponent implements TransactionDetailComponent {
  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<TransactionDetailPresent> provideTransactionDetailProvider;

  private MembersInjector<TransactionDetailActivity> transactionDetailActivityMembersInjector;

  private DaggerTransactionDetailComponent(Builder builder) {
    // The assert is checked only when JVM assertions are on, and build already refuses to run with
    // missing inputs.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This field must be assigned before the RetrofitService factory is created, because create
    // receives its current value. Assigning it later would pass null. Each get asks AppComponent
    // again, and nothing is cached at this level.
    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            // A null from getRetrofit() becomes a NullPointerException with this message rather
            // than reaching the module.
            return checkNotNull(
                appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideRetrofitServiceProvider =
        TransactionDetailModule_ProvideRetrofitServiceFactory.create(
            builder.transactionDetailModule, getRetrofitProvider);

    this.getHttpHelperProvider =
        new Factory<HttpManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HttpManager get() {
            return checkNotNull(
                appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first presenter it builds, so every later get on this component,
    // including repeated inject calls, returns that same instance. A new component instance gets a
    // new presenter.
    this.provideTransactionDetailProvider =
        DoubleCheck.provider(
            TransactionDetailModule_ProvideTransactionDetailFactory.create(
                builder.transactionDetailModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.transactionDetailActivityMembersInjector =
        TransactionDetailActivity_MembersInjector.create(provideTransactionDetailProvider);
  }

  @Override
  public void inject(TransactionDetailActivity activity) {
    // Fills the activity's injected members from the cached presenter provider, so injecting two
    // activities with one component hands both the same presenter.
    transactionDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private TransactionDetailModule transactionDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    public TransactionDetailComponent build() {
      if (transactionDetailModule == null) {
        throw new IllegalStateException(
            TransactionDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTransactionDetailComponent(this);
    }

    public Builder transactionDetailModule(TransactionDetailModule transactionDetailModule) {
      this.transactionDetailModule = checkNotNull(transactionDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
