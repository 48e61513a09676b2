/*
 * Supplies the app-wide objects: the application context, one OkHttpClient whose interceptor
 * carries the login token, a Retrofit built on that client, and one HttpManager. The Singleton
 * ones are made once per component.
 */
package com.ralvolor.cjxt.global;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.BuildConfig;
import com.ralvolor.cjxt.Constants;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 描述: 全局 module; 地址取调试时保存的 "ip", 没有则用 BuildConfig.baseUrl
 */
@Module
public class AppModule {
    private final Context mContext;

    public AppModule(Context context) {
        // Keeps the application context rather than the one passed in, so the singletons built
        // from it do not keep an Activity alive.
        this.mContext = context.getApplicationContext();
    }

    @Provides
    Context provideContext() {
        return mContext;
    }

    @Singleton
    @Provides
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                //带上登录时服务器发的 token, 服务器发了新的 token 就保存下来
                Request.Builder builder = chain.request().newBuilder();
                // Read on every request, so a token saved or replaced later is used without
                // rebuilding the client.
                String token = SPUtils.getInstance().getString(Constants.KEY_TOKEN);
                if (!TextUtils.isEmpty(token)) {
                    builder.header(Constants.KEY_TOKEN, token);
                }
                okhttp3.Response response = chain.proceed(builder.build());
                String newToken = response.header(Constants.KEY_TOKEN);
                // Any response that carries the header, failed or not, overwrites the saved token.
                // A response without it leaves the old token in place.
                if (!TextUtils.isEmpty(newToken)) {
                    SPUtils.getInstance().put(Constants.KEY_TOKEN, newToken);
                }
                return response;
            }
        }).build();
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit(OkHttpClient client) {
        // Read only once, since Retrofit is a singleton. A changed value takes effect only when a
        // new component is built.
        String baseUrl = SPUtils.getInstance().getString("ip");
        // Converters are tried in order. The scalars converter takes String and primitive bodies,
        // and Gson takes everything else.
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? BuildConfig.baseUrl : baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    HttpManager provideHttpManager() {
        return new HttpManager();
    }
}
