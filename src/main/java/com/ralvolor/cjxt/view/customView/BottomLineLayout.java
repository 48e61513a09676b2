/*
 * Draws a centred horizontal row of round page dots. initViews rebuilds the dots and highlights
 * the first one; changePosition then recolours the dots so that only the given index uses the
 * primary colour.
 */
package com.ralvolor.cjxt.view.customView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvolor.cjxt.R;

/**
 * 描述: 引导页底部的页码圆点, 当前页的点高亮
 */
public class BottomLineLayout extends LinearLayout {
    /**
     * Opaque light grey, used for every dot that is not the current page.
     */
    private static final int COLOR_NORMAL = 0xFFCCCCCC;

    public BottomLineLayout(Context context) {
        this(context, null);
    }

    public BottomLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 创建 count 个宽 width 高 height (px) 的点, 第一个高亮
     */
    public void initViews(int count, int width, int height) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(width, height);
            // Margins equal to the dot width on each side leave a gap of two widths between
            // neighbours; with count 3 and width 10 the row takes 3 × (10 + 20) = 90 px.
            lp.leftMargin = width;
            lp.rightMargin = width;
            addView(dot, lp);
        }
        // A fresh row always starts on page 0.
        changePosition(0);
    }

    public void changePosition(int position) {
        int selected = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        for (int i = 0; i < getChildCount(); i++) {
            // A new oval is made for each dot on each call. A position outside 0..count-1 leaves
            // every dot grey.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? selected : COLOR_NORMAL);
            getChildAt(i).setBackground(shape);
        }
    }
}
