/*
 * Supplies InvoiceListPresent instances through InvoiceListModule.provideInvoiceListPresent,
 * feeding it fresh values from a RetrofitService provider and an HttpManager provider on each
 * get(). Construction and create() just record the module and the two providers. The module
 * supplies the view it was built with, so one factory always yields presenters bound to that same
 * view.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.InvoiceListPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InvoiceListModule_ProvideInvoiceListPresentFactory implements Factory<InvoiceListPresent> {
    private final InvoiceListModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * These null checks are Java asserts, so they are skipped unless assertions are enabled. A
     * null module or provider then fails only later, inside get().
     */
    public InvoiceListModule_ProvideInvoiceListPresentFactory(InvoiceListModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public InvoiceListPresent get() {
        // provideInvoiceListPresent always returns a newly constructed object, so this null check
        // never fires for that module. Each get() yields a distinct presenter.
        return Preconditions.checkNotNull(
                module.provideInvoiceListPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InvoiceListPresent> create(InvoiceListModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new InvoiceListModule_ProvideInvoiceListPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
