/*
 * Wires AppModule into AppComponent with one provider per supplied type. The OkHttpClient,
 * Retrofit and HttpManager providers are wrapped in DoubleCheck, so each builds its object on the
 * first get and then returns that same object. Asking for Retrofit first builds the client through
 * its provider. Every provider throws if its module method returns null.
 */
package com.ralvolor.cjxt.global;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Implements AppComponent. build() fails unless AppModule is set. Retrofit, its client and the
 * HttpManager are made once, on first use, so the "ip" setting is read when the first screen asks.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<HttpManager> provideHttpManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;

    // Not cached: each call asks the module again, which returns its stored application context.
    this.provideContextProvider = new Factory<Context>() {
      @Override
      public Context get() {
        return Preconditions.checkNotNull(
            appModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
      }
    };

    this.provideOkHttpClientProvider = DoubleCheck.provider(new Factory<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        return Preconditions.checkNotNull(
            appModule.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
      }
    });

    this.provideRetrofitProvider = DoubleCheck.provider(new Factory<Retrofit>() {
      @Override
      public Retrofit get() {
        // Pulls the client through its cached provider, so Retrofit and any other user share one
        // OkHttpClient.
        return Preconditions.checkNotNull(
            appModule.provideRetrofit(provideOkHttpClientProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });

    this.provideHttpManagerProvider = DoubleCheck.provider(new Factory<HttpManager>() {
      @Override
      public HttpManager get() {
        return Preconditions.checkNotNull(
            appModule.provideHttpManager(), "Cannot return null from a non-@Nullable @Provides method");
      }
    });
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public HttpManager getHttpHelper() {
    return provideHttpManagerProvider.get();
  }

  public static final class Builder {
    /**
     * Must be given before build(); this one module instance backs every provider.
     */
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module throws a NullPointerException here, at once.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
