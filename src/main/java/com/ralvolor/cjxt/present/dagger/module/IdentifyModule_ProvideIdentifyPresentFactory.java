/*
 * Supplies IdentifyPresent by fetching a RetrofitService and an HttpManager from their providers
 * and calling IdentifyModule.provideIdentifyPresent with them. No instance is kept between calls,
 * so each get() invokes the module again and returns what it builds.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.IdentifyPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentifyModule_ProvideIdentifyPresentFactory implements Factory<IdentifyPresent> {
  private final IdentifyModule module;
  private final Provider<RetrofitService> retrofitServiceProvider;
  private final Provider<HttpManager> httpManagerProvider;

  public IdentifyModule_ProvideIdentifyPresentFactory(IdentifyModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    // These asserts work only with assertions enabled; when disabled, a null argument leads to a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public IdentifyPresent get() {  
    // The RetrofitService is resolved before the HttpManager. A null from the module is turned
    // into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideIdentifyPresent(retrofitServiceProvider.get(), httpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alias for the constructor that returns the Factory interface.
   */
  public static Factory<IdentifyPresent> create(IdentifyModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    return new IdentifyModule_ProvideIdentifyPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
  }
}
