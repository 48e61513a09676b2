/*
 * Supplies a WalletActivity with a WalletPresent, built from a WalletModule plus the Retrofit and
 * HttpManager that a parent AppComponent exposes. build checks that both inputs are present and
 * then constructs the component. initialize wires the providers from Retrofit through
 * RetrofitService to the presenter, and then into the members injector. inject uses that injector.
 */
package com.ralvolor.cjxt.present.dagger.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.WalletModule;
import com.ralvolor.cjxt.present.dagger.module.WalletModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.dagger.module.WalletModule_ProviderWalletPresentFactory;
import com.ralvolor.cjxt.present.present.WalletPresent;
import com.ralvolor.cjxt.view.activities.WalletActivity;
import com.ralvolor.cjxt.view.activities.WalletActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerWalletComponent implements WalletComponent {
  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<WalletPresent> providerWalletPresentProvider;

  private MembersInjector<WalletActivity> walletActivityMembersInjector;

  private DaggerWalletComponent(Builder builder) {
    // This assert only runs under JVM assertions. build's own checks already ensure a non-null
    // builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This provider must precede the RetrofitService factory, which captures the field's value
    // when it is created. Each get re-asks AppComponent, and a null result throws
    // NullPointerException.
    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            return checkNotNull(
                appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideRetrofitServiceProvider =
        WalletModule_ProvideRetrofitServiceFactory.create(
            builder.walletModule, getRetrofitProvider);

    this.getHttpHelperProvider =
        new Factory<HttpManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HttpManager get() {
            return checkNotNull(
                appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Because of DoubleCheck, the first WalletPresent built here is cached and returned on every
    // later get from this component.
    this.providerWalletPresentProvider =
        DoubleCheck.provider(
            WalletModule_ProviderWalletPresentFactory.create(
                builder.walletModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.walletActivityMembersInjector =
        WalletActivity_MembersInjector.create(providerWalletPresentProvider);
  }

  @Override
  public void inject(WalletActivity activity) {
    walletActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private WalletModule walletModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A builder missing either input throws IllegalStateException naming the missing type,
     * checking the module first. Building twice from one builder yields two components that share
     * the module but have separate presenters.
     */
    public WalletComponent build() {
      if (walletModule == null) {
        throw new IllegalStateException(WalletModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWalletComponent(this);
    }

    public Builder walletModule(WalletModule walletModule) {
      this.walletModule = checkNotNull(walletModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
