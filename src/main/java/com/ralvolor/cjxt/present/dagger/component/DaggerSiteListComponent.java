/*
 * Assembles the site list screen's dependencies and injects them into SiteListActivity. Retrofit
 * and the HTTP helper come from the AppComponent. SiteListModule converts the Retrofit into a
 * RetrofitService, and the module's presenter factory combines the HTTP helper and that service
 * into a SiteListPresent. Use builder(), set SiteListModule and AppComponent, then build(). The
 * constructor runs initialize() once to connect every provider.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.SiteListModule;
import com.ralvolor.cjxt.present.dagger.module.SiteListModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.dagger.module.SiteListModule_ProvideSiteListPresentFactory;
import com.ralvolor.cjxt.present.present.SiteListPresent;
import com.ralvolor.cjxt.view.activities.SiteListActivity;
import com.ralvolor.cjxt.view.activities.SiteListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements SiteListComponent. build() fails unless both SiteListModule and AppComponent are set.
 */
public final class DaggerSiteListComponent implements SiteListComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * DoubleCheck keeps the first SiteListPresent created and returns it on every later get() from
   * this component.
   */
  private Provider<SiteListPresent> provideSiteListPresentProvider;

  private MembersInjector<SiteListActivity> siteListActivityMembersInjector;

  private DaggerSiteListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignments run in dependency order, since each create call captures the provider values
   * passed in at that time, and a later-assigned provider would arrive as null.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        SiteListModule_ProvideRetrofitServiceFactory.create(builder.siteListModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        // Uncached: each get() re-queries the AppComponent and throws NullPointerException with
        // this message on a null result.
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Here the HTTP helper provider is passed before the service provider, the reverse of the
    // sibling components. This is the order this factory's create takes.
    this.provideSiteListPresentProvider =
        DoubleCheck.provider(
            SiteListModule_ProvideSiteListPresentFactory.create(
                builder.siteListModule, getHttpHelperProvider, provideRetrofitServiceProvider));

    this.siteListActivityMembersInjector =
        SiteListActivity_MembersInjector.create(provideSiteListPresentProvider);
  }

  @Override
  public void inject(SiteListActivity activity) {
    siteListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SiteListModule siteListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * SiteListModule is checked before AppComponent, so that is the name reported when both are
     * missing. Each call yields a separate component and presenter cache.
     */
    public SiteListComponent build() {
      if (siteListModule == null) {
        throw new IllegalStateException(SiteListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSiteListComponent(this);
    }

    public Builder siteListModule(SiteListModule siteListModule) {
      // Fails fast with NullPointerException on a null module.
      this.siteListModule = Preconditions.checkNotNull(siteListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
