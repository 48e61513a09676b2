/*
 * Shows the user's coupons in three fixed tabs and, in choose mode, returns the coupon the user
 * picks. The request sends type, the stored phone number, orderId and sysId, and the presenter
 * answers through success or error. success splits the reply by custCouponStatus into three lists,
 * which onTabSelected swaps into the single adapter. In choose mode (extra "chooseType" true) the
 * type is "02" and the rental id is sent as orderId. Taps on the first tab, or the not_use view,
 * then end the screen with Constants.CODE_RESULT_COUPON.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.CouponRcyAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.CouponResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerCouponComponent;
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

public class CouponActivity extends BaseActivity<CouponPresent> implements CouponView, TabLayout.OnTabSelectedListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "CouponActivity";
    private TabLayout mTab_coupon;
    private RecyclerView mRcy_coupon;
    /**
     * mList1, mList2 and mList3 back tabs 0, 1 and 2. They stay null until success receives a
     * non-empty list.
     */
    private List<CouponResponse> mList1;
    private List<CouponResponse> mList2;
    private List<CouponResponse> mList3;
    private CouponRcyAdapter mCouponRcyAdapter;
    private TextView not_use;
    /**
     * True when the caller wants a coupon chosen. It decides the request type, whether rows are
     * clickable and whether not_use is shown.
     */
    private boolean chooseType;
    @Inject
    CouponPresent couponPresent;
    /**
     * Sent as the "type" parameter. initView overwrites it with "01" for browsing or "02" for
     * choosing.
     */
    private String type = "01";
    /**
     * Stays empty in browse mode, so orderId is sent empty. In choose mode it takes the "rentalId"
     * extra.
     */
    private String mRentalId = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        initAppBar("优惠券", R.color.white, true);
        mTab_coupon = ((TabLayout) findViewById(R.id.tab_coupon));
        initTab();
        mRcy_coupon = ((RecyclerView) findViewById(R.id.rcy_coupon));
        not_use = ((TextView) findViewById(R.id.not_use));
        mRcy_coupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chooseType = getIntent().getBooleanExtra("chooseType", false);
        // Browse mode hides not_use at once, and onTabSelected never shows it again because it
        // changes visibility only when chooseType is true.
        if (!chooseType) {
            not_use.setVisibility(View.GONE);
            type = "01";
        } else {
            type = "02";
            mRentalId = getIntent().getStringExtra("rentalId");
        }
        initAdapter();
    }

    private void initAdapter() {
        mCouponRcyAdapter = new CouponRcyAdapter();
        mRcy_coupon.setAdapter(mCouponRcyAdapter);
        // Passing null in browse mode leaves rows without a click handler, so onItemClick runs
        // only in choose mode.
        mCouponRcyAdapter.setOnItemClickListener(chooseType ? this : null);
    }

    private void initTab() {
        mTab_coupon.setTabMode(TabLayout.MODE_FIXED);
        mTab_coupon.setTabGravity(TabLayout.GRAVITY_FILL);
        mTab_coupon.setTabTextColors(getResColor(R.color.text_color_gray6), getResColor(R.color.coupon_tab_line));
        mTab_coupon.setSelectedTabIndicatorColor(getResColor(R.color.coupon_tab_line));
        // The order in which the tabs are added fixes their positions 0, 1 and 2. onTabSelected
        // and onItemClick rely on those positions.
        mTab_coupon.addTab(mTab_coupon.newTab().setText("可用"));
        mTab_coupon.addTab(mTab_coupon.newTab().setText("不可用"));
        mTab_coupon.addTab(mTab_coupon.newTab().setText("已使用"));
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerCouponComponent.builder().
                appComponent(MyApplication.getAppComponent()).
                couponModule(new CouponModule(this)).
                build().
                inject(this);
    }


    @Override
    protected void setListener() {
        mTab_coupon.addOnTabSelectedListener(this);
        not_use.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        requestData();
    }

    private void requestData() {
        // Without a connection the screen closes right away, and no request or loading dialog is
        // made.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast("网络异常!");
            finish();
        } else {
            try {
                // Reads the phone number saved under the SPUtils key "phone" and the system id
                // saved under "key_sysid".
                String mobile = SPUtils.getInstance().getString("phone");
                RequestBody body = new HttpBody()
                        .addParams("type", type)
                        .addParams("mobile", mobile)
                        .addParams("orderId", mRentalId)
                        .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                        .toBody();
                showLoadingDialog();
                this.presenter.queryCoupon(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void success(List<CouponResponse> data) {
        dismissLoadingDialog();
        // The empty view is set before the data arrives, so an empty or null reply still shows the
        // no-coupon placeholder.
        showListEmpty();
        // For a null or empty reply the three lists are not rebuilt and keep their earlier values,
        // which are null on the first load.
        if (data != null && !data.isEmpty()) {
            mList1 = new ArrayList<>();
            mList2 = new ArrayList<>();
            mList3 = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                CouponResponse couponResponse = data.get(i);
                // Status "01" goes to tab 0, "03" to tab 1 and "02" to tab 2. Any other status is
                // left out of every list.
                if (couponResponse.custCouponStatus.equals("01")) {
                    mList1.add(couponResponse);
                } else if (couponResponse.custCouponStatus.equals("02")) {
                    mList3.add(couponResponse);
                } else if (couponResponse.custCouponStatus.equals("03")) {
                    mList2.add(couponResponse);
                }
            }
            // Shows the first tab's list with adapter type 0, which matches the tab selected by
            // default.
            mCouponRcyAdapter.setType(0);
            mCouponRcyAdapter.setNewData(mList1);
        }

    }

    private void showListEmpty() {
        // The placeholder is built only once. Later calls from success or error reuse the view
        // already set on the adapter.
        if (null == mCouponRcyAdapter.getEmptyView()) {
            View emptyView;
            emptyView = showEmptyView(R.drawable.icon_empty_coupon, "还没有优惠券");
            mCouponRcyAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        showListEmpty();
        ToastUtil.showToast(msg);
    }

    @Override
    public void getActualMoneyCallback(Object object) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The adapter's type is set to the tab position before the tab's list is swapped in, so
        // rows are drawn for that tab.
        mCouponRcyAdapter.setType(tab.getPosition());
        switch (tab.getPosition()) {
            case 0:
                mCouponRcyAdapter.setNewData(mList1);
                // In choose mode the no-coupon option appears only on tab 0, the only tab whose
                // rows can be picked.
                if (chooseType) {
                    if (not_use.getVisibility() != View.VISIBLE) {
                        not_use.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 1:
                mCouponRcyAdapter.setNewData(mList2);
                if (chooseType) {
                    if (not_use.getVisibility() != View.GONE) {
                        not_use.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                mCouponRcyAdapter.setNewData(mList3);
                if (chooseType) {
                    if (not_use.getVisibility() != View.GONE) {
                        not_use.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in setListener.
        mTab_coupon.removeOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_use:
                Intent intent = new Intent();
                // An empty coupon name tells the caller that no coupon was chosen. No custCouponId
                // is sent.
                intent.putExtra("custCouponName", "");
                setResult(Constants.CODE_RESULT_COUPON, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows on tab 0 can be picked, and position indexes mList1 because that is the list
        // shown there.
        if (mTab_coupon.getSelectedTabPosition() == 0) {
            if (chooseType) {
                CouponResponse couponResponse = mList1.get(position);
                Intent intent = new Intent();
                intent.putExtra("custCouponId", couponResponse.custCouponId);
                String custCouponName = "";
                if (couponResponse.couponType.equals("02")) {
                    // For discount type "02", discountPercent "85" becomes 85 / 10 = 8.5, giving
                    // couponTypeName + "券" + "8.5" + "折".
                    custCouponName = couponResponse.couponTypeName + "券" + (Double.parseDouble(couponResponse.discountPercent) / 10) + "折";
                } else if (couponResponse.couponType.equals("01")) {
                    // For type "01" the amount is appended as text, so discountAmount "10" gives
                    // couponTypeName + "券减10". Any other type returns an empty name.
                    custCouponName = couponResponse.couponTypeName + "券减" + couponResponse.discountAmount;
                }
                intent.putExtra("custCouponName", custCouponName);
                setResult(Constants.CODE_RESULT_COUPON, intent);
                finish();
            }
        }
    }
}
