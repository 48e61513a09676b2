/*
 * Builds OrderPresent objects by drawing a RetrofitService and an HttpManager from providers and
 * calling OrderModule.provideOrderPresent with them. The constructor and create() only record the
 * module and providers.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.OrderPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideOrderPresentFactory implements Factory<OrderPresent> {
    private final OrderModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * The asserts check nothing unless assertions are enabled. A null argument otherwise fails
     * later in get().
     */
    public OrderModule_ProvideOrderPresentFactory(OrderModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public OrderPresent get() {
        // OrderModule always returns a newly built presenter, so this null check never fires. The
        // factory keeps nothing between get() calls.
        return Preconditions.checkNotNull(
                module.provideOrderPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrderPresent> create(OrderModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new OrderModule_ProvideOrderPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
