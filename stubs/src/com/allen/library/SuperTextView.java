/*
 * Stand-in for the SuperTextView library (com.allen.library), which no reachable registry serves.
 * Only the members the app calls: a row with a text on the left, a text on the right and, when
 * sRightViewType is "checkbox", a CheckBox at the right end. The attributes are declared in
 * stubs/res/values/stubs.xml.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The view builds only a left text, a right text and, when sRightViewType is 1, a CheckBox. Side
 * padding is fixed at 15dp and the minimum height at 45dp. Every other attribute is ignored,
 * unlike the SuperTextView library, which also reads centre texts, icons and dividers from its
 * attributes.
 */
public class SuperTextView extends RelativeLayout {
    private final TextView mLeftView;
    private final TextView mRightView;
    private CheckBox mCheckBox;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView, defStyleAttr, 0);
        CharSequence left = a.getText(R.styleable.SuperTextView_sLeftTextString);
        CharSequence right = a.getText(R.styleable.SuperTextView_sRightTextString);
        boolean withCheckBox = a.getInt(R.styleable.SuperTextView_sRightViewType, 0) == 1;
        a.recycle();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(padding * 3);
        setGravity(Gravity.CENTER_VERTICAL);

        mLeftView = new TextView(context);
        mLeftView.setText(left);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftView, leftParams);

        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(CENTER_VERTICAL);
        if (withCheckBox) {
            mCheckBox = new CheckBox(context);
            mCheckBox.setId(View.generateViewId());
            LayoutParams boxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            boxParams.addRule(ALIGN_PARENT_RIGHT);
            boxParams.addRule(CENTER_VERTICAL);
            addView(mCheckBox, boxParams);
            rightParams.addRule(LEFT_OF, mCheckBox.getId());
        } else {
            rightParams.addRule(ALIGN_PARENT_RIGHT);
        }
        mRightView = new TextView(context);
        mRightView.setText(right);
        addView(mRightView, rightParams);
    }

    public SuperTextView setLeftString(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public String getRightString() {
        return mRightView.getText().toString();
    }

    /** The right CheckBox, or null when sRightViewType is not "checkbox". */
    public CheckBox getCheckBox() {
        return mCheckBox;
    }
}
