/*
 * Shows the page reached once real-name verification is waiting for review. Its single button
 * opens WalletActivity.
 */
package com.ralvolor.cjxt.view.activities;

import android.view.View;

import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.view.base.BaseActivity;

/**
 * 类描述: 实名认证结束  待审核
 */
public class IdentifyEndActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int bindLayout() {
        return R.layout.identify_end_layout;
    }

    @Override
    protected void initView() {
        initAppBar("实名认证", R.color.white, true);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Finishing after starting the wallet screen keeps this page off the back stack.
                startActivity(WalletActivity.class);
                finish();
                break;
            default:
                break;
        }


    }
}
