/*
 * Drives one screen for both account registration and password recovery, chosen by the int extra
 * read in initView. Register mode shows the agreement row and uses SMS type "01"; find-password
 * mode hides the row and uses "02". The code button validates the phone and asks the presenter for
 * an SMS code. The presenter answers through getSmsCode, which starts a 60-second countdown on
 * that button. The confirm button runs commitData, which validates the form, encrypts the password
 * and posts either register or forgetPwd. mRunning blocks repeat submits until showError clears
 * it; both success callbacks save the phone in SPUtils and close the screen.
 */
package com.ralvolor.cjxt.view.activities;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.present.dagger.component.DaggerRegisterComponent;
import com.ralvolor.cjxt.present.dagger.module.RegisterModule;
import com.ralvolor.cjxt.present.present.RegisterPresent;
import com.ralvolor.cjxt.present.view.RegisterView;
import com.ralvolor.cjxt.utils.AesUtil;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.EyeOpen;
import com.ralvolor.cjxt.view.PasswordEditText;
import com.ralvolor.cjxt.view.base.BaseActivity;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * @描述 注册页
 */

public class RegisterActivity extends BaseActivity<RegisterPresent> implements View.OnClickListener, RegisterView {
    /**
     * SMS operation codes. They are sent as "opttype" when requesting a code, and commitData uses
     * them to choose between register and forgetPwd.
     */
    private static final String SMS_TYPE_REGISTER = "01";
    private static final String SMS_TYPE_RESET = "02";

