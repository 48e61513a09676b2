/*
 * Shows the settlement summary for a finished rental order passed in the "orderInfo" intent extra,
 * lets the user pick a coupon, and sends the amount due to the payment screen. bindData fills the
 * rows, registers with EventBus and seeds mPrice from settleBal. A coupon pick comes back in
 * onActivityResult, which either restores the base amount or asks the presenter for the discounted
 * amount; that amount arrives in getActualMoneyCallback and replaces mPrice. The pay button
 * forwards mPrice, the order id and the coupon id to OrderPayActivity, and a posted "pay_success"
 * string closes this screen.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerSettleComponent;
import com.ralvolor.cjxt.present.dagger.module.SettleModule;
import com.ralvolor.cjxt.present.present.SettlePresent;
import com.ralvolor.cjxt.present.view.SettleView;
import com.ralvolor.cjxt.utils.Arith;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettleActivity extends BaseActivity<SettlePresent>
        implements View.OnClickListener, SettleView {

    /**
     * Filled by the component's inject call in injectComponent.
     */
    @Inject
    SettlePresent mSettlePresent;
    private SuperTextView mStv_order;
    private SuperTextView mStv_time_total;
    private SuperTextView mStv_milage_total;
    private SuperTextView mStv_fee_lowest;
    private SuperTextView mStv_fee_total;
    private SuperTextView mStv_setlect_coupon;
    private SuperTextView mStv_fee_insurance;
    private TextView mTv_pay;
    private TextView mTv_fee_need;
    /**
     * Order read from the intent; bindData rounds settleBal in place, so every later read of
     * settleBal sees the rounded value.
     */
    private RentalOrderResponse mOrderInfo;
    /**
     * Coupon id from the last accepted CouponActivity result; null until one arrives, and
     * forwarded as is to OrderPayActivity.
     */
    private String mCustCouponId;
    /**
     * Amount due as currently shown: starts as settleBal, is replaced by the presenter's
     * discounted amount, and goes back to settleBal when the coupon is cleared.
     */
    private double mPrice;

    @Override
    protected int bindLayout() {
        return R.layout.activity_settle;
    }

    @Override
    protected void initView() {
        initAppBar("立即支付", R.color.white, true);
        // findView must run before bindData, which writes into the views it looks up.
        findView();
        bindData();
    }

    private void findView() {
        mStv_order = (SuperTextView) findViewById(R.id.stv_order);
        mStv_time_total = (SuperTextView) findViewById(R.id.stv_time_total);
        mStv_milage_total = (SuperTextView) findViewById(R.id.stv_milage_total);
        mStv_fee_lowest = (SuperTextView) findViewById(R.id.stv_fee_lowest);
        mStv_fee_total = (SuperTextView) findViewById(R.id.stv_fee_total);
        mStv_setlect_coupon = (SuperTextView) findViewById(R.id.stv_setlect_coupon);
        mStv_fee_insurance = (SuperTextView) findViewById(R.id.stv_insurance);
        mTv_pay = (TextView) findViewById(R.id.tv_pay);
        mTv_fee_need = (TextView) findViewById(R.id.tv_fee_need);
    }

    /**
     * Needs the intent to carry an "orderInfo" extra, since every row is filled from its fields.
     */
    private void bindData() {
        // 接受数据
        mOrderInfo = (RentalOrderResponse) getIntent().getSerializableExtra("orderInfo");
        // 订单号
        mStv_order.setRightString(mOrderInfo.orderNo);
        // 时长
        mStv_time_total.setRightString(mOrderInfo.actualRuntime + "分钟");
        // 里程
        mStv_milage_total.setRightString(mOrderInfo.actualMile + "公里");
        // 起步费
        mStv_fee_lowest.setRightString(mOrderInfo.rentStartFee + "元");
        // 费用合计
        mStv_fee_total.setRightString(mOrderInfo.settleBal + "元");
        // 保险费
        if (mOrderInfo.noDeductible > 0) {
            mStv_fee_insurance.setRightString(mOrderInfo.noDeductible + "元");
        } else {
            // Insurance row is hidden when noDeductible is zero or negative.
            mStv_fee_insurance.setVisibility(View.GONE);
        }
        // 本次需支付
        if (mOrderInfo.settleBal > 0) {
            // Rounds to two places only when positive and writes the result back into the order,
            // so the reset in onActivityResult reuses this rounded amount.
            mOrderInfo.settleBal = Arith.round(mOrderInfo.settleBal, 2);
        }
        mTv_fee_need.setText(mOrderInfo.settleBal + "元");

        // 记录价格
        mPrice = mOrderInfo.settleBal;
        // 注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        mStv_setlect_coupon.setOnClickListener(this);
        mTv_pay.setOnClickListener(this);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the component from the app component and a SettleModule bound to this view, then
        // injects this activity's fields.
        DaggerSettleComponent
                .builder()
                .appComponent(MyApplication.getAppComponent())
                .settleModule(new SettleModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens CouponActivity in choose mode for this order; the choice returns to
            // onActivityResult under CODE_REQUEST_COUPON.
            case R.id.stv_setlect_coupon:
                intent = new Intent(this, CouponActivity.class);
                intent.putExtra("chooseType", true);
                intent.putExtra("rentalId", mOrderInfo.rentOrderId);
                startActivityForResult(intent, Constants.CODE_REQUEST_COUPON);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tv_pay:
                // Sends whatever mPrice holds now: the base settleBal or the last discounted
                // amount received.
                intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("price", mPrice);
                intent.putExtra("rentOrderId", mOrderInfo.rentOrderId);
                intent.putExtra("custCouponId", mCustCouponId);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with both the coupon request and result codes are handled; anything else
        // leaves the price and coupon unchanged.
        if (requestCode == Constants.CODE_REQUEST_COUPON && resultCode == Constants.CODE_RESULT_COUPON) {
            String custCouponName = data.getStringExtra("custCouponName");
            // Stored before the name check, so a cleared choice still records whatever id the
            // result carries.
            mCustCouponId = data.getStringExtra("custCouponId");
            //判断如果取消选取优惠券
            if (TextUtils.isEmpty(custCouponName)) {
                // 计算出当前价格，赋值给临时价格
                mPrice = mOrderInfo.settleBal;
                // Empty name means the coupon was removed: price falls back to settleBal and the
                // row shows the prompt again.
                if (mPrice > 0) {
                    mPrice = Arith.round(mPrice, 2);
                }
                mTv_fee_need.setText(mPrice + "元");
                mStv_setlect_coupon.setRightString("请选择优惠券");
            } else {
                // A named coupon triggers a presenter request; mPrice keeps its previous value
                // until getActualMoneyCallback delivers the discounted amount.
                mStv_setlect_coupon.setRightString(custCouponName);
                //选择了有效的优惠券，请求优惠后的参数
                presenter.getActualPayMoney(mOrderInfo.rentOrderId, mCustCouponId);
            }
        }
    }

    @Override
    public void error(String msg) {
        // A failed request only closes the dialog and toasts, leaving mPrice and the shown amount
        // unchanged.
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void getActualMoneyCallback(Object object) {
        dismissLoadingDialog();
        // A null result leaves both the price and the text untouched.
        if (object != null) {
            try {
                // The result must be a Double; any other type throws, is logged, and the previous
                // mPrice is shown again.
                mPrice = (Double) object;
                if (mPrice > 0) {
                    //保留两位小数
                    mPrice = Arith.round(mPrice, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "优惠后的金额强转出错");
            }
            mTv_fee_need.setText(mPrice + "元");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in bindData.
        EventBus.getDefault().unregister(this);
    }

    // 允许在主线程调用接受数据，整个方法在主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(String paySuccess) {
        // Only the exact string "pay_success" closes this screen; other String events on the bus
        // are ignored.
        if ("pay_success".equals(paySuccess)) {
            finish();
        }
    }
}
