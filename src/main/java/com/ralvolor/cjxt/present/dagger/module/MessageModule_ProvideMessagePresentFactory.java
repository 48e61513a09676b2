/*
 * Supplies MessagePresent instances by asking the RetrofitService and HttpManager providers for
 * values and passing them to MessageModule.provideMessagePresent. The constructor and create()
 * only save references. All output is driven by get().
 */
package com.ralvolor.cjxt.present.dagger.module;

import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.present.present.MessagePresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageModule_ProvideMessagePresentFactory implements Factory<MessagePresent> {
    private final MessageModule module;
    private final Provider<RetrofitService> retrofitServiceProvider;
    private final Provider<HttpManager> httpManagerProvider;

    /**
     * These asserts do nothing unless assertions are enabled. In that case a null module or
     * provider would fail only once get() runs.
     */
    public MessageModule_ProvideMessagePresentFactory(MessageModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        assert module != null;
        this.module = module;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert httpManagerProvider != null;
        this.httpManagerProvider = httpManagerProvider;
    }

    @Override
    public MessagePresent get() {
        // The module always returns a new MessagePresent, so this NullPointerException path is
        // never reached. Repeated get() calls return distinct presenters.
        return Preconditions.checkNotNull(
                module.provideMessagePresent(retrofitServiceProvider.get(), httpManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MessagePresent> create(MessageModule module, Provider<RetrofitService> retrofitServiceProvider, Provider<HttpManager> httpManagerProvider) {
        return new MessageModule_ProvideMessagePresentFactory(module, retrofitServiceProvider, httpManagerProvider);
    }
}
