/*
 * Creates MainActivityPresent objects for injection by drawing a RetrofitService and an
 * HttpManager from providers and calling MainActivityModule.providerMainActivityPresent. The
 * constructor and create() only hold references. The module's stored MainActivityView ends up in
 * every presenter this factory returns.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.MainActivityPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProviderMainActivityPresentFactory implements Factory<MainActivityPresent> {
    private final MainActivityModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * Java asserts check these arguments only when assertions are switched on. Otherwise null
     * values are kept and fail at get().
     */
    public MainActivityModule_ProviderMainActivityPresentFactory(MainActivityModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public MainActivityPresent get() {
        // The module method always returns a new object, so the null check never throws for
        // MainActivityModule. Each get() call hands back a separate presenter.
        return Preconditions.checkNotNull(
                module.providerMainActivityPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainActivityPresent> create(MainActivityModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new MainActivityModule_ProviderMainActivityPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
