/*
 * Wires CheckUpdataModule and the app component into AboutUsActivity. Retrofit and HttpManager
 * come from the AppComponent. The module turns Retrofit into a RetrofitService and builds the
 * CheckUpdataPresent. inject hands that presenter to the activity through its members injector.
 * The presenter provider is wrapped in DoubleCheck, so one component instance yields one presenter
 * however many times inject runs.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.CheckUpdataModule;
import com.ralvolor.cjxt.present.dagger.module.CheckUpdataModule_CheckUpdataPresentFactory;
import com.ralvolor.cjxt.present.dagger.module.CheckUpdataModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.CheckUpdataPresent;
import com.ralvolor.cjxt.view.activities.AboutUsActivity;
import com.ralvolor.cjxt.view.activities.AboutUsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements CheckUpdataComponent. build() fails unless both CheckUpdataModule and AppComponent are set.
 */
public final class DaggerCheckUpdataComponent implements CheckUpdataComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<CheckUpdataPresent> provideCheckUpdataPresentProvider;

  private MembersInjector<AboutUsActivity> aboutUsActivityMembersInjector;

  private DaggerCheckUpdataComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Not cached here; each get asks the app component, whose own Retrofit provider returns one
    // shared instance.
    this.getRetrofitProvider = new Factory<Retrofit>() {
      // Taken from the builder when initialize runs, so it relies on the checks in build() having
      // passed.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Also uncached, but only the cached presenter provider pulls it, so the service is made once
    // per component.
    this.provideRetrofitServiceProvider =
        CheckUpdataModule_ProvideRetrofitServiceFactory.create(builder.checkUpdataModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck keeps the first presenter it builds; getting a different presenter needs a new
    // component.
    this.provideCheckUpdataPresentProvider =
        DoubleCheck.provider(
            CheckUpdataModule_CheckUpdataPresentFactory.create(
                builder.checkUpdataModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.aboutUsActivityMembersInjector =
        AboutUsActivity_MembersInjector.create(provideCheckUpdataPresentProvider);
  }

  @Override
  public void inject(AboutUsActivity aboutUsActivity) {
    // Sets the activity's injected fields from the providers; call it before the activity uses its
    // presenter.
    aboutUsActivityMembersInjector.injectMembers(aboutUsActivity);
  }

  public static final class Builder {
    private CheckUpdataModule checkUpdataModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public CheckUpdataComponent build() {
      // Both checks run before any provider is made, so a half-configured builder fails here with
      // an IllegalStateException.
      if (checkUpdataModule == null) {
        throw new IllegalStateException(CheckUpdataModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCheckUpdataComponent(this);
    }

    public Builder checkUpdataModule(CheckUpdataModule checkUpdataModule) {
      // A null module throws a NullPointerException at once.
      this.checkUpdataModule = Preconditions.checkNotNull(checkUpdataModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null component throws a NullPointerException here, before build() is reached.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
