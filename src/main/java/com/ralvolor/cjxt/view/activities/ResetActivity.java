/*
 * Change-password screen. modifyPsw checks connectivity, then requires the old password, new
 * password and repeated new password, with both the old and new passwords matching the same
 * pattern. It encrypts the old and new passwords with AesUtil and sends them, together with the
 * stored "phone" and "key_sysid", through presenter.modifyPwd. The presenter answers through
 * resetPwdCallback or error, and both dismiss the loading dialog.
 */
package com.ralvolor.cjxt.view.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.present.dagger.component.DaggerModifyPwdComponent;
import com.ralvolor.cjxt.present.dagger.module.ModifyPwdModule;
import com.ralvolor.cjxt.present.present.ModifyPwdPresent;
import com.ralvolor.cjxt.present.view.ModifyPwdView;
import com.ralvolor.cjxt.utils.AesUtil;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.EyeOpen;
import com.ralvolor.cjxt.view.PasswordEditText;
import com.ralvolor.cjxt.view.base.BaseActivity;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class ResetActivity extends BaseActivity<ModifyPwdPresent> implements View.OnClickListener, ModifyPwdView {
    private PasswordEditText se_old;
    private PasswordEditText se_new;
    private PasswordEditText se_new_again;
    private TextView btn_save;

    @Override
    protected int bindLayout() {
        return R.layout.activity_reset_psw;
    }

    @Inject
    ModifyPwdPresent modifyPwdPresent;

    @Override
    protected void initView() {
        initAppBar("修改密码", R.color.white, true);
        se_old = (PasswordEditText) findViewById(R.id.et_pwd_old);
        se_new = (PasswordEditText) findViewById(R.id.et_pwd_new);
        se_new_again = (PasswordEditText) findViewById(R.id.et_pwd_new_again);
        btn_save = findViewById(R.id.tv_sure);

    }

    @Override
    protected void setListener() {
        btn_save.setOnClickListener(this);
        // Toggling visibility on the new-password field applies the same state to the repeat
        // field.
        se_new.setEyeOpen(new EyeOpen() {
            @Override
            public void open(boolean open) {
                se_new_again.setOpen(open);
            }
        });
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerModifyPwdComponent.builder().appComponent(MyApplication.getAppComponent())
                .modifyPwdModule(new ModifyPwdModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
               modifyPsw();
                break;
        }
    }

    private void modifyPsw() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast("网络异常!");
            return;
        }
        String oldPwd = se_old.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast("请输入旧密码");
            return;
        }
        // The old password must also match the 6-to-16-character digit/upper/lower pattern, so one
        // that does not match is rejected here without any request being sent.
        if (!RegexUtils.isMatch("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$", oldPwd)) {
            ToastUtil.showToast(getString(R.string.tips_for_pwd));
            return;
        }
        String newPwd = se_new.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showToast("请输入新密码");
            return;
        }
        if (!RegexUtils.isMatch("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$", newPwd)) {
            ToastUtil.showToast(getString(R.string.tips_for_pwd));
            return;
        }
        String newPwdAgain = se_new_again.getText().toString().trim();
        if (TextUtils.isEmpty(newPwdAgain)) {
            ToastUtil.showToast("请再次输入新密码");
            return;
        }
        // A mismatch clears only the repeat field; the new password stays as typed.
        if (!newPwd.equals(newPwdAgain)) {
            ToastUtil.showToast("两次输入密码不一致,请重新输入");
            se_new_again.setText("");
            return;
        }
        RequestBody requestBody;
        //加密密码
        String old = AesUtil.encrypt(oldPwd, "KEY_PLACEHOLDER_", "IV_PLACEHOLDER__");
        String news = AesUtil.encrypt(newPwd, "KEY_PLACEHOLDER_", "IV_PLACEHOLDER__");
        try {
            requestBody = new HttpBody().addParams("opwd", old)
                    .addParams("npwd", news)
                    .addParams("mobile", SPUtils.getInstance().getString("phone"))
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .toBody();
            showLoadingDialog();
            presenter.modifyPwd(requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetPwdCallback(Object object) {
        dismissLoadingDialog();
        // The result is cast to String, and only "1" counts as success; any other string shows the
        // failure toast and keeps the screen open.
        if (((String) object).equals("1")) {
            ToastUtil.showToast("修改成功");
            // The saved token is cleared before opening LoginActivity, so the user has to sign in
            // again with the new password.
            SPUtils.getInstance().put("token","");
            startActivity(LoginActivity.class);
            finish();
        } else {
            ToastUtil.showToast("修改失败");
        }
    }

    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        // A null error message falls back to the generic failure text.
        ToastUtil.showToast(msg == null ? "修改失败" : msg);
    }
}
