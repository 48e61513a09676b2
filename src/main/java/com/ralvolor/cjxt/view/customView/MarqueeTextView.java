/*
 * TextView that always reports itself focused, so a marquee ellipsize keeps scrolling without real
 * focus.
 */
package com.ralvolor.cjxt.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述: 不需要焦点也能跑马灯滚动的 TextView (配合 ellipsize="marquee")
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while focused or selected, so answering true lets several
        // of these scroll at once.
        return true;
    }
}
