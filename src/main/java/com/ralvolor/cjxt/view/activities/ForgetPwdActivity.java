/*
 * Password-reset screen built on the registration layout: initView binds the account, password and
 * SMS-code views, relabels the submit button and hides the contract row. setListener attaches no
 * handlers.
 */
package com.ralvolor.cjxt.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.SuperEditText;

public class ForgetPwdActivity extends BaseActivity {
    private SuperEditText et_account;
    private SuperEditText et_pwd;
    private EditText et_sms_code;
    private TextView tv_sms_code;
    private Button btn_create;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView() {
        et_account = (SuperEditText) findViewById(R.id.et_account);
        et_pwd = (SuperEditText) findViewById(R.id.et_pwd);
        et_sms_code = (EditText) findViewById(R.id.et_sms_code);
        tv_sms_code = (TextView) findViewById(R.id.tv_sms_code);
        btn_create = (Button) findViewById(R.id.btn_create);
        // The layout is shared with registration, so the button text is replaced and the contract
        // section, which only applies to sign-up, is removed from the layout flow.
        btn_create.setText("重置密码");
        findViewById(R.id.ll_contract).setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }
}
