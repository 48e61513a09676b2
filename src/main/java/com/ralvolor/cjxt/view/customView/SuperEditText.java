/*
 * PasswordEditText subclass that only passes its two constructors through, so layouts can use it
 * under its own name with the same attributes and behaviour.
 */
package com.ralvolor.cjxt.view.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvolor.cjxt.view.PasswordEditText;

/**
 * 描述: 带左侧图标, 清除按钮和下划线的输入框; 属性与功能同 PasswordEditText
 */
public class SuperEditText extends PasswordEditText {

    public SuperEditText(Context context) {
        super(context);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
