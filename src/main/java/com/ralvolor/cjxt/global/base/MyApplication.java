/*
 * Starts the app. It initialises the utility library before any SPUtils use, seeds a device id and
 * a system id when they are absent, and then builds the app component that pages fetch through
 * getAppComponent.
 */
package com.ralvolor.cjxt.global.base;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ralvolor.cjxt.BuildConfig;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.AppModule;
import com.ralvolor.cjxt.global.DaggerAppComponent;

import java.util.UUID;

/**
 * 描述: 应用入口, 初始化工具类并创建全局组件
 */
public class MyApplication extends Application {
    private static AppComponent sAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        //设备号与系统号只在第一次启动时写入
        if (TextUtils.isEmpty(SPUtils.getInstance().getString(Constants.KEY_UUID))) {
            // A random UUID string; later launches read it back from storage.
            SPUtils.getInstance().put(Constants.KEY_UUID, UUID.randomUUID().toString());
        }
        if (TextUtils.isEmpty(SPUtils.getInstance().getString(Constants.KEY_SYSID))) {
            SPUtils.getInstance().put(Constants.KEY_SYSID, BuildConfig.corpNo);
        }
        // Built last, after the stored values exist. getAppComponent returns null until this line
        // has run.
        sAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }
}
