/*
 * Provides InvoiceDetailPresent by asking the RetrofitService and HttpManager providers for values
 * and passing them to InvoiceDetailModule.provideInvoiceDetailPresent. The class stores only the
 * module and the two providers, so every get() repeats the whole call and returns whatever object
 * the module builds.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.InvoiceDetailPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InvoiceDetailModule_ProvideInvoiceDetailPresentFactory implements Factory<InvoiceDetailPresent> {
  private final InvoiceDetailModule module;
  private final Provider<RetrofitService> retrofitServiceProvider;
  private final Provider<HttpManager> httpManagerProvider;

  public InvoiceDetailModule_ProvideInvoiceDetailPresentFactory(InvoiceDetailModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    // Evaluated only when assertions are enabled; otherwise a null stays stored until get() fails
    // on it.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public InvoiceDetailPresent get() {  
    // Dependencies are fetched in argument order, service then HttpManager. A null return from the
    // module throws NullPointerException with this message instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideInvoiceDetailPresent(retrofitServiceProvider.get(), httpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method that returns a new instance exactly as the constructor would, typed as
   * Factory.
   */
  public static Factory<InvoiceDetailPresent> create(InvoiceDetailModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    return new InvoiceDetailModule_ProvideInvoiceDetailPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
  }
}
