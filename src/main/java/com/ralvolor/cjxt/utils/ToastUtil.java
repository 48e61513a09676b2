/*
 * Shows short toasts through one shared Toast built from the application context, so a new message
 * replaces the text of the current toast instead of queueing another one.
 */
package com.ralvolor.cjxt.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.ralvolor.cjxt.global.base.MyApplication;

/**
 * Toast的工具
 **/
public class ToastUtil {

    /**
     * Toast单例
     */
    private static Toast mToast = null;

    /**
     * 显示Toast
     *
     * @param content 要显示的文本内容
     */
    public static void showToast(String content) {
        // Null or empty text shows nothing; only this overload also centers the toast.
        if (!TextUtils.isEmpty(content)) {
            if (mToast == null) {
                mToast = Toast.makeText(MyApplication.getAppComponent().getContext(), content, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(content);
            }
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    /**
     * 显示Toast
     *
     * @param content 要显示的文本资源ID
     */
    public static void showToast(int content) {
        // Resource ids skip the empty check, and an existing toast keeps whatever gravity the
        // string overload last set on it.
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getAppComponent().getContext(), content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }


}
