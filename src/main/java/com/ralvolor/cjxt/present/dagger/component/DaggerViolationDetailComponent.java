/*
 * Supplies a ViolationDealActivity with a ViolationDetailPresent, built from a
 * ViolationDetailModule plus the Retrofit and HttpManager that a parent AppComponent exposes.
 * Builder gathers the two inputs and build rejects a missing one. The constructor then runs
 * initialize, which creates providers in the order their factories consume them, and inject hands
 * the result to the activity. One presenter is kept per component instance.
 */
package com.ralvolor.cjxt.present.dagger.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.ViolationDetailModule;
import com.ralvolor.cjxt.present.dagger.module.ViolationDetailModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.dagger.module.ViolationDetailModule_ProvideViolationDetailPresentFactory;
import com.ralvolor.cjxt.present.present.ViolationDetailPresent;
import com.ralvolor.cjxt.view.activities.ViolationDealActivity;
import com.ralvolor.cjxt.view.activities.ViolationDealActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerViolationDetailComponent implements ViolationDetailComponent {
  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<ViolationDetailPresent> provideViolationDetailPresentProvider;

  private MembersInjector<ViolationDealActivity> violationDealActivityMembersInjector;

  private DaggerViolationDetailComponent(Builder builder) {
    // With JVM assertions off, this line does nothing. A null builder cannot arrive through build
    // anyway.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This must exist before the RetrofitService factory is made, since that factory is handed
    // this field's value at that moment. Every get goes back to AppComponent.getRetrofit().
    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            return checkNotNull(
                appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The module factory wraps the Retrofit provider. It is not wrapped in DoubleCheck here, so
    // any reuse of the RetrofitService depends on the module method.
    this.provideRetrofitServiceProvider =
        ViolationDetailModule_ProvideRetrofitServiceFactory.create(
            builder.violationDetailModule, getRetrofitProvider);

    this.getHttpHelperProvider =
        new Factory<HttpManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HttpManager get() {
            return checkNotNull(
                appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck makes the first presenter built by this component the only one it hands out.
    // That applies even when inject is called for several activities.
    this.provideViolationDetailPresentProvider =
        DoubleCheck.provider(
            ViolationDetailModule_ProvideViolationDetailPresentFactory.create(
                builder.violationDetailModule,
                provideRetrofitServiceProvider,
                getHttpHelperProvider));

    this.violationDealActivityMembersInjector =
        ViolationDealActivity_MembersInjector.create(provideViolationDetailPresentProvider);
  }

  @Override
  public void inject(ViolationDealActivity activity) {
    // Sets the activity's injected members using the presenter provider set up in initialize, so
    // this component must have finished construction first.
    violationDealActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ViolationDetailModule violationDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    public ViolationDetailComponent build() {
      if (violationDetailModule == null) {
        throw new IllegalStateException(
            ViolationDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerViolationDetailComponent(this);
    }

    /**
     * A null argument fails at once with NullPointerException rather than later in build. Calling
     * this twice keeps the last module.
     */
    public Builder violationDetailModule(ViolationDetailModule violationDetailModule) {
      this.violationDetailModule = checkNotNull(violationDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
