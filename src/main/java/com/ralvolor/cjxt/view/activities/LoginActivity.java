/*
 * Login screen: it checks the phone number and password format, encrypts the password with AES and
 * sends it with device details to the presenter. The presenter replies through login or showError.
 * The remember checkbox stores the encrypted password in SPUtils or clears it. showPhone refills
 * both fields from SPUtils in initData and again on every onResume. A successful login saves the
 * phone and, when remember is checked, the password; a failed one clears the token and the saved
 * password.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.present.dagger.component.DaggerLoginComponent;
import com.ralvolor.cjxt.present.dagger.module.LoginModule;
import com.ralvolor.cjxt.present.present.LoginPresent;
import com.ralvolor.cjxt.present.view.LoginView;
import com.ralvolor.cjxt.utils.AesUtil;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class LoginActivity extends BaseActivity<LoginPresent> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LoginView {

    /**
     * The same key and IV are used by every encrypt and decrypt call here, so a stored password
     * decrypts only while they stay unchanged.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "YOUR_AES_IV_16B_";

    private EditText mEtAccount, mEtPwd;
    private TextView mTvLogin, mTvRegister, mTvForgetPwd;
    private CheckBox mCbRemember;
    @Inject
    LoginPresent mLoginPresent;

    /**
     * Created on the first login attempt and reused for later attempts.
     */
    private HttpBody httpBody;
    /**
     * Phone number from the latest login attempt; login stores it once the server accepts it.
     */
    private String phone;


    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initAppBar("", R.color.white, true);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mCbRemember = (CheckBox) findViewById(R.id.cb_remember);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_bar_right);
        mTvForgetPwd.setVisibility(View.VISIBLE);
        mTvForgetPwd.setText("忘记密码");
        mTvForgetPwd.setTextSize(16);
        mTvForgetPwd.setTextColor(getResColor(R.color.text_color_gray3));
    }

    @Override
    protected void setListener() {
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mCbRemember.setOnCheckedChangeListener(this);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerLoginComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .loginModule(new LoginModule(this)).build()
                .inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        showPhone();
    }

    private void showPhone() {
        mEtAccount.setText(SPUtils.getInstance().getString("phone"));

        // An empty stored value clears the field; otherwise the value is decrypted with the key
        // and IV used in savePassword.
        String encrytPwd = SPUtils.getInstance().getString("pwd");
        if (TextUtils.isEmpty(encrytPwd)) {
            mEtPwd.setText("");
        } else {
            String decrypt = AesUtil.decrypt(encrytPwd, AES_KEY, AES_IV);
            mEtPwd.setText(decrypt);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so values stored while this screen was in the background are
        // shown.
        showPhone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                if (NetworkUtils.isConnected())
                    toLogin();
                else
                    ToastUtil.showToast("网络异常!");
                break;
            case R.id.tv_register:
                toRegister(RegisterActivity.TYPE_REGISTER);
                break;
            case R.id.tv_bar_right:
                toRegister(RegisterActivity.TYPE_FINDPWD);
                break;

        }
    }

    /***
     * 点击注册或者找回密码，界面跳转
     *
     */
    private void toRegister(int type) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(RegisterActivity.TYPE, type);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /***
     * 点击登录
     */
    private void toLogin() {
        phone = mEtAccount.getText().toString().trim();
        // An empty phone and a phone that fails the mobile pattern get the same message.
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showToast(getString(R.string.input_right_phone));
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtil.showToast(getString(R.string.input_right_phone));
            return;
        }

        String pwd = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        // 6-16 chars with at least one digit, one uppercase and one lowercase letter
        String regex = "^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$";
        // For example Abc123 passes, while abc123 fails because it has no uppercase letter, and
        // Ab1 fails because it is shorter than six characters.
        if (!RegexUtils.isMatch(regex, pwd)) {
            ToastUtil.showToast(getString(R.string.tips_for_pwd));
            return;
        }
        // Only the encrypted form of the password goes into the request body.
        String encryptPwd = AesUtil.encrypt(pwd, AES_KEY, AES_IV);

        try {
            if (httpBody == null) {
                httpBody = new HttpBody();
            }
            // Pairs the phone and the encrypted password with the app version, a fixed device
            // code, the phone model, the OS release, the stored uuid, the device IP address and
            // the system id.
            RequestBody body = httpBody.addParams("mobile", phone)
                    .addParams("password", encryptPwd)
                    .addParams("appVersion", AppUtils.getAppVersionName())
                    .addParams("appDevice", "02")
                    .addParams("phoneDevice", Build.MODEL)
                    .addParams("phoneVersion", Build.VERSION.RELEASE)
                    .addParams("deviceNo", SPUtils.getInstance().getString("uuid"))
                    .addParams("ip", NetworkUtils.getIPAddress(true))
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .toBody();
            LogUtils.e(TAG, "phoneDevice: "+Build.MODEL +"  phoneVersion: " + Build.VERSION.RELEASE);
            showLoadingDialog();
            presenter.login(body);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage(), e);
            ToastUtil.showToast("登录失败");
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking clears the saved password at once; checking saves what is typed now, and
        // login saves it again on success.
        if (isChecked)
            savePassword();
        else
            SPUtils.getInstance().put("pwd", "");
    }

    /***
     * 保存上次登录密码
     */
    private void savePassword() {
        String pwd = mEtPwd.getText().toString().trim();
        // An empty field leaves any previously saved password unchanged.
        if (!TextUtils.isEmpty(pwd))
            SPUtils.getInstance().put("pwd", AesUtil.encrypt(pwd,AES_KEY,AES_IV));
    }

    @Override
    public void login(String responses) {
        dismissLoadingDialog();
        // The phone is stored only after success, so showPhone later refills the last accepted
        // number.
        SPUtils.getInstance().put("phone", phone);
        if (mCbRemember.isChecked())
            savePassword();
        ToastUtil.showToast(responses);
        finish();
    }

    @Override
    public void showError(String msg) {
        dismissLoadingDialog();
        SPUtils.getInstance().put("token", "");
        // A message equal to the literal text "null" is replaced by a generic failure message.
        ToastUtil.showToast(msg.equals("null") ? "登录失败" : msg);
        // Clearing the saved password and the field keeps showPhone from refilling a rejected
        // password.
        SPUtils.getInstance().put("pwd", "");
        mEtPwd.setText("");
    }

}
