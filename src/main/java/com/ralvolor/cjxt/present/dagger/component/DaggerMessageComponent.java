/*
 * Builds a Dagger component that supplies a MessageActivity with a MessagePresent. The Builder
 * holds a MessageModule and an AppComponent, and initialize links them into a provider chain.
 * AppComponent supplies Retrofit and HttpManager, MessageModule derives a RetrofitService from the
 * Retrofit, and MessageModule then makes the present from the service plus the HttpManager.
 * Providers are lazy, so the AppComponent getters are first called when inject() pulls a present.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.dagger.module.MessageModule;
import com.ralvolor.cjxt.present.dagger.module.MessageModule_ProvideMessagePresentFactory;
import com.ralvolor.cjxt.present.dagger.module.MessageModule_ProvideRetrofitServiceFactory;
import com.ralvolor.cjxt.present.present.MessagePresent;
import com.ralvolor.cjxt.view.activities.MessageActivity;
import com.ralvolor.cjxt.view.activities.MessageActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements MessageComponent. build() fails unless both MessageModule and AppComponent are set.
 */
public final class DaggerMessageComponent implements MessageComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * Holds a DoubleCheck wrapper, so at most one MessagePresent exists per DaggerMessageComponent.
   */
  private Provider<MessagePresent> provideMessagePresentProvider;

  private MembersInjector<MessageActivity> messageActivityMembersInjector;

  private DaggerMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the Retrofit provider feeds the service factory, and both the service and
   * HttpManager providers feed the present factory, so each must already be assigned.
   */
  private void initialize(final Builder builder) {

    this.getRetrofitProvider = new Factory<Retrofit>() {
      // The builder's AppComponent is copied into this field when the factory is built.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideRetrofitServiceProvider =
        MessageModule_ProvideRetrofitServiceFactory.create(builder.messageModule, getRetrofitProvider);

    this.getHttpHelperProvider = new Factory<HttpManager>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HttpManager get() {
        // A null HttpManager from the AppComponent throws NullPointerException on each get() that
        // sees it.
        return Preconditions.checkNotNull(
            appComponent.getHttpHelper(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideMessagePresentProvider =
        DoubleCheck.provider(
            MessageModule_ProvideMessagePresentFactory.create(
                builder.messageModule, provideRetrofitServiceProvider, getHttpHelperProvider));

    this.messageActivityMembersInjector =
        MessageActivity_MembersInjector.create(provideMessagePresentProvider);
  }

  @Override
  public void inject(MessageActivity activity) {
    messageActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MessageModule messageModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked first, then the AppComponent. A failure throws IllegalStateException
     * naming the canonical class name of the missing part.
     */
    public MessageComponent build() {
      if (messageModule == null) {
        throw new IllegalStateException(MessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageComponent(this);
    }

    public Builder messageModule(MessageModule messageModule) {
      // This rejects null at once with NullPointerException, rather than deferring the failure to
      // build().
      this.messageModule = Preconditions.checkNotNull(messageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
