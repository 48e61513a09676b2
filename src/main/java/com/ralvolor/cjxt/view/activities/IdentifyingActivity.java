/*
 * Shows a fixed page for real-name verification waiting for review, with only the app bar set up
 * and no listeners attached.
 */
package com.ralvolor.cjxt.view.activities;

import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.view.base.BaseActivity;

/**
 * 类描述: 实名认证中  等待审核
 */
public class IdentifyingActivity extends BaseActivity {
    @Override
    protected int bindLayout() {
        return R.layout.identifying_activity;
    }

    @Override
    protected void initView() {
        initAppBar("实名认证", R.color.white, true);

    }

    @Override
    protected void setListener() {

    }
}
