/*
 * Shows the account screen: the stored phone number or a guest label, plus rows that lead to
 * orders, wallet, verification, violations, messages and settings. onResume sets the name from the
 * stored token and phone, and onClick uses the same token to choose between the login screen and
 * the tapped row's destination. The verification row first asks the presenter for the identity
 * state, using the stored phone and system id. The presenter answers through getState or error.
 */
package com.ralvolor.cjxt.view.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.present.dagger.component.DaggerPersonComponent;
import com.ralvolor.cjxt.present.dagger.module.PersonModule;
import com.ralvolor.cjxt.present.present.PersonalPresent;
import com.ralvolor.cjxt.present.view.PersonView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.CenterDialog;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class PersonalCenterActivity extends BaseActivity<PersonalPresent> implements View.OnClickListener, PersonView {
    private static final String TAG = "PersonalCenterActivity";
    @Inject
    PersonalPresent personalPresent;
    private TextView mTvUserName;
    private ImageView mIv_user_head;
    private SuperTextView mTvOrder;
    private SuperTextView mTvWallet;
    private SuperTextView mTvVerify;
    private SuperTextView mTvViolation_record;
    private SuperTextView mStv_message;
    private SuperTextView mStv_setting;
    private CenterDialog centerDialog;
    private TextView tv_car_guide;
    private static final int DIALOG_SCENE_CALL = 1;
    private static final int DIALOG_SCENE_LOGOUT = 2;
    private int mCurrent_scene;
    private TextView tv_reset_psw;
    private TextView tv_identify;
    private TextView mTvLogout;
    private TextView mTvServicePhone;
    private TextView mTvAppVersion;

    @Override
    protected int bindLayout() {
        return R.layout.activity_person_center;
    }

    @Override
    protected void initView() {
        initAppBar("个人账户", R.color.white, true);
        mTvUserName = findViewById(R.id.tv_user_name);
        mIv_user_head = findViewById(R.id.iv_user_head);
        mTvOrder = findViewById(R.id.stv_order);
        mTvWallet = findViewById(R.id.stv_wallet);
        mTvVerify = findViewById(R.id.stv_verify);
        mTvViolation_record = findViewById(R.id.stv_violation_record);
        mStv_message = findViewById(R.id.stv_message);
        mStv_setting = findViewById(R.id.stv_setting);
    }

    @Override
    protected void setListener() {
        mTvUserName.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
        mTvWallet.setOnClickListener(this);
        mTvVerify.setOnClickListener(this);
        mTvViolation_record.setOnClickListener(this);
        mStv_message.setOnClickListener(this);
        mStv_setting.setOnClickListener(this);
        mIv_user_head.setOnClickListener(this);

    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the component that fills personalPresent with a presenter tied to this activity
        // as its view.
        DaggerPersonComponent.builder().appComponent(MyApplication.getAppComponent())
                .personModule(new PersonModule(this)).build().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the label reflects a login or logout done on another
        // screen.
        String token = SPUtils.getInstance().getString("token");
        if (!TextUtils.isEmpty(token)) {
            mTvUserName.setText(SPUtils.getInstance().getString("phone"));
        } else {
            mTvUserName.setText("游客");
        }
    }


    @Override
    public void onClick(View v) {
        String token = SPUtils.getInstance().getString("token");
        // With no token, the user is sent to the login screen, whether or not a phone number is
        // stored. This also covers the name and head views, which do nothing when a token exists.
        if (TextUtils.isEmpty(token)) {
            String phone = SPUtils.getInstance().getString("phone");
            if (TextUtils.isEmpty(phone)) {
                startActivity(LoginActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
        } else {
            // The order, wallet, violation, message and setting rows open their screens directly;
            // the verify row goes through checkState first.
            switch (v.getId()) {
                case R.id.stv_order:
                    startActivity(OrderActivity.class);
                    break;
                case R.id.stv_wallet:
                    startActivity(WalletActivity.class);
                    break;
                case R.id.stv_verify:
                    checkState();
                    break;
                case R.id.stv_violation_record:
                    startActivity(ViolationActivity.class);
                    break;
                case R.id.stv_message:
                    startActivity(MessageActivity.class);
                    break;
                case R.id.stv_setting:
                    startActivity(SettingActivity.class);
                    break;
            }
        }
    }

    /**
     * Builds the body from the stored "phone" and "key_sysid" values. If building it throws, the
     * error is only logged and the tap has no visible effect.
     */
    private void checkState() {
        try {
            RequestBody body = new HttpBody().addParams("mobile", SPUtils.getInstance().getString("phone")).
                    addParams("sysId", SPUtils.getInstance().getString("key_sysid")).toBody();
            presenter.getIdentifyState(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getState(String state) {
        LogUtils.e("getState" + state);
        // The returned state is only logged, and IdentifyActivity opens whatever its value is.
        startActivity(IdentifyActivity.class);
    }

    @Override
    public void error(String error) {
        // A failed lookup is only logged, so the user stays on this screen with no message.
        LogUtils.e("getStateerror" + error);
    }
}
