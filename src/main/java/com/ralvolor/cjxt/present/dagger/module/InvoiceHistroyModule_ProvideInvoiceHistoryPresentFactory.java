/*
 * Builds InvoiceHistoryPresent objects on request by taking a RetrofitService and an HttpManager
 * from their providers and passing both to the module's provideInvoiceHistoryPresent method. The
 * constructor and create() only store references. Work happens only when get() is called.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.InvoiceHistoryPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InvoiceHistroyModule_ProvideInvoiceHistoryPresentFactory implements Factory<InvoiceHistoryPresent> {
    private final InvoiceHistroyModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * The asserts only check anything when the JVM runs with assertions enabled. Without that, a
     * null argument is stored and only shows up as a NullPointerException at the first get().
     */
    public InvoiceHistroyModule_ProvideInvoiceHistoryPresentFactory(InvoiceHistroyModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public InvoiceHistoryPresent get() {
        // Each call asks both providers again and calls the module again, so any reuse of a
        // presenter must come from whatever wraps this factory. A null result from the module is
        // turned into a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideInvoiceHistoryPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InvoiceHistoryPresent> create(InvoiceHistroyModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new InvoiceHistroyModule_ProvideInvoiceHistoryPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
