/*
 * Lets the user pick one coupon for an order and returns the resulting payable amount to the
 * calling screen. initView reads orderId from the intent, and initData queries coupons of type
 * "02" for that order, the stored phone and the stored sysId. Tapping a row's child view checks
 * that row, unchecks the rest, and records the coupon id and a display name. The confirm button
 * asks the presenter for the actual payment amount, and getActualMoneyCallback returns the name,
 * amount and couponId with result code 1 before finishing.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.AvailableCouponRcyAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.CouponResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerAvailableCouponComponent;
import com.ralvolor.cjxt.present.dagger.module.CouponModule;
import com.ralvolor.cjxt.present.present.CouponPresent;
import com.ralvolor.cjxt.present.view.CouponView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

@Deprecated
public class AvailableCouponActivity extends BaseActivity<CouponPresent> implements CouponView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecyclerView;
    private AvailableCouponRcyAdapter mAdapter;
    /**
     * Holds the list given to the adapter, so positions from item clicks index into it directly.
     */
    private List<CouponResponse> mList1 = new ArrayList<>();
    private String couponName = "";
    private double totalMoney = 0;
    private TextView mTv_sure;
    private String mActualMoney = "";
    private String mOrderId;
    private String mCouponId = "";
    /**
     * Extra keys the caller reads from the result intent; "couponId" is added as a literal key.
     */
    public static final String KEY_ACTUAL_MONEY = "actualMoney";
    public static final String KEY_COUPON_NAME = "couponName";
    /**
     * Result code passed to setResult together with the chosen coupon data.
     */
    public static final int ACTIVITY_RESULTCODE = 1;
    @Inject
    CouponPresent mCouponPresent;
    @Override
    protected int bindLayout() {
        return R.layout.activity_available_coupon;
    }

    @Override
    protected void initView() {
        initAppBar("选择优惠券", R.color.white, true);
        mTv_sure = (TextView) findViewById(R.id.tv_sure);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initAdapter();
        // requestData and the confirm button both send this order id.
        mOrderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void setListener() {
        mTv_sure.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initAdapter() {
        mAdapter = new AvailableCouponRcyAdapter();
        View emptyView = showEmptyView(R.drawable.icon_empty_coupon, "暂无优惠券，请继续努力！");
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        requestData();
    }

    private void requestData() {
        // Without a network the screen closes at once.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast("网络异常!");
            finish();
            return;
        }
        String phone = SPUtils.getInstance().getString("phone");
        HttpBody httpBody = new HttpBody();
        try {
            RequestBody requestBody = httpBody.addParams("type", "02")
                    .addParams("orderId", mOrderId)
                    .addParams("mobile", phone)
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .toBody();

            presenter.queryCoupon(requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerAvailableCouponComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .couponModule(new CouponModule(this))
                .build().inject(this);
    }

    @Override
    public void success(List<CouponResponse> data) {
        // With no coupons, the confirm button is disabled and greyed out, and the adapter keeps
        // showing its empty view.
        if (data == null || data.isEmpty()){
            mTv_sure.setEnabled(false);
            mTv_sure.setBackground(getResources().getDrawable(R.drawable.bg_grey_all));
        } else {
            mList1 = data;
            mAdapter.setNewData(mList1);
        }
    }

    @Override
    public void error(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void getActualMoneyCallback(Object object) {
        if (null != object) {
            // The amount is turned into a String by concatenation; a null callback value leaves
            // the screen open.
            mActualMoney = object + "";
            Intent intent = new Intent();
            intent.putExtra(KEY_COUPON_NAME, couponName);
            intent.putExtra(KEY_ACTUAL_MONEY, mActualMoney);
            intent.putExtra("couponId", mCouponId);
            setResult(ACTIVITY_RESULTCODE, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // Nothing is requested until a row has been chosen and mCouponId is set.
                if (TextUtils.isEmpty(mCouponId)){
                    ToastUtil.showToast("请选择优惠券");
                    break;
                }
                presenter.getActualPayMoney(mOrderId,mCouponId);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < mList1.size(); i++) {
            CouponResponse couponResponse = mList1.get(i);
            // Single selection: only the tapped position is checked, and every other row is
            // cleared.
            if (i == position){
                couponResponse.isChecked = true;
                mCouponId = couponResponse.custCouponId;
                // Type "01" is a threshold coupon, so useAmount 100 and discountAmount 20 give
                // "满100减20元". Any other type uses the percent, so a discountPercent of "85" gives
                // 8.5 followed by "折".
                if (couponResponse.couponType.equals("01")){
                    couponName = "满" + couponResponse.useAmount + "减" + couponResponse.discountAmount + "元";
                } else {
                    couponName = Double.parseDouble(couponResponse.discountPercent) / 10 + "折";
                }
            } else {
                couponResponse.isChecked = false;
            }
        }
        // All rows are redrawn so that each row shows its new checked state.
        mAdapter.notifyDataSetChanged();
    }
}