    private TextView mTvVerifyCode;
    private TextView mTvSure;
    private EditText mEtPhone;
    private PasswordEditText mEtPwd;
    private EditText mEtVerifyCode;
    private CountDownTimer mTimer;
    private String phone;//电话号码
    private String pwd;
    private PasswordEditText mEtPwdAgain;
    private HttpBody httpBody;
    private String sms_code;
    private CheckBox cb;
    /**
     * Intent extra key whose value is TYPE_REGISTER or TYPE_FINDPWD; when the extra is absent,
     * initView defaults to TYPE_REGISTER.
     */
    public static String TYPE = "type";
    /**
     * Set in initView. If the extra is neither 1 nor 2 it stays empty, so the SMS request carries
     * an empty opttype and commitData takes the forgetPwd branch.
     */
    private String func_type = "";
    int type;
    public static int TYPE_REGISTER = 1;
    public static int TYPE_FINDPWD = 2;
    private static final String TAG = "RegisterActivity";
    private TextView tv_protocol;
    /**
     * Set to true once commitData has posted a request, and cleared only in showError. While it is
     * true, further confirm taps are ignored.
     */
    private boolean mRunning;
    @Inject
    RegisterPresent mRegisterPresent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra(TYPE, TYPE_REGISTER);
        View ll_contract = findViewById(R.id.ll_contract);
        String title = "";
        tv_protocol = findViewById(R.id.tv_protocol);
        mTvSure = findViewById(R.id.tv_sure);
        if (type == TYPE_FINDPWD) {
            ll_contract.setVisibility(View.GONE);
            title = "忘记密码";
            func_type = SMS_TYPE_RESET;
            mTvSure.setText("确认");
        } else if (type == TYPE_REGISTER) {
            ll_contract.setVisibility(View.VISIBLE);
            tv_protocol.setText(getString(R.string.protocol, getString(R.string.app_name)));
            title = "注册";
            func_type = SMS_TYPE_REGISTER;
            mTvSure.setText("注册");
        }
        initAppBar(title, R.color.white, true);
        mEtPhone = findViewById(R.id.et_phone);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPwdAgain = findViewById(R.id.et_pwd_again);
        mEtVerifyCode = findViewById(R.id.et_verify_code);
        mTvVerifyCode = findViewById(R.id.tv_verify_code);
        cb = findViewById(R.id.cb);
    }

    @Override
    protected void setListener() {
        mTvVerifyCode.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        // Toggling visibility on the first password field applies the same state to the
        // confirmation field, so both show or hide together.
        mEtPwd.setEyeOpen(new EyeOpen() {
            @Override
            public void open(boolean open) {
                mEtPwdAgain.setOpen(open);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The connectivity check runs before the switch, so offline every button, including the
        // agreement link, only shows the no-network tip.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(getString(R.string.tips_no_network));
        } else
            switch (v.getId()) {
                case R.id.tv_sure:
                    // commitData returns false on any validation or build failure, which leaves
                    // the guard open so the user can correct the form and tap again.
                    if (!mRunning) {
                        mRunning = commitData();
                    }
                    break;
                case R.id.tv_verify_code:
                    // checkPhone also stores the trimmed number in phone, which the request below
                    // reads.
                    if (checkPhone()) {
                        try {
                            RequestBody requestBody = new HttpBody()
                                    .addParams("mobile", phone)
                                    .addParams("opttype", func_type)
                                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                                    .toBody();
                            // The countdown starts only when the presenter reports success through
                            // getSmsCode. On failure, showError with "sms_code" restores the
                            // button.
                            presenter.getSmsCode(requestBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case R.id.tv_protocol:
                    startH5Activity("http://app.example:7777/static/agreement.html", "用户协议");
                    break;
            }

    }

    /**
     * cancelTimer runs first so only one timer ever drives the button. Ticks come every 1000 ms
     * over 60000 ms; for example, 45500 ms remaining shows "45s". The button stays disabled during
     * ticks and is re-enabled with a retry label in onFinish.
     */
    private void showCountDownTime() {
        cancelTimer();
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvVerifyCode.setEnabled(false);
                mTvVerifyCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTvVerifyCode.setEnabled(true);
                mTvVerifyCode.setText("重新获取");
            }
        }.start();
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the Dagger component from the application component and a module holding this
        // activity as the view, then injects the @Inject fields.
        DaggerRegisterComponent.builder().appComponent(MyApplication.getAppComponent())
                .registerModule(new RegisterModule(this))
                .build()
                .inject(this);
    }

    /**
     * Checks run in this order: phone, password pattern, password emptiness, confirmation, code,
     * agreement. The first failure shows a toast and returns false. It returns true only after a
     * request has been handed to the presenter.
     */
    private boolean commitData() {
        if (!checkPhone()) return false;
        pwd = mEtPwd.getText().toString().trim();
        // The password must be 6 to 16 characters and contain at least one digit, one uppercase
        // letter and one lowercase letter. For example, "abc123" fails because it has no uppercase
        // letter, while "Abc123" passes.
        if (!RegexUtils.isMatch("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$", pwd)) {
            ToastUtil.showToast(getString(R.string.tips_for_pwd));
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getString(R.string.not_null, "密码"));
            return false;
        }
        String pwdAgain = mEtPwdAgain.getText().toString().trim();//第二次输入的密码
        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.showToast("确认新密码不能为空");
            return false;
        }
        if (!pwd.equals(pwdAgain)) {
            ToastUtil.showToast("密码不一致,请重新输入");
            // The mismatched confirmation is cleared so the user retypes it rather than editing
            // it.
            mEtPwdAgain.setText("");
            return false;
        }
        //验证码
        sms_code = mEtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(sms_code)) {
            ToastUtil.showToast("请输入4位验证码");
            return false;
        }
        // Only registration requires the agreement checkbox; in find-password mode the row is
        // hidden and this check is skipped.
        if (type == TYPE_REGISTER && !cb.isChecked()) {
            ToastUtil.showToast("请勾选用户协议");
            return false;
        }
        if (httpBody == null) {
            httpBody = new HttpBody();
        }
        //加密密码
        String newPwd = AesUtil.encrypt(pwd, "KEY_PLACEHOLDER_", "IV_PLACEHOLDER__");
        RequestBody body;
        try {
            body = httpBody.addParams("mobile", phone)
                    .addParams("password", newPwd)
                    .addParams("deviceNo", SPUtils.getInstance().getString("uuid"))
                    .addParams("timeTicket", System.currentTimeMillis() + "")
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .addParams("validCode", sms_code)
                    .toBody();
            // The loading dialog is shown only once the body has been built. It is dismissed in
            // register, forgetPwdCallback or showError.
            showLoadingDialog();
            if (func_type == SMS_TYPE_REGISTER) {
                presenter.register(body);
            } else {
                presenter.forgetPwd(body);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
            ToastUtil.showToast("失败");
            return false;
        }
        return true;
    }

    /**
     * Empty input and input rejected by isMobileExact show the same toast. On success the trimmed
     * number is left in phone, which later requests and both success callbacks read.
     */
    private boolean checkPhone() {
        phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.input_right_phone));
            return false;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtil.showToast(getString(R.string.input_right_phone));
            return false;
        }
        return true;
    }

    /**
     * Called by the presenter after a successful code request. A String result is shown as the
     * server's message; anything else shows the default check-your-SMS tip.
     */
    @Override
    public void getSmsCode(Object res) {
        showCountDownTime();
        if (res instanceof String) {
            ToastUtil.showToast(res.toString());
        } else {
            ToastUtil.showToast(getString(R.string.tips_scan_sms));
        }

    }

    /**
     * Every error dismisses the loading dialog and reopens submission. Only "sms_code" also stops
     * the countdown and re-enables the code button with its original label; "register" and
     * "forget" need nothing more.
     */
    @Override
    public void showError(String type, String errorMsg) {
        dismissLoadingDialog();
        mRunning = false;
        ToastUtil.showToast(errorMsg);
        switch (type) {
            case "register":
                break;
            case "forget":
                break;
            case "sms_code":
                mTvVerifyCode.setText("获取验证码");
                mTvVerifyCode.setEnabled(true);
                cancelTimer();
                break;
        }
    }

    /**
     * An empty server message falls back to a default success text. The phone is stored, the saved
     * "pwd" is set to empty, and the screen closes.
     */
    @Override
    public void register(Object msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(TextUtils.isEmpty(msg.toString()) ? "注册成功" : msg.toString());
        SPUtils.getInstance().put("phone", phone);
        SPUtils.getInstance().put("pwd", "");
        finish();
    }

    /**
     * Unlike register, this callback stores only the phone and leaves the saved "pwd" entry
     * untouched.
     */
    @Override
    public void forgetPwdCallback(Object object) {
        dismissLoadingDialog();
        if (object instanceof String) {
            ToastUtil.showToast(object.toString());
        }
        SPUtils.getInstance().put("phone", phone);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no further ticks update the views of a destroyed activity.
        cancelTimer();
    }

    /**
     * Nulling the field after cancel makes repeated calls harmless and lets showCountDownTime
     * start a fresh timer.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
