/*
 * Login form. toLogin checks the phone number and password locally, then builds a JSON body with
 * credentials and device details and sends it through the inherited presenter. On success, login
 * saves the attempted phone to preferences and closes the hosting activity. On failure, showError
 * clears the saved token. The saved phone prefills the account field when data is initialised and
 * again each time the fragment becomes visible to the user.
 */
package com.ralvolor.cjxt.view.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.BaseFragment;
import com.ralvolor.cjxt.present.present.LoginPresent;
import com.ralvolor.cjxt.present.view.LoginView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.activities.ForgetPwdActivity;
import com.ralvolor.cjxt.view.customView.SuperEditText;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class LoginFragment extends BaseFragment<LoginPresent> implements View.OnClickListener, LoginView {
    private static final String TAG = LoginFragment.class.getSimpleName();
    @Inject
    LoginPresent loginPresent;

    private SuperEditText et_account;
    private SuperEditText et_pwd;
    private Button btn_login;
    private TextView tv_forget;
    /**
     * Created on the first attempt and reused for later ones.
     */
    private HttpBody httpBody;
    /**
     * Set on each attempt before validation; login() saves whatever value the last attempt left
     * here.
     */
    private String phone;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void injectComponent() {
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        et_account = view.findViewById(R.id.et_account);
        et_pwd = view.findViewById(R.id.et_pwd);
        btn_login = view.findViewById(R.id.btn_login);
        tv_forget = view.findViewById(R.id.tv_forget);
    }

    @Override
    protected void iniData() {
        showAccount();
    }

    private void showAccount() {
        String phoneNum = SPUtils.getInstance().getString("phone");
        // The view check guards calls from setUserVisibleHint, which can arrive before initViews
        // has bound the field.
        if(!TextUtils.isEmpty(phoneNum)&&et_account!=null){
            et_account.setText(phoneNum);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_login.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                toLogin();
                break;
            case R.id.tv_forget:
                startActivity(ForgetPwdActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: phone not empty, phone matches RegexUtils' exact mobile pattern,
     * password not empty, then the password rule. The first failure shows its toast and nothing is
     * sent.
     */
    private void toLogin() {
        phone = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this.getString(R.string.not_null,"手机号"));
            return;
        } else if (!RegexUtils.isMobileExact(phone)) {
            ToastUtil.showToast(this.getString(R.string.tips_for_account));
            return;
        }
        String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this.getString(R.string.not_null,"密码"));
            return;
        }else if(!RegexUtils.isMatch("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$",pwd)){
            ToastUtil.showToast(this.getString(R.string.tips_for_pwd));
            return;
        }
        try {
            if(httpBody==null){
                httpBody = new HttpBody();
            }
            // Besides the credentials, the body carries app version, a fixed platform label,
            // device model, OS release, the uuid saved in preferences, and the device's IPv4
            // address.
            RequestBody body = httpBody
                    .addParams("mobile", phone)
                    .addParams("password", pwd)
                    .addParams("appVersion", AppUtils.getAppVersionName())
                    .addParams("appDevice", "ANDROID")
                    .addParams("phoneDevice", Build.MODEL)
                    .addParams("phoneVersion", Build.VERSION.RELEASE)
                    .addParams("deviceNo", SPUtils.getInstance().getString("uuid"))
                    .addParams("ip", NetworkUtils.getIPAddress(true))
                    .toBody();
            LogUtils.e(TAG, "phoneDevice: "+Build.MODEL +"  phoneVersion: "+ Build.VERSION.RELEASE );
            presenter.login(body);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage(), e);
            ToastUtil.showToast("sorry!  登录失败");
        }

    }

    @Override
    public void login(String responses) {
        // The phone is saved only after success, so the next prefill shows the last account that
        // actually logged in.
        SPUtils.getInstance().put("phone",phone);
        ToastUtil.showToast(responses);
        getActivity().finish();
    }

    @Override
    public void showError(String msg) {
        // The saved token is emptied on any error. A message equal to the text "null" is replaced
        // with a generic login-failed toast.
        SPUtils.getInstance().put("token", "");
        ToastUtil.showToast(msg.equals("null") ? "登录失败" : msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refilling here picks up a phone saved elsewhere, such as by RegisterFragment after it
        // registers, whenever this page is shown.
        if(isVisibleToUser){
            showAccount();
        }
    }
}
