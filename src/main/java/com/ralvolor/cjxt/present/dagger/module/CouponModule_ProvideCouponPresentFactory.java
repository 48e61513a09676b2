/*
 * Supplies CouponPresent by calling CouponModule.provideCouponPresent with fresh values from the
 * RetrofitService and HttpManager providers. The factory holds no presenter, so each get() calls
 * the module again and returns a new object.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.CouponPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CouponModule_ProvideCouponPresentFactory implements Factory<CouponPresent> {
  private final CouponModule module;
  private final Provider<RetrofitService> retrofitServiceProvider;
  private final Provider<HttpManager> httpManagerProvider;

  public CouponModule_ProvideCouponPresentFactory(CouponModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    // Assertions must be enabled for these checks to fire; otherwise a null argument only fails
    // once get() dereferences it.
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public CouponPresent get() {  
    // The service is resolved first, then the HttpManager; a null result is rejected with a
    // NullPointerException carrying this text.
    return Preconditions.checkNotNull(
        module.provideCouponPresent(retrofitServiceProvider.get(), httpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Convenience wrapper over the constructor, typed as Factory.
   */
  public static Factory<CouponPresent> create(CouponModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    return new CouponModule_ProvideCouponPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
  }
}
