/*
 * Stand-in for the utilcode library (com.blankj.utilcode.util), which no reachable registry serves
 * in the version the app calls. Only the members the app calls, doing the real work.
 */
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * Builds styled text piece by piece: each append starts a piece, and the setters that follow it
 * style that piece.
 */
public final class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;
    private int imageRes;
    private int fontSize = -1;
    private boolean fontSizeIsDp;
    private int foregroundColor;
    private boolean hasColor;

    public SpanUtils append(CharSequence text) {
        flush();
        this.text = text;
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    public SpanUtils appendLine(CharSequence text) {
        return append(text + "\n");
    }

    public SpanUtils appendImage(int resourceId) {
        flush();
        this.imageRes = resourceId;
        this.text = " ";
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        this.fontSize = size;
        this.fontSizeIsDp = isSp;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        this.foregroundColor = color;
        this.hasColor = true;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return builder;
    }

    private void flush() {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (imageRes != 0) {
            builder.setSpan(new ImageSpan(Utils.getApp(), imageRes), start, end, flag);
        }
        if (fontSize != -1) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, flag);
        }
        if (hasColor) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
        }
        text = null;
        imageRes = 0;
        fontSize = -1;
        hasColor = false;
    }
}
