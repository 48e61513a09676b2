/*
 * Creates ModifyPwdPresent objects by pulling a RetrofitService and an HttpManager from their
 * providers and handing them to ModifyPwdModule.provideModifyPwdPresent. Only references are
 * stored at construction. Every get() repeats the whole chain.
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.ModifyPwdPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModifyPwdModule_ProvideModifyPwdPresentFactory implements Factory<ModifyPwdPresent> {
    private final ModifyPwdModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * The null checks are plain asserts and are skipped when assertions are off, leaving a null to
     * fail inside get().
     */
    public ModifyPwdModule_ProvideModifyPwdPresentFactory(ModifyPwdModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public ModifyPwdPresent get() {
        // provideModifyPwdPresent always builds a new object, so this check cannot throw for that
        // module. Each call yields a separate ModifyPwdPresent.
        return Preconditions.checkNotNull(
                module.provideModifyPwdPresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ModifyPwdPresent> create(ModifyPwdModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new ModifyPwdModule_ProvideModifyPwdPresentFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
