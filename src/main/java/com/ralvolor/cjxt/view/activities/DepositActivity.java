/*
 * Shows the required and the paid deposit that startDepositActivity passes as Intent extras. It
 * sends the user on to pay the outstanding amount, to request a refund or to cancel a pending
 * refund. The "status" extra picks the refund action: "01" cancels a refund through the presenter
 * using "appid", and "02" opens RefundActivity. The screen registers on the default EventBus in
 * initView and unregisters in onDestroy. While registered, the String messages "recharge_success"
 * and "apply_reback_success" close it.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.present.dagger.component.DaggerDepositComponent;
import com.ralvolor.cjxt.present.dagger.module.DepositModule;
import com.ralvolor.cjxt.present.present.DepositPresent;
import com.ralvolor.cjxt.present.view.DepositView;
import com.ralvolor.cjxt.utils.CommonUtil;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositActivity extends BaseActivity<DepositPresent> implements View.OnClickListener, DepositView {
    @Inject
    DepositPresent mDepositPresent;
    private SuperTextView mStvDepositNeed;
    private SuperTextView mStvDepositPayed;
    private TextView mTvRefund;
    private Button mBtnRecharge;
    /**
     * Paid deposit. It is shown on screen, passed to payment and refund, and must be above 0
     * before a refund can start.
     */
    private double mEarnestBal;
    /**
     * Outstanding deposit. Recharging is allowed only while it is above 0.
     */
    private double mLaveEarnestBal;
    /**
     * Refund state. Only "01" and "02" change the label and the click action. Any other value
     * leaves the label at its layout default and makes its tap do nothing.
     */
    private String mStatus;
    private String mAppid;

    @Override
    protected int bindLayout() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initView() {
        initAppBar("分时押金", R.color.white, true);
        mStvDepositNeed = (SuperTextView) findViewById(R.id.stv_deposit_need);
        mStvDepositPayed = (SuperTextView) findViewById(R.id.stv_deposit_not_pay);
        mTvRefund = (TextView) findViewById(R.id.tv_refund);
        mBtnRecharge = (Button) findViewById(R.id.btn_recharge);

        // Missing extras read as 0, which blocks both recharge and refund.
        mEarnestBal = getIntent().getDoubleExtra("earnestBal", 0);
        mLaveEarnestBal = getIntent().getDoubleExtra("laveEarnestBal", 0);
        double tableEarnestBal = getIntent().getDoubleExtra("tableEarnestBal", 0);

        mStvDepositNeed.setRightString(CommonUtil.getTwoSitesMoney(tableEarnestBal) + "元");
        mStvDepositPayed.setRightString(CommonUtil.getTwoSitesMoney(mEarnestBal) + "元");
        mStatus = getIntent().getStringExtra("status");
        if (TextUtils.equals("01", mStatus)) {
            mTvRefund.setText("取消退款");
        } else if (TextUtils.equals("02", mStatus)) {
            mTvRefund.setText("押金退款");
        }
        mAppid = getIntent().getStringExtra("appid");
        // Registration must be paired with the unregister in onDestroy, or the bus keeps a
        // reference to the closed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        mTvRefund.setOnClickListener(this);
        mBtnRecharge.setOnClickListener(this);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerDepositComponent.builder().appComponent(getAppComponent()).depositModule(new DepositModule(this))
                .build().inject(this);
    }

    /**
     * The extra keys written here must match the keys initView reads. The intent carries no result
     * request, so this screen only closes itself and returns nothing.
     */
    public static void startDepositActivity(Context context, double tableEarnestBal, double laveEarnestBal, double earnestBal, String status, String appid) {
        Intent intent = new Intent(context, DepositActivity.class);
        intent.putExtra("tableEarnestBal", tableEarnestBal);
        intent.putExtra("laveEarnestBal", laveEarnestBal);
        intent.putExtra("earnestBal", earnestBal);
        intent.putExtra("status", status);
        intent.putExtra("appid", appid);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                // For example, laveEarnestBal 200 opens the pay screen with 200 outstanding, while
                // 0 only shows a toast.
                if (mLaveEarnestBal > 0) {
                    DepositPayActivity.startDepositPayActivity(this, mLaveEarnestBal, mEarnestBal);
                } else {
                    ToastUtil.showToast("您已经支付过押金,无需重复支付");
                }

                break;
            case R.id.tv_refund:
                if (TextUtils.equals("01", mStatus)) {
                    cancelReback();
                } else if (TextUtils.equals("02", mStatus)) {
                    if (mEarnestBal > 0) {
                        RefundActivity.startRefundActivity(this, mEarnestBal);
                    } else {
                        ToastUtil.showToast("您还未交过押金");
                    }

                }
                break;
        }
    }

    private void cancelReback() {
        // A null or empty appid shows a toast and sends no request, so the loading dialog is never
        // opened.
        if (!TextUtils.isEmpty(mAppid)) {
            showLoadingDialog();
            presenter.cancelReback(this.mAppid);
        } else {
            ToastUtil.showToast("appid不能为空");
        }
    }

    /**
     * Runs on the main thread for any String posted to the default bus, but only the two messages
     * checked here close the screen. It overloads finish, and the no-argument call inside is
     * Activity.finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(String msg) {
        if ("recharge_success".equals(msg)) {
            finish();
        } else if (TextUtils.equals("apply_reback_success", msg)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void cancelRebackCallback(Object object) {
        dismissLoadingDialog();
        // Shows the presenter's reply as text and closes the screen. The reply must not be null,
        // because toString is called on it.
        ToastUtil.showToast(object.toString());
        finish();
    }

    @Override
    public void error(String errmsg) {
        dismissLoadingDialog();
        ToastUtil.showToast(errmsg);
    }
}
