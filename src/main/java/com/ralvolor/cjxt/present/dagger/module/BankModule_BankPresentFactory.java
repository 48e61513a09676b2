/*
 * Supplies BankPresent by resolving a RetrofitService and an HttpManager from their providers on
 * every get() and handing them to the module's BankPresent method. The factory keeps no instance
 * of its own.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.BankPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BankModule_BankPresentFactory implements Factory<BankPresent> {
  private final BankModule module;
  private final Provider<RetrofitService> retrofitServiceProvider;
  private final Provider<HttpManager> httpManagerProvider;

  public BankModule_BankPresentFactory(BankModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    // These asserts run only with assertions enabled; without them, a null reaches get() and
    // throws there.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public BankPresent get() {  
    // Order: the service provider is asked first, then the HttpManager provider. A null presenter
    // from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.BankPresent(retrofitServiceProvider.get(), httpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, but typed as Factory.
   */
  public static Factory<BankPresent> create(BankModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    return new BankModule_BankPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
  }
}
