/*
 * Implements BankComponent for BankActivity. The Builder collects a BankModule and an
 * AppComponent, and build rejects a missing one. initialize chains the providers: Retrofit from
 * AppComponent goes through BankModule to a RetrofitService. That service and an HttpManager from
 * AppComponent produce a BankPresent. The presenter is memoized for the life of the component, and
 * inject assigns it to the activity.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.BankModule;
import com.ralvolor.cjxt.present.dagger.module.BankModule_BankPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.BankModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.BankPresent;
import com.ralvolor.cjxt.view.activities.BankActivity;
import com.ralvolor.cjxt.view.activities.BankActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerBankComponent implements BankComponent {
  /**
   * Every provider field is assigned once, in initialize, and is not changed afterwards.
   */
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<BankPresent> BankPresentProvider;

  private MembersInjector<BankActivity> bankActivityMembersInjector;

  private DaggerBankComponent(Builder builder) {  
    // Runs only with assertions enabled; build has already validated the builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
   
      // Each get() asks AppComponent for Retrofit; a null result is turned into a
      // NullPointerException carrying the message below.
      this.getRetrofitProvider = new Factory<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {  
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Created after getRetrofitProvider, which it takes as input; the opposite order would pass
    // null.
    this.provideRetrofitServiceProvider =
        BankModule_ProvideRetrofitServiceFactory.create(builder.bankModule, getRetrofitProvider);

    // Each get() asks AppComponent for an HttpManager and rejects null.
    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {  
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck caches the first BankPresent built, so every inject through this component
    // shares it.
    this.BankPresentProvider =
        DoubleCheck.provider(
            BankModule_BankPresentFactory.create(
                builder.bankModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    // Needs BankPresentProvider already assigned, so it comes last.
    this.bankActivityMembersInjector =
        BankActivity_MembersInjector.create(BankPresentProvider);
  }

  @Override
  public void inject(BankActivity activity) {  
    // Can be called repeatedly; each call assigns the same cached presenter.
    bankActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BankModule bankModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * Throws IllegalStateException naming the first missing part, with bankModule checked before
     * appComponent, for example "com.ralvolor.cjxt.present.dagger.module.BankModule must be set".
     */
    public BankComponent build() {  
      if (bankModule == null) {
        throw new IllegalStateException(BankModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBankComponent(this);
    }

    public Builder bankModule(BankModule bankModule) {  
      // A null argument throws NullPointerException here, before build ever runs.
      this.bankModule = Preconditions.checkNotNull(bankModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
