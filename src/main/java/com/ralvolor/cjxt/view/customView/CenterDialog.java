/*
 * Dialog that shows a caller-given layout, centred and four fifths of the screen wide. Each id
 * passed in is wired to one click handler, which dismisses the dialog and then reports the dialog
 * and the clicked view to the listener, if one is set. The content views exist only after
 * onCreate, which runs when the dialog is first created or shown, so setText works only from then
 * on.
 */
package com.ralvolor.cjxt.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvolor.cjxt.R;

/**
 * 描述: 居中对话框; 内容来自布局, 点击给定 id 的控件时先关闭自己, 再通知监听器
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private final int mLayoutResID;
    /**
     * Every id must exist in the layout or the listener wiring fails in onCreate; the array is
     * held by reference, not copied.
     */
    private final int[] mClickIds;
    private OnCenterItemClickListener mListener;

    public CenterDialog(Context context, @LayoutRes int layoutResID, int[] clickIds) {
        super(context, R.style.CustomDialog);
        mLayoutResID = layoutResID;
        mClickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutResID);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying before dividing keeps the integer result exact as far as possible: a 1080 px
        // wide display gives 1080 × 4 / 5 = 864 px.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(lp);
        for (int id : mClickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the callback, so the listener sees it already dismissed;
        // with no listener, a click still closes it.
        dismiss();
        if (mListener != null) {
            mListener.OnCenterItemClick(this, view);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The id must belong to a TextView in the content layout, and the call must come after the
     * dialog has been created.
     */
    public void setText(@IdRes int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
