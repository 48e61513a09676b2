/*
 * An EditText with an optional right-hand action icon and an optional left icon, set up from
 * PasswordEditText styled attributes. Attribute type picks the mode: 1 masks the text and toggles
 * it with an eye icon, -1 shows a delete icon only while there is text, and 0 keeps the right icon
 * from the layout. A text watcher keeps the right icon in place as text changes and forwards
 * events to a TextListener. Focus changes swap the left icon and the text color. A finger lifted
 * over the right icon clears the text, toggles masking, or calls an OnRightClickListener instead.
 */
package com.ralvolor.cjxt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvolor.cjxt.R;

import java.lang.reflect.Field;

public class PasswordEditText extends AppCompatEditText {

    /**
     * True while the text is shown plainly; switchWatchPwdIcon picks the open or closed eye from
     * it.
     */
    private boolean eyeOpen = false;
    private Paint mPaint;
    private int left_selectedResId;//获得焦点时资源ID
    private int left_normalResID;//没有获得焦点时资源ID

    private int type;
    private Drawable ic_left_selected, ic_left_normal;

    private float linePosition;

    private int lineColor_selected;
    private int lineColor_normal;
    private int color;

    private TextListener textListener;

    private OnRightClickListener onRightClickListener;

    /**
     * Right icon currently in use; the watcher, focus handler and touch toggle each reassign it
     * and then put it into compound drawable slot 2.
     */
    private Drawable mRightDrawable;
    private Drawable mDeleteDrawable;
    private Drawable mEyeCloseDrawable;
    private Drawable mEyeOpenDrawable;

