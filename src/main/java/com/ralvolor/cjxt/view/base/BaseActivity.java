/*
 * Base for the app's screens. onCreate runs the subclass hooks in a fixed order: layout,
 * injection, views, listeners, then data. The class also adds shared helpers for the title bar, a
 * reusable loading dialog, an empty-list view and starting other screens. The presenter field is
 * filled only through setPresenter, so a subclass that needs it in initView must see to that in
 * injectComponent, the one hook that runs before initView. The loading dialog is created once per
 * screen, shared by the show and dismiss helpers, and closed in onDestroy.
 */
package com.ralvolor.cjxt.view.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.view.activities.H5Activity;

/**
 * 描述: activity 基类; 依次 设置布局 -> 注入 -> 初始化控件 -> 设置监听 -> 初始化数据
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView<P> {
    /**
     * Taken from the runtime class, so log tags name the concrete screen rather than this base
     * class.
     */
    protected String TAG = getClass().getSimpleName();
    protected Activity mContext;
    protected P presenter;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before the hooks run, because initView and initAppBar find
        // their views with findViewById, which finds nothing before a layout is set.
        setContentView(bindLayout());
        mContext = this;
        injectComponent();
        initView();
        setListener();
        initData();
    }

    protected abstract int bindLayout();

    protected abstract void initView();

    protected abstract void setListener();

    /**
     * Empty by default; it is the only hook called before initView, so dependencies that views or
     * listeners use must be supplied here.
     */
    protected void injectComponent() {
    }

    protected void initData() {
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    protected AppComponent getAppComponent() {
        return MyApplication.getAppComponent();
    }

    /**
     * 标题栏: 标题, 背景(颜色或图片), 浅色背景时用深色文字与状态栏图标
     */
    protected void initAppBar(String title, int bgRes, boolean lightBar) {
        // bgRes goes to setBackgroundResource, so it may name a colour or a drawable. The layout
        // must contain app_bar, tv_bar_title and iv_back, or these lookups come back null.
        findViewById(R.id.app_bar).setBackgroundResource(bgRes);
        TextView tvTitle = findViewById(R.id.tv_bar_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(getResColor(lightBar ? R.color.black : R.color.white));
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The light status bar flag exists from API 23 and turns the status bar icons dark so they
        // stay visible on a light bar. setSystemUiVisibility replaces the decor view's flags
        // instead of adding to them.
        if (lightBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showLoadingDialog() {
        // Built on first use and then reused for the life of the screen, so repeated calls keep
        // one dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // The isShowing check keeps repeated calls from stacking; the isFinishing check skips
        // showing on a screen that is closing, whose window may no longer take a dialog.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never built or is already hidden, so it can be called
        // any number of times, onDestroy included.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected int getResColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    protected String getResString(@StringRes int stringRes) {
        return getString(stringRes);
    }

    /**
     * 列表为空时显示的图片加文字
     */
    protected View showEmptyView(@DrawableRes int image, String text) {
        // Inflated without a parent, so the caller decides where it goes, for example as a list's
        // empty view; the XML root's layout params apply only once it is added somewhere.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(image);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        return view;
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The bundle's extras are copied into the intent the new screen receives.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startH5Activity(String url, String title) {
        Intent intent = new Intent(this, H5Activity.class);
        // The extra keys url and title are the ones the account tests read back from the started
        // intent.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that is still showing from outliving
        // the screen's window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
