/*
 * Base for fragments that act as a presenter's view. onCreateView inflates the subclass layout and
 * then runs the subclass hooks in a fixed order. setPresenter stores whatever injection hands
 * over. A lazily made loading dialog is shown and hidden on request and closed in onDestroy.
 */
package com.ralvolor.cjxt.global.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述: fragment 基类; 依次 加载布局 -> 初始化变量 -> 注入 -> 初始化控件 -> 设置监听 -> 初始化数据
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView<P> {
    protected P presenter;
    private ProgressDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutResID(), container, false);
        initVariables();
        // Runs after initVariables, so values read there can feed the component. It runs before
        // initViews, so views and listeners can already use the presenter.
        injectComponent();
        // getView() is still null while onCreateView runs, so subclasses must find child views
        // through the view passed here.
        initViews(view, savedInstanceState);
        initListener();
        iniData();
        return view;
    }

    protected abstract int getLayoutResID();

    protected void initVariables() {
    }

    protected void injectComponent() {
    }

    protected abstract void initViews(View view, @Nullable Bundle savedInstanceState);

    protected void initListener() {
    }

    protected void iniData() {
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void showLoadingDialog() {
        // One dialog per fragment, made on first use from getActivity(), so this needs the
        // fragment to be attached.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected int getResColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getActivity(), colorRes);
    }

    protected String getResString(@StringRes int stringRes) {
        return getString(stringRes);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing, so it does not outlive the fragment's window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
