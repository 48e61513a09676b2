/*
 * TextView that appends the unit character to an amount and enlarges one part of the amount with
 * an absolute size span.
 */
package com.ralvolor.cjxt.view.customView;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述: 金额文字, 其中一段用大字号显示, 后面跟单位 "元"
 */
public class ColorFontTextView extends TextView {

    public ColorFontTextView(Context context) {
        super(context);
    }

    public ColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param text   要显示的金额
     * @param part   text 中放大的部分
     * @param sizeSp 放大部分的字号 (sp)
     */
    public void setTextStyle(String text, String part, String sizeSp) {
        SpannableString span = new SpannableString(text + "元");
        // A null or empty part, or a part not found in text, gives -1 and no span. Only the first
        // occurrence is enlarged: text 128.50 with part 128 spans 0 to 3, and the appended unit
        // keeps the normal size.
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            // sizeSp must parse as an integer or NumberFormatException is thrown; the true flag
            // makes AbsoluteSizeSpan treat the number as density-independent and scale it by
            // screen density.
            span.setSpan(new AbsoluteSizeSpan(Integer.parseInt(sizeSp), true),
                    start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }
}
