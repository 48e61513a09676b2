/*
 * Produces LoginPresent objects by pulling a RetrofitService and an HttpManager from their
 * providers and calling LoginModule.provideLoginPresent with them. The factory stores only the
 * module and the two providers. It keeps no presenter between calls.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.LoginPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginPresentFactory implements Factory<LoginPresent> {
    private final LoginModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * Assertions guard the arguments only when enabled. Otherwise a null slips through and breaks
     * the first get() call.
     */
    public LoginModule_ProvideLoginPresentFactory(LoginModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public LoginPresent get() {
        // LoginModule always constructs a new LoginPresent here, so each get() returns a different
        // instance and the null check cannot trigger.
        return Preconditions.checkNotNull(
                module.provideLoginPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginPresent> create(LoginModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new LoginModule_ProvideLoginPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
