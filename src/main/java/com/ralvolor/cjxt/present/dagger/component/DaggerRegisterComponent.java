/*
 * Wires the registration screen's dependencies and injects them into RegisterActivity. Retrofit
 * and the HTTP helper are fetched from the AppComponent. RegisterModule turns the Retrofit into a
 * RetrofitService, and the module's presenter factory joins that service with the HTTP helper to
 * make a RegisterPresent. Use builder(), supply both RegisterModule and AppComponent, and call
 * build(). initialize() then connects all providers once from the constructor.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.RegisterModule;
import com.ralvolor.cjxt.present.dagger.module.RegisterModule_ProvideRegisterPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.RegisterModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.RegisterPresent;
import com.ralvolor.cjxt.view.activities.RegisterActivity;
import com.ralvolor.cjxt.view.activities.RegisterActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements RegisterComponent. build() fails unless both RegisterModule and AppComponent are set.
 */
public final class DaggerRegisterComponent implements RegisterComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * DoubleCheck caches the first presenter produced, so every later get() on this component
   * returns that same RegisterPresent.
   */
  private Provider<RegisterPresent> provideRegisterPresentProvider;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private DaggerRegisterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order, because create() captures the field values passed
   * at that moment and a provider assigned later would be seen as null.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // Copied from the builder when this factory is built, so the factory keeps that AppComponent
      // even if the builder is modified afterwards.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        RegisterModule_ProvideRetrofitServiceFactory.create(builder.registerModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRegisterPresentProvider =
        DoubleCheck.provider(
            RegisterModule_ProvideRegisterPresentFactory.create(
                builder.registerModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(provideRegisterPresentProvider);
  }

  @Override
  public void inject(RegisterActivity activity) {
    // Fills the activity's injected members from the cached presenter provider, so activities
    // injected through one component receive one presenter instance.
    registerActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RegisterModule registerModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks RegisterModule before AppComponent, so with neither set the exception names
     * RegisterModule. Repeated calls give separate components.
     */
    public RegisterComponent build() {
      if (registerModule == null) {
        throw new IllegalStateException(RegisterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    public Builder registerModule(RegisterModule registerModule) {
      // Rejects null immediately with NullPointerException.
      this.registerModule = Preconditions.checkNotNull(registerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
