/*
 * Row of equal-width title tabs tied to a ViewPager. Clicking a title sets the pager's page, the
 * pager's scroll callback moves a line drawn under the titles, and page selection recolours the
 * titles. setTabItemTitles must run before setViewPager, because only the children present at that
 * call receive click listeners. mOffset, written by the scroll callback and read in dispatchDraw,
 * is the state shared between paging and drawing.
 */
package com.ralvolor.cjxt.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvolor.cjxt.R;

import java.util.List;

/**
 * 描述: ViewPager 上方的标题栏; 点标题切页, 标题下的横线随页面滑动
 */
public class TabIndicator extends LinearLayout {
    /**
     * Antialiased paint for the moving underline, set to the selected colour in the constructor.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColorSelected;
    private final int mColorNormal;
    private float mOffset;   //当前页的位置, 可带小数 (滑动中)

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mColorSelected = ContextCompat.getColor(context, R.color.colorPrimary);
        mColorNormal = ContextCompat.getColor(context, R.color.black);
        mPaint.setColor(mColorSelected);
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (String title : titles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(mColorNormal);
            // Width 0 with weight 1 splits the row equally among the tabs, which dispatchDraw
            // relies on when it divides the width by the child count.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setViewPager(final ViewPager viewPager, int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The anonymous listener needs a final copy of the loop index.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The whole page plus the fraction scrolled: halfway from page 1 to page 2 gives
                // 1.5, and invalidate redraws the line at that spot.
                mOffset = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        // The offset and colours are set directly here as well, so the line and titles match the
        // start page from the first draw without waiting for pager callbacks.
        viewPager.setCurrentItem(position);
        mOffset = position;
        highlight(position);
    }

    /**
     * Every child is cast to TextView, so the row must hold only the titles that setTabItemTitles
     * added.
     */
    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mColorSelected : mColorNormal);
        }
        // Redraws the line along with the recoloured titles.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the line on top of them.
        super.dispatchDraw(canvas);
        // With no tabs there is nothing to divide the width by, so no line is drawn.
        if (getChildCount() == 0) {
            return;
        }
        // 横线宽为标题宽的一半, 居中于标题下方
        float tabWidth = (float) getWidth() / getChildCount();
        // Example: a width of 900 with 3 tabs gives tabWidth 300; at offset 1.5 the line runs from
        // 300 × 1.5 + 75 = 525 to 675, and its height is 2 dp in pixels, drawn flush with the
        // bottom edge.
        float lineHeight = getResources().getDisplayMetrics().density * 2;
        float left = tabWidth * mOffset + tabWidth / 4;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth / 2, getHeight(), mPaint);
    }
}
