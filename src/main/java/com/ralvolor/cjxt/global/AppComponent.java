/*
 * Exposes the app-wide Context, the shared Retrofit and the HttpManager, so that page-level
 * components can depend on this component and reuse them.
 */
package com.ralvolor.cjxt.global;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Component;
import retrofit2.Retrofit;

/**
 * 描述: 全局组件, 每个页面的组件从这里取 Context, Retrofit 和 HttpManager
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    Context getContext();

    Retrofit getRetrofit();

    HttpManager getHttpHelper();
}
