/*
 * Builds a ViolationActivity's dependencies from a ViolationModule and a parent AppComponent that
 * supplies Retrofit and HttpManager. The Builder collects both inputs and checks them in build.
 * initialize then links them into a chain of providers that runs Retrofit to RetrofitService to
 * ViolationPresent to the members injector. Each instance of this component holds its own single
 * cached presenter.
 */
package com.ralvolor.cjxt.present.dagger.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.ViolationModule;
import com.ralvolor.cjxt.present.dagger.module.ViolationModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.dagger.module.ViolationModule_ProvideViolationPresentFactory;
import com.ralvolor.cjxt.present.present.ViolationPresent;
import com.ralvolor.cjxt.view.activities.ViolationActivity;
import com.ralvolor.cjxt.view.activities.ViolationActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerViolationComponent implements ViolationComponent {
  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<ViolationPresent> provideViolationPresentProvider;

  private MembersInjector<ViolationActivity> violationActivityMembersInjector;

  private DaggerViolationComponent(Builder builder) {
    // The assert runs only with JVM assertions enabled. The real guard is the null checks in
    // Builder.build.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This provider is created first because the RetrofitService factory below captures the
    // field's value at creation time. If the order were swapped, that factory would receive null.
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
        ViolationModule_ProvideRetrofitServiceFactory.create(
            builder.violationModule, getRetrofitProvider);

    // The provider holds the AppComponent taken from the builder and fetches the HttpManager on
    // each get. A null result throws NullPointerException.
    this.getHttpHelperProvider =
        new Factory<HttpManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HttpManager get() {
            return checkNotNull(
                appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter provider is wrapped in DoubleCheck, so the presenter is built once per
    // component, on the first get. Later gets reuse it.
    this.provideViolationPresentProvider =
        DoubleCheck.provider(
            ViolationModule_ProvideViolationPresentFactory.create(
                builder.violationModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.violationActivityMembersInjector =
        ViolationActivity_MembersInjector.create(provideViolationPresentProvider);
  }

  @Override
  public void inject(ViolationActivity activity) {
    violationActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ViolationModule violationModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The checks run in this order, so with neither input set the exception names ViolationModule,
     * not AppComponent.
     */
    public ViolationComponent build() {
      if (violationModule == null) {
        throw new IllegalStateException(ViolationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerViolationComponent(this);
    }

    public Builder violationModule(ViolationModule violationModule) {
      this.violationModule = checkNotNull(violationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
