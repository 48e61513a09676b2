/*
 * Returns MainPresent objects by taking a RetrofitService and an HttpManager from providers on
 * each call and passing them to MainModule.provideMainPresenter. The factory only stores the
 * module and the two providers.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.MainPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainPresenterFactory implements Factory<MainPresent> {
    private final MainModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * The asserts run only with assertions enabled. Otherwise a null here surfaces as a
     * NullPointerException at get().
     */
    public MainModule_ProvideMainPresenterFactory(MainModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public MainPresent get() {
        // provideMainPresenter always constructs a new MainPresent, so this check never fires. The
        // factory caches nothing, and each call gives a new presenter.
        return Preconditions.checkNotNull(
                module.provideMainPresenter(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainPresent> create(MainModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new MainModule_ProvideMainPresenterFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
