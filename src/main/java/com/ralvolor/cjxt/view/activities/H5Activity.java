/*
 * Shows a web page in a WebView with JavaScript on, taking its title and address from the "title"
 * and "url" intent extras. The back key walks the page history first.
 */
package com.ralvolor.cjxt.view.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.view.base.BaseActivity;

/**
 * 描述: 网页界面, 取 "url" 与 "title" 两个参数
 */
public class H5Activity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initView() {
        initAppBar(getIntent().getStringExtra("title"), R.color.white, true);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links would be handed to an external browser instead of loading
        // inside this view.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        super.initData();
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when there is no earlier page left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