    /**
     * Values of the type attribute; any other value behaves like TYPE_NORMAL in every branch
     * below.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_WATCH = 1;
    private static final int TYPE_CLEAR = -1;

    private Drawable leftDrawable;
    private EyeOpen eyeOpenInterface;
    /**
     * Kept only from the constructor to the end of init, which recycles it.
     */
    private TypedArray ta;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stored in a field so that init can read every attribute before recycling them.
        ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);

        init();
    }

    private void init() {

        // 获取右侧自定义图片
        type = ta.getInt(0, TYPE_NORMAL);

        // Slot 2 of getCompoundDrawables is the right icon; in normal mode whatever the layout put
        // there becomes the action icon, and if it is null no text watcher is added.
        mRightDrawable = getCompoundDrawables()[2];
        if (type == TYPE_CLEAR) {
            int deleteResId = ta.getResourceId(9, R.drawable.delete);
            mDeleteDrawable = getResources().getDrawable(deleteResId);
            mRightDrawable = mDeleteDrawable;
        } else if (type == TYPE_WATCH) {
            // Watch mode always starts masked with the closed eye, matching eyeOpen false.
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeOpen = false;
            mEyeCloseDrawable = ta.getDrawable(1);
            mEyeOpenDrawable = ta.getDrawable(2);

            mRightDrawable = mEyeCloseDrawable;
        }

        if (mRightDrawable != null) {
            if (type == TYPE_CLEAR) {
                // Text preset in the layout shows the delete icon at once and moves the cursor to
                // the end of the trimmed text.
                String content = getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    setRightIconVisible(true);
                    setSelection(content.length());
                } else {
                    setRightIconVisible(false);
                }
            } else {
                setRightIconVisible(true);
            }
            // 监听文本
            addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Visibility follows the raw length here, while changeStatus uses the trimmed
                    // length: typing a single space shows the delete icon, and losing focus then
                    // hides it.
                    if (type == TYPE_CLEAR) {
                        // 监听EditText中的内容是否有变化，来决定是否显示右侧按钮
                        setRightIconVisible(s.length() > 0);
                    }
                    // 确保右侧按钮在有文字时一直显示
                    if (s.length() > 0 && getCompoundDrawables()[2] == null) {
                        // When text comes back after the right slot was emptied, watch mode also
                        // re-masks the text so it matches the closed-eye icon.
                        if (type == TYPE_WATCH) {
                            mRightDrawable = mEyeCloseDrawable;
                            changeToSecret();
                        } else if (type == TYPE_CLEAR) {
                            mRightDrawable = mDeleteDrawable;
                        }
                        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], mRightDrawable, getCompoundDrawables()[3]);
                    }
                    // 通知TextListener文字改变
                    if (textListener != null) {
                        textListener.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // 通知TextListener文字即将改变
                    if (textListener != null) {
                        textListener.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 通知TextListener文字已经改变
                    if (textListener != null) {
                        textListener.afterTextChanged(s);
                    }
                }
            });
        }

        boolean showLeft = ta.getBoolean(3, false);
        if (showLeft) {
            // 左侧自定义图片
            left_normalResID = ta.getResourceId(5, R.drawable.ic_pwd);
            left_selectedResId = ta.getResourceId(4, R.drawable.ic_pwd);
            ic_left_selected = getResources().getDrawable(left_selectedResId);
            ic_left_normal = getResources().getDrawable(left_normalResID);

            // If only the selected icon is customized, it is shown from the start, and
            // changeStatus never swaps it because exactly one id differs from the default.
            if (left_selectedResId != R.drawable.ic_pwd && left_normalResID == R.drawable.ic_pwd) {
                leftDrawable = ic_left_selected;
            } else {
                leftDrawable = ic_left_normal;
            }
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, getCompoundDrawables()[2], null);
        }

        // 自定义游标设置
        int cursor = ta.getResourceId(12, R.drawable.text_cursor_drawable);

        // Sets TextView's private mCursorDrawableRes field by reflection; if the field cannot be
        // found or set, the stack trace is printed and the default cursor stays.
        try {
            // 获取TextView的mCursorDrawableRes 字段
            Field f2 = TextView.class.getDeclaredField("mCursorDrawableRes");
            f2.setAccessible(true);
            f2.set(this, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPaint = new Paint();
        mPaint.setStrokeWidth(0);
        int def_line_color = getResources().getColor(R.color.black);
        // Both colors default to black; color follows focus and is applied as the text color,
        // starting from the unfocused value.
        lineColor_selected = ta.getColor(13, def_line_color);
        lineColor_normal = ta.getColor(14, def_line_color);
        color = lineColor_normal;
        mPaint.setColor(color);

        linePosition = ta.getDimension(15, 1f);

        setTextColor(color);

        // Every attribute read must come before this; ta is not used after it.
        ta.recycle();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        changeStatus(focused);
    }

    /**
     * 编辑框焦点状态改变时更新图标和颜色
     *
     * @param focused
     */
    private void changeStatus(boolean focused) {
        // 自定义图片的选择
        if (getCompoundDrawables()[0] != null) {
            // The left icon swaps on focus only when both ids are customized or both are the
            // default ic_pwd.
            if ((left_selectedResId != R.drawable.ic_pwd && left_normalResID != R.drawable.ic_pwd)
                || (left_selectedResId == R.drawable.ic_pwd && left_normalResID == R.drawable.ic_pwd)) {
                setCompoundDrawablesWithIntrinsicBounds(focused ? ic_left_selected : ic_left_normal, null, getCompoundDrawables()[2], null);
            }
        }

        // 右侧自定义图片的选择
        if (getText().toString().trim().length() > 0) {
            // Watch mode keeps its current eye icon; clear mode shows the delete icon for
            // non-blank text and none for blank text.
            if (type == TYPE_WATCH) {

            } else if (type == TYPE_CLEAR) {
                mRightDrawable = mDeleteDrawable;
            }

        } else {
            if (type == TYPE_WATCH) {

            } else if (type == TYPE_CLEAR) {
                mRightDrawable = null;
            }
        }
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, mRightDrawable, null);

        // Text color switches between the focused and unfocused values from attributes 13 and 14.
        color = focused ? lineColor_selected : lineColor_normal;
        setTextColor(color);
        invalidate();
    }

    /**
     * 设置输入模式为密文
     */
    private void changeToSecret() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        eyeOpen = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Applies color to the paint and the text again on each draw.
        mPaint.setColor(color);
        setTextColor(color);
    }

    /**
     * 隐藏或显示清除按钮
     *
     * @param visible
     */
    protected void setRightIconVisible(boolean visible) {
        Drawable right;
        if (type == TYPE_CLEAR) {
            // Only clear mode can hide the icon; the other modes always show mRightDrawable, which
            // may be null in normal mode.
            right = visible ? mRightDrawable : null;
        } else {
            right = mRightDrawable;
        }
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    //添加文本改变监听事件  配合textListener接口使用
    public void addTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    //回调右侧的真实点击事件
    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }


    public void setEyeOpen(EyeOpen eyeOpen) {
        this.eyeOpenInterface = eyeOpen;
    }

    /**
     * 手指抬起时处理右侧图标的点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // A tap counts when x lies over the right icon and its drawable padding; with
                // width 300, paddingRight 10 and totalPaddingRight 42, x must be between 258 and
                // 290.
                boolean isTouched = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isTouched) {
                    // A registered OnRightClickListener replaces the built-in clear and toggle
                    // actions entirely.
                    if (onRightClickListener == null) {
                        if (type == TYPE_CLEAR) {
                            this.setText("");
                        } else if (type == TYPE_WATCH) {
                            if (eyeOpenInterface != null) {
                                // The callback gets the state before setRight flips it, so
                                // open(false) means the text is about to be shown.
                                eyeOpenInterface.open(eyeOpen);
                            }
                            setRight();
                            switchWatchPwdIcon();
                        }
                    } else {
                        onRightClickListener.onClick(PasswordEditText.this);
                    }
                }
            }
        }
        // The event still goes to the superclass, so cursor placement and focus handling happen as
        // usual.
        return super.onTouchEvent(event);
    }

    /**
     * 切换密码的明文与密文显示
     */
    private void setRight() {
        // HideReturnsTransformationMethod shows the characters plainly;
        // PasswordTransformationMethod masks them.
        if (eyeOpen) {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeOpen = false;
        } else {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeOpen = true;
        }
    }

    public void setOpen(boolean open) {
        this.eyeOpen = open;
        // setRight flips the flag just assigned, so setOpen(true) ends masked with eyeOpen false,
        // and setOpen(false) ends with the text shown.
        setRight();
        switchWatchPwdIcon();
    }

    private void switchWatchPwdIcon() {
        if (eyeOpen) {
            mRightDrawable = mEyeOpenDrawable;
        } else {
            mRightDrawable = mEyeCloseDrawable;
        }
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], mRightDrawable, getCompoundDrawables()[3]);
    }

    /**
     * 接口，向上层提供重写监听文本改变事件方法
     */
    public interface TextListener {

        void onTextChanged(CharSequence s, int start, int before, int count);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable s);
    }

    /**
     * When set, it receives this field on a right-icon tap in place of the built-in clear or
     * toggle.
     */
    public interface OnRightClickListener {
        void onClick(EditText et);
    }
}
