/*
 * Supplies OrderPayPresent instances by taking a RetrofitService and an HttpManager from their
 * providers and passing them to OrderPayModule.provideOrderPayPresent. Construction stores
 * references only. Every presenter comes from a fresh get() call.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.OrderPayPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderPayModule_ProvideOrderPayPresentFactory implements Factory<OrderPayPresent> {
    private final OrderPayModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * These asserts apply only when assertions are enabled. Otherwise null arguments are kept and
     * break the first get().
     */
    public OrderPayModule_ProvideOrderPayPresentFactory(OrderPayModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public OrderPayPresent get() {
        // provideOrderPayPresent always constructs a new object, so the NullPointerException here
        // is never thrown. Each get() returns a distinct presenter.
        return Preconditions.checkNotNull(
                module.provideOrderPayPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrderPayPresent> create(OrderPayModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new OrderPayModule_ProvideOrderPayPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
