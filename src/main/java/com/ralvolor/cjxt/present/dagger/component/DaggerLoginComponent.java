/*
 * Equips a LoginActivity with a LoginPresent. The AppComponent supplies Retrofit and HttpManager
 * through two anonymous factories, and LoginModule turns Retrofit into a RetrofitService.
 * LoginModule_ProvideLoginPresentFactory then combines the service with HttpManager into the
 * presenter. DoubleCheck caches that presenter, so each component instance builds it at most once
 * and shares it across inject() calls. Construction goes builder(), loginModule(), appComponent(),
 * build().
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.LoginModule;
import com.ralvolor.cjxt.present.dagger.module.LoginModule_ProvideLoginPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.LoginModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.LoginPresent;
import com.ralvolor.cjxt.view.activities.LoginActivity;
import com.ralvolor.cjxt.view.activities.LoginActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements LoginComponent. build() fails unless both LoginModule and AppComponent are set.
 */
public final class DaggerLoginComponent implements LoginComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * Cached provider: the first get() creates the LoginPresent, and every later get() returns the
   * same object.
   */
  private Provider<LoginPresent> provideLoginPresentProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // Read from the Builder once, while initialize() runs, so the factory keeps that
      // AppComponent even if the Builder is changed afterward.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must come after getRetrofitProvider is set, because create() takes the field's value now.
    this.provideRetrofitServiceProvider =
        LoginModule_ProvideRetrofitServiceFactory.create(builder.loginModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        // Any null HttpManager surfaces here as a NullPointerException with this message.
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideLoginPresentProvider =
        DoubleCheck.provider(
            LoginModule_ProvideLoginPresentFactory.create(
                builder.loginModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(provideLoginPresentProvider);
  }

  @Override
  public void inject(LoginActivity activity) {
    // The injector holds only the cached provider, so a second LoginActivity injected here gets
    // the same presenter as the first.
    loginActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoginModule loginModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public LoginComponent build() {
      // With neither value set, this check fires first and names LoginModule.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      // A null is rejected at once with NullPointerException.
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
