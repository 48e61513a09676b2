/*
 * Produces CheckUpdataPresent objects. Each get() asks both providers for their current values and
 * forwards them to CheckUpdataModule.CheckUpdataPresent. Because no result is stored here,
 * repeated calls create separate presenters unless the caller keeps one.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.CheckUpdataPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckUpdataModule_CheckUpdataPresentFactory implements Factory<CheckUpdataPresent> {
  private final CheckUpdataModule module;
  private final Provider<RetrofitService> retrofitServiceProvider;
  private final Provider<HttpManager> httpManagerProvider;

  public CheckUpdataModule_CheckUpdataPresentFactory(CheckUpdataModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    // Enforced only under enabled assertions; otherwise a null module or provider surfaces as an
    // exception in get().
    assert module != null;
    this.module = module;
    assert retrofitServiceProvider != null;
    this.retrofitServiceProvider = retrofitServiceProvider;
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public CheckUpdataPresent get() {  
    // The RetrofitService is fetched before the HttpManager. A null return from the module throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.CheckUpdataPresent(retrofitServiceProvider.get(), httpManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that simply wraps the constructor and returns the Factory type.
   */
  public static Factory<CheckUpdataPresent> create(CheckUpdataModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {  
    return new CheckUpdataModule_CheckUpdataPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
  }
}
