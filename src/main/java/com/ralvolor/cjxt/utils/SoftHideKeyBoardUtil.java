/*
 * Watches each global layout of the activity's content view. When the visible frame ends more than
 * a quarter of the screen above the bottom, it sets the content height to the visible height;
 * otherwise it restores MATCH_PARENT.
 */
package com.ralvolor.cjxt.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 描述: 沉浸式状态栏下 adjustResize 不起作用时, 键盘弹出后手动把内容区缩到键盘上方
 */
public class SoftHideKeyBoardUtil {
    private final View mChildOfContent;
    private final boolean mFullScreen;
    private int mUsableHeightPrevious;

    /**
     * @param fullScreen 内容是否从屏幕顶部 (状态栏下面) 开始
     */
    public static void assistActivity(Activity activity, boolean fullScreen) {
        // The listener it registers keeps the instance alive. Call this after setContentView,
        // because getChildAt(0) must find the content view.
        new SoftHideKeyBoardUtil(activity, fullScreen);
    }

    private SoftHideKeyBoardUtil(Activity activity, boolean fullScreen) {
        mFullScreen = fullScreen;
        ViewGroup content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // When the content starts at the very top, the visible bottom is the usable height;
        // otherwise the status bar height, r.top, is subtracted.
        int usableHeight = mFullScreen ? r.bottom : r.bottom - r.top;
        // requestLayout triggers another layout, and this check stops that from looping. The
        // stored height starts at 0, so the first layout is always applied.
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        mUsableHeightPrevious = usableHeight;
        int screenHeight = mChildOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // 可见高度少了屏幕的四分之一以上, 认为是键盘弹出了
        params.height = screenHeight - r.bottom > screenHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        mChildOfContent.requestLayout();
    }
}
