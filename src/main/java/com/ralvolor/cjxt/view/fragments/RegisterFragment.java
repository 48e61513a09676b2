/*
 * Registration form. Every click first requires a network connection; tapping the SMS-code text
 * only validates the phone number. createAccount checks phone, password and SMS code, builds a
 * JSON body and sends it through the inherited presenter. When registration succeeds, register()
 * saves the phone to preferences, clears the form and posts the "page-login" string on EventBus.
 * Request failures come back through showError with a type key.
 */
package com.ralvolor.cjxt.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.BaseFragment;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.present.present.RegisterPresent;
import com.ralvolor.cjxt.present.view.RegisterView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.customView.SuperEditText;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseFragment<RegisterPresent>  implements View.OnClickListener, RegisterView {
    private static final String TAG = RegisterFragment.class.getSimpleName();
    @Inject
    RegisterPresent RegisterPresent;

    private SuperEditText et_account;
    private SuperEditText et_pwd;
    private EditText et_sms_code;
    private TextView tv_sms_code;
    private TextView tv_protocol;
    private Button btn_create;
    /**
     * createAccount ticks it for the user if unticked, and register() unticks it after success.
     */
    private CheckBox cb; //同意注册协议，点击按钮时是否勾选，勾选则不需要再次勾选
    private HttpBody httpBody;
    private String sms_code;
    /**
     * Written by checkPhone even when the number fails validation; createAccount and register()
     * read it afterwards.
     */
    private String phone;
    private String pwd;

    @Override
    protected void iniData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        et_account = view.findViewById(R.id.et_account);
        et_pwd = view.findViewById(R.id.et_pwd);
        et_sms_code = view.findViewById(R.id.et_sms_code);
        tv_sms_code = view.findViewById(R.id.tv_sms_code);
        tv_protocol = view.findViewById(R.id.tv_protocol);
        btn_create = view.findViewById(R.id.btn_create);
        cb = view.findViewById(R.id.cb);
    }

    @Override
    protected void injectComponent() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_sms_code.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        btn_create.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The connection check runs before the switch, so even a protocol tap without a network
        // shows the no-network toast.
        if (!NetworkUtils.isConnected(this.getContext())) {
            ToastUtil.showToast(getString(R.string.tips_no_network));
            return;
        }
        switch (v.getId()) {
            case R.id.tv_sms_code:
                if(!checkPhone()){
                    return;
                }
                break;
            case R.id.tv_protocol:

                break;
            case R.id.btn_create:

                createAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: phone via checkPhone, password rule, password empty, SMS code empty.
     * The first failure shows its toast and stops.
     */
    private void createAccount() {
        if(!checkPhone()){
            return;
        }

        pwd = et_pwd.getText().toString().trim();
        // Same rule as the login form: 6–16 characters with a digit, an uppercase and a lowercase
        // letter. For example, "Abc123" passes and "abc123" fails.
        if (!RegexUtils.isMatch
                ("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$", pwd)) {
            ToastUtil.showToast(getString(R.string.tips_for_pwd));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getString(R.string.not_null,"密码"));
            return;
        }

        sms_code = et_sms_code.getText().toString().trim();
        if (TextUtils.isEmpty(sms_code)) {
            ToastUtil.showToast(getString(R.string.not_null,"短信验证码"));
            return;
        }
        // An unticked agreement box is ticked here instead of blocking registration.
        if (!cb.isChecked()) {
            cb.setChecked(true);
        }
        try {
            if(httpBody==null){
                httpBody = new HttpBody();
            }
            // The body uses the phone captured by checkPhone, the saved uuid and sysId, the
            // entered SMS code, and the current epoch milliseconds as a string.
            RequestBody body = httpBody
                    .addParams("mobile", phone)
                    .addParams("password", pwd)
                    .addParams("deviceNo", SPUtils.getInstance().getString("uuid"))
                    .addParams("timeTicket", System.currentTimeMillis()+"")
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .addParams("validCode", sms_code)
                    .toBody();
            presenter.register(body);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
            ToastUtil.showToast("sorry!  注册失败");
        }
    }

    /**
     * Returns false after showing a toast for an empty or malformed number. The trimmed text is
     * stored in phone either way.
     */
    private boolean checkPhone(){
        phone = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.not_null,"手机号"));
            return false;
        } else if (!RegexUtils.isMobileExact(phone)) {
            ToastUtil.showToast(getString(R.string.tips_for_account));
            return false;
        }
        return true;
    }



    @Override
    public void getSmsCode(Object data) {
        // A successful SMS request only tells the user to check their messages.
        ToastUtil.showToast(getString(R.string.tips_scan_sms));
    }

    @Override
    public void showError(String type, String msg) {
        // For "sms_code" and "register" the server message is shown as given; any other type shows
        // a generic request-failed toast.
        switch (type) {
            case "sms_code":
                ToastUtil.showToast(msg);
                break;
            case "register":
                ToastUtil.showToast(msg);
                break;
            default:
                ToastUtil.showToast("请求失败");
                break;
        }
    }

    @Override
    public void register(Object msg) {
        // An empty success message falls back to a default success text. Saving the phone lets
        // LoginFragment prefill it. The "page-login" event is posted after the form is reset.
        ToastUtil.showToast(TextUtils.isEmpty(msg.toString()) ? "注册成功" : msg.toString());
        SPUtils.getInstance().put("phone",phone);
        et_account.setText("");
        et_sms_code.setText("");
        et_pwd.setText("");
        if (cb.isChecked()) {
            cb.setChecked(false);
        }
        EventBus.getDefault().post("page-login");

    }

    @Override
    public void forgetPwdCallback(Object object) {

    }

}
