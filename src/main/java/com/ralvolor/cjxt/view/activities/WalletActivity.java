/*
 * Shows the user's wallet: the balance, the deposit, and links to recharge, bill details, coupons,
 * invoices and the deposit/refund screen. On each resume, requestData sends two requests through
 * the inherited presenter, both keyed by the phone number saved in preferences: one for wallet
 * detail and one for refund status. The presenter answers through showWalletDetail,
 * rebackStatusCallback or error. Those replies are kept in mWalletResponse and mData, and the
 * deposit screen opens only once both have arrived. The balance text shown on screen is read back
 * later to pass the current balance to the recharge screen.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.RebackStatusData;
import com.ralvolor.cjxt.model.WalletResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerWalletComponent;
import com.ralvolor.cjxt.present.dagger.module.WalletModule;
import com.ralvolor.cjxt.present.present.WalletPresent;
import com.ralvolor.cjxt.present.view.WalletView;
import com.ralvolor.cjxt.utils.CommonUtil;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.ColorFontTextView;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class WalletActivity extends BaseActivity<WalletPresent> implements View.OnClickListener, WalletView {
    private static final String TAG = WalletActivity.class.getSimpleName();
    /**
     * Filled by the injector through the component built in injectComponent; the requests below go
     * through the inherited presenter field, not this one.
     */
    @Inject
    WalletPresent walletPresent;
    private Button mBtnRecharge;
    private Button mBtn_recharge_refund;
    private SuperTextView mStvMoneyDetail;
    private SuperTextView stv_coupon;    //优惠券
    private SuperTextView stv_invoice;   //发票
    private SuperTextView stv_deposit;   //押金
    /**
     * Null until a wallet reply parses; together with mData it decides whether the deposit screen
     * can open.
     */
    private WalletResponse mWalletResponse;
    private ColorFontTextView mTvMoney;
    /**
     * Refund status from rebackStatusCallback; stays null if that request fails or has not replied
     * yet.
     */
    private RebackStatusData mData;

    @Override
    protected int bindLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        initAppBar("我的钱包", R.drawable.wallet_top_background, false);
        mBtnRecharge = findViewById(R.id.btn_recharge);
        mBtn_recharge_refund = findViewById(R.id.btn_recharge_refund);

        mTvMoney = findViewById(R.id.tv_balance);
        // Puts a zero in the balance view before any reply arrives, so onClick always has text to
        // read.
        mTvMoney.setTextStyle("0", "0", "36");
        mStvMoneyDetail = findViewById(R.id.stv_money_detail);

        stv_coupon = findViewById(R.id.stv_coupon);
        stv_invoice = findViewById(R.id.stv_invoice);
        stv_deposit = findViewById(R.id.stv_deposit);

    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the wallet component from the app-wide component and a module holding this
        // activity as the view, then injects walletPresent.
        DaggerWalletComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .walletModule(new WalletModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void setListener() {
        mBtnRecharge.setOnClickListener(this);
        mStvMoneyDetail.setOnClickListener(this);
        stv_coupon.setOnClickListener(this);
        stv_invoice.setOnClickListener(this);
        stv_deposit.setOnClickListener(this);
        mBtn_recharge_refund.setOnClickListener(this);
    }

    /**
     * Does nothing when a phone number is missing or empty, not even showing a message. Otherwise
     * it opens one loading dialog for both requests, and whichever callback comes first dismisses
     * it.
     */
    private void requestData() {
        if (NetworkUtils.isConnected(this)) {
            String phone = SPUtils.getInstance().getString("phone");
            if(!TextUtils.isEmpty(phone)){
                showLoadingDialog();
                presenter.getWalletDetail(phone);

                // If building the JSON body fails, only the refund-status query is skipped; the
                // wallet request has already been sent.
                try {
                    RequestBody body = new HttpBody()
                            .addParams("mobile", phone)
                            .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                            .toBody();
                    presenter.getRebackStatus(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            ToastUtil.showToast("网络异常!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                //去除“元”
                String str = mTvMoney.getText().toString();
                // The balance is passed as text. If "元" is present, the text before its first
                // occurrence is sent, so "12.50元" gives "12.50"; if "元" sits at index 0, the
                // default "0" is kept; without "元" the whole text is passed unchanged.
                String freeBalance = "0";
                if(str.contains("元")){
                    int endIndex = str.indexOf("元");
                    if(endIndex>0){
                        freeBalance = str.substring(0, endIndex);
                    }
                }else{
                    freeBalance = str;
                }

                intent.putExtra(RechargeActivity.KEY_INTENT_FREEBAL,freeBalance);
                startActivity(intent);
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.stv_money_detail:
                //账单明细
                startActivity(TransactionDetailActivity.class);
                break;
            case R.id.stv_coupon:
                //优惠券明细
                startActivity(CouponActivity.class);
                break;
            case R.id.stv_invoice:
                // 发票明细
                startActivity(InvoiceListActivity.class);
                break;
            // The deposit row and the refund button share one branch. It passes three deposit
            // amounts from the wallet reply plus the refund status and app id, so both replies
            // must be present.
            case R.id.stv_deposit:
            case R.id.btn_recharge_refund:
                //押金
                if (mWalletResponse != null && mData != null) {
                    DepositActivity.startDepositActivity(this, mWalletResponse.tableEarnestBal, mWalletResponse.laveEarnestBal, mWalletResponse.earnestBal, mData.status, mData.appId);
                } else {
                    ToastUtil.showToast("未获取到数据");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The reply arrives as an untyped object, so Gson serializes it back to JSON and parses that
     * into WalletResponse. A null or empty-string reply only closes the dialog. A syntax error
     * shows a parse-failure toast and leaves the previous mWalletResponse in place.
     */
    @Override
    public void showWalletDetail(Object object) {
        //得到数据,刷新UI
        dismissLoadingDialog();
        if (object != null && !object.equals("")) {
            Gson gson = new Gson();
            String json = gson.toJson(object);
            try {
                mWalletResponse = gson.fromJson(json, WalletResponse.class);

                if (mWalletResponse != null) {
                    String moneyDeposit;
                    // When needPrepay is "02", the row shows the no-deposit label and both the
                    // deposit row and the refund button are disabled. Otherwise it shows
                    // earnestBal, formatted by getTwoSitesMoney, followed by "元".
                    if ("02".equals(mWalletResponse.needPrepay)) {
                        //免押金
                        moneyDeposit = "免押金";
                    } else {
                        moneyDeposit = CommonUtil.getTwoSitesMoney(mWalletResponse.earnestBal) + "元";
                    }
                    stv_deposit.setRightString(moneyDeposit);
                    stv_deposit.setEnabled(!"02".equals(mWalletResponse.needPrepay));
                    mBtn_recharge_refund.setEnabled(!"02".equals(mWalletResponse.needPrepay));
                    // The balance comes from freeBal; onClick later reads this text back for the
                    // recharge screen.
                    mTvMoney.setTextStyle(CommonUtil.getTwoSitesMoney(mWalletResponse.freeBal), CommonUtil.getTwoSitesMoney(mWalletResponse.freeBal), "36");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast("数据解析异常");
            }
        }
    }


    /**
     * A wallet failure shows the server message, or a fallback when the message is null, and then
     * closes the activity. A refund-status failure only shows a toast, so mData stays null and the
     * deposit screen stays blocked. Any other type just closes the dialog.
     */
    @Override
    public void error(String type, String msg) {
        dismissLoadingDialog();

        switch (type) {
            case "type_wallet":
                ToastUtil.showToast(msg == null ? "获取钱包参数失败" : msg);
                this.finish();
                break;
            case "reback_status":
                ToastUtil.showToast("查询退款状态失败");
                break;
        }
    }

    @Override
    public void rebackStatusCallback(RebackStatusData data) {
        dismissLoadingDialog();
        mData = data;
    }
    /**
     * Requesting here rather than once at creation refreshes balance and deposit each time the
     * user returns, for example after recharging.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

}
