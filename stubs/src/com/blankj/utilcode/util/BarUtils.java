/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), which no reachable registry serves
 * in the version the app calls. Only the members the app calls, doing the real work.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public final class BarUtils {
    public static void addMarginTopEqualStatusBarHeight(View view) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin += height;
        view.setLayoutParams(lp);
    }
}
