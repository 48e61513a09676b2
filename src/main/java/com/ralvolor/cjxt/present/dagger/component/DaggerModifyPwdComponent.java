/*
 * Sets up a Dagger component that supplies a ResetActivity with a ModifyPwdPresent. A Builder
 * gathers a ModifyPwdModule and an AppComponent. initialize links a Retrofit provider and an
 * HttpManager provider, both read from the AppComponent, to a RetrofitService provider from the
 * module, and feeds both into the module's present factory. inject() is the only entry point that
 * pulls values through this chain.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.ModifyPwdModule;
import com.ralvolor.cjxt.present.dagger.module.ModifyPwdModule_ProvideModifyPwdPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.ModifyPwdModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.ModifyPwdPresent;
import com.ralvolor.cjxt.view.activities.ResetActivity;
import com.ralvolor.cjxt.view.activities.ResetActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements ModifyPwdComponent. build() fails unless both ModifyPwdModule and AppComponent are set.
 */
public final class DaggerModifyPwdComponent implements ModifyPwdComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * This is cached by DoubleCheck, so every get() on this component after the first returns the
   * same ModifyPwdPresent.
   */
  private Provider<ModifyPwdPresent> provideModifyPwdPresentProvider;

  private MembersInjector<ResetActivity> resetActivityMembersInjector;

  private DaggerModifyPwdComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * This runs once from the constructor, and only after build() has confirmed that both builder
   * fields are non-null.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // This captures the builder's AppComponent at creation, not at each get().
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // This receives the Retrofit provider assigned just above; swapping these statements would
    // pass null.
    this.provideRetrofitServiceProvider =
        ModifyPwdModule_ProvideRetrofitServiceFactory.create(builder.modifyPwdModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck makes the wrapped factory run at most once per component, thread-safely, instead
    // of on every get().
    this.provideModifyPwdPresentProvider =
        DoubleCheck.provider(
            ModifyPwdModule_ProvideModifyPwdPresentFactory.create(
                builder.modifyPwdModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.resetActivityMembersInjector =
        ResetActivity_MembersInjector.create(provideModifyPwdPresentProvider);
  }

  /**
   * This passes the activity to the injector built in initialize, which holds the cached present
   * provider.
   */
  @Override
  public void inject(ResetActivity activity) {
    resetActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ModifyPwdModule modifyPwdModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * This throws IllegalStateException for a missing module before looking at appComponent. Each
     * successful call yields a separate component and so a separate cached present.
     */
    public ModifyPwdComponent build() {
      if (modifyPwdModule == null) {
        throw new IllegalStateException(ModifyPwdModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerModifyPwdComponent(this);
    }

    public Builder modifyPwdModule(ModifyPwdModule modifyPwdModule) {
      // A null is refused here with NullPointerException. Repeating the call overwrites the stored
      // module.
      this.modifyPwdModule = Preconditions.checkNotNull(modifyPwdModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
