/*
 * Passes a click to onNoDoubleClick only when more than one second has passed since the last click
 * that was passed on.
 */
package com.ralvolor.cjxt.utils;

import android.view.View;

/**
 * 防止1秒内多次点击的监听器
 **/
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // A dropped click leaves lastClickTime unchanged, so a click 900 ms after an accepted one
        // is dropped and one 1001 ms after it passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

}
