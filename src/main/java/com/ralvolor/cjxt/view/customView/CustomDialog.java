/*
 * A Dialog fixed to the CustomDialog theme that adds no behaviour, so all content and window
 * settings come from the caller.
 */
package com.ralvolor.cjxt.view.customView;

import android.app.Dialog;
import android.content.Context;

import com.ralvolor.cjxt.R;

/**
 * 描述: 无标题, 透明背景的对话框; 内容, 位置和大小由调用者设置
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }
}
