/*
 * Lets the user pay a rental order through one of three channels, picked with check boxes that
 * exclude each other, and ends by posting a "pay_success" event and closing. initData reads the
 * order id, coupon id and price from the launching intent and asks the presenter for the wallet
 * balance. Pressing the pay button sends the order with the chosen channel code, and the presenter
 * answers through successPay or showError. The Alipay branch runs the SDK on a worker thread and
 * returns its result to mHandler on the main thread. The WeChat branch hands off to WXPayUtil and
 * then waits for local broadcasts, while onPause and onResume treat a quick return as a cancel.
 */
package com.ralvolor.cjxt.view.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.alipay.PayResult;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.PayResultResponse;
import com.ralvolor.cjxt.model.WalletResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerOrderPayComponent;
import com.ralvolor.cjxt.present.dagger.module.OrderPayModule;
import com.ralvolor.cjxt.present.present.OrderPayPresent;
import com.ralvolor.cjxt.present.view.OrderPayView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.utils.WXPayUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.wxapi.WxParam;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class OrderPayActivity extends BaseActivity<OrderPayPresent> implements OrderPayView, View.OnClickListener {
    @Inject
    OrderPayPresent orderPayPresent;
    /**
     * Channel code of the checked option: "01" for the Alipay box, "03" for the WeChat box, "04"
     * for the balance box, or "" after the checked box is unchecked. onClick refuses to pay while
     * it is empty, and successPay branches on it.
     */
    private String pay_type;
    private Gson gson;
    /**
     * Read from the "price" extra and 0 when the extra is absent; it is only displayed and is not
     * sent with the payment request.
     */
    private double price;
    TextView order_price;
    private String orderInfo;
    SuperTextView stv_aliPay;
    SuperTextView stv_wxPay;
    private LocalBroadcastManager localBroadcastManager;
    private MyBroadcastReceiver myBroadcastReceiver;
    private String rentOrderId;
    /**
     * Message code the Alipay worker thread uses when it posts its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    TextView tv_pay;
    /**
     * Set when the WeChat SDK is launched so that the next onPause records pauseTime; onPause
     * clears it, so later pauses are ignored.
     */
    private boolean wxPaying;
    /**
     * Wall-clock millis of the pause that followed a WeChat launch, or 0 when none is pending;
     * onResume compares against it and then resets it.
     */
    private long pauseTime;
    private String custCouponId;
    SuperTextView stv_balance;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The Alipay thread always sends the map returned by payV2 as msg.obj, so this
                    // cast matches what startAliPay posts.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    LogUtils.e(TAG, "resultInfo: " + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        synPayResult(resultInfo);
                        ToastUtil.showToast("支付成功");
                        notifySuccessAndFinish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast("支付失败");
                        tv_pay.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that setListener registered, so WeChat broadcasts no longer reach
        // this destroyed activity.
        localBroadcastManager.unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected int bindLayout() {
        return R.layout.order_pay_layout;
    }

    @Override
    protected void initView() {
        initAppBar("订单支付", R.color.white, true);
        stv_aliPay = findViewById(R.id.stv_aliPay);
        stv_wxPay = findViewById(R.id.stv_wxPay);
        stv_balance = findViewById(R.id.stv_balance);
        final CheckBox cb_ali = stv_aliPay.getCheckBox();
        final CheckBox cb_wx = stv_wxPay.getCheckBox();
        final CheckBox cb_balance = stv_balance.getCheckBox();
        tv_pay = findViewById(R.id.tv_pay);
        order_price = findViewById(R.id.order_price);
        // Checking one box unchecks the other two, and their listeners then fire with false and
        // write "". Each listener therefore writes its own code only after unchecking the others,
        // so its code is the last value written.
        cb_ali.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wx.setChecked(false);
                    cb_balance.setChecked(false);
                    pay_type = "01";
                } else {
                    // Unchecking the selected box leaves no channel, and the pay button then asks
                    // the user to choose one.
                    pay_type = "";
                }
            }
        });
        cb_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_ali.setChecked(false);
                    cb_balance.setChecked(false);
                    pay_type = "03";
                } else {
                    pay_type = "";
                }
            }
        });
        cb_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same pattern as the other two boxes, through setDefault, ending with "04".
                    setDefault(cb_ali, cb_wx);
                } else {
                    pay_type = "";
                }
            }
        });
        // Checking balance here runs its listener, so pay_type starts as "04" rather than null.
        cb_balance.setChecked(true);

    }

    /**
     * Selects the balance channel. It clears the other boxes first, then writes "04" last so that
     * it overwrites the "" written by their listeners.
     */
    private void setDefault(CheckBox cb_ali, CheckBox cb_wx) {
        cb_ali.setChecked(false);
        cb_wx.setChecked(false);
        pay_type = "04";
    }

    @Override
    protected void initData() {
        super.initData();
        rentOrderId = getIntent().getStringExtra("rentOrderId");
        custCouponId = getIntent().getStringExtra("custCouponId");
        price = getIntent().getDoubleExtra("price", 0);
        gson = new Gson();
        // order_price must already be bound by initView. The double is concatenated as is, so 25.5
        // shows as ¥25.5 and 30 shows as ¥30.0.
        order_price.setText("¥" + price);
        String phone = SPUtils.getInstance().getString("phone");
        showLoadingDialog();
        // The stored phone number identifies the wallet; showBalance dismisses the loading dialog
        // shown just before.
        presenter.getBalance(phone);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerOrderPayComponent.builder().appComponent(MyApplication.getAppComponent())
                .orderPayModule(new OrderPayModule(this)).build().inject(this);
        // setListener registers with this manager and onDestroy unregisters with it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    /**
     * 生成支付订单
     */
    private void toPay() {
        try {
            // Sends the order id, the channel code and the coupon id. If building the body throws,
            // no request goes out and the button is re-enabled for a retry.
            HttpBody httpBody = new HttpBody();
            RequestBody body = httpBody.addParams("rentOrderId", rentOrderId)
                    .addParams("payChannel", pay_type)
                    .addParams("custCouponId", custCouponId).toBody();
            showLoadingDialog();
            presenter.toPay(body);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("创建支付订单失败");
            tv_pay.setEnabled(true);
        }
    }

    @Override
    protected void setListener() {
        tv_pay.setOnClickListener(this);
        stv_aliPay.setOnClickListener(this);
        stv_wxPay.setOnClickListener(this);
        stv_balance.setOnClickListener(this);
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Listens for both WeChat outcome actions; their names differ in case, so senders must use
        // these exact strings.
        IntentFilter filter = new IntentFilter("wx_pay_success");
        filter.addAction("WX_PAY_FAILED");
        localBroadcastManager.registerReceiver(myBroadcastReceiver, filter);
    }

    @Override
    public void successPay(Object object) {
        if (object != null) {
            // The meaning of object depends on the channel that is checked at the time the
            // response arrives.
            if (pay_type.equals("01")) {
                dismissLoadingDialog();
                // For Alipay the response is the order string, which is passed straight to the
                // SDK.
                orderInfo = (String) object;
                startAliPay(orderInfo);
            } else if (pay_type.equals("03")) {
                // For WeChat the response is turned into JSON and back into a WxParam. The loading
                // dialog stays up until onPause dismisses it once the WeChat screen covers this
                // one.
                wxPaying = true;
                orderInfo = gson.toJson(object);
                WxParam mWxParam = gson.fromJson(orderInfo, WxParam.class);
                WXPayUtil.startWxPay(mWxParam, this);
            } else if (pay_type.equals("04")) {
                // The balance channel needs no third-party step, so a non-null response is treated
                // as payment complete.
                dismissLoadingDialog();
                ToastUtil.showToast("支付成功");
                notifySuccessAndFinish();
            }
        } else {
            // A null response re-enables the button so the user can try again.
            dismissLoadingDialog();
            tv_pay.setEnabled(true);
        }
    }

    /**
     * 从微信支付界面返回时，若离开本页不足1秒，视为用户取消，恢复支付按钮
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pauseTime != 0) {
            long now = System.currentTimeMillis();
            long diff = now - pauseTime;
            // For example, paused at 10000 ms and resumed at 10600 ms gives a diff of 600, which
            // counts as a cancel. Resumed at 12500 ms, the diff is 1500 and the result is left to
            // the broadcast receiver.
            if (diff < 1000) {
                ToastUtil.showToast("用户取消");
                tv_pay.setEnabled(true);
            }
            // Reset so that ordinary resumes later on skip this check.
            pauseTime = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wxPaying) {
            pauseTime = System.currentTimeMillis();
            dismissLoadingDialog();
            wxPaying = false;
        }
    }

    @Override
    public void showError(String type, String msg) {
        dismissLoadingDialog();
        // type names the request that failed, and a null msg falls back to a default text. Only a
        // failed order creation re-enables the button, because a sync failure comes after the SDK
        // has already reported success.
        switch (type) {
            case "to_pay":
                ToastUtil.showToast(msg == null ? "创建订单失败" : msg);
                tv_pay.setEnabled(true);
                break;
            case "sync_pay_result":
                ToastUtil.showToast(msg == null ? "同步支付信息失败" : msg);
                break;
        }
    }

    @Override
    public void syncPayResult() {

    }

    @Override
    public void showBalance(Object object) {
        dismissLoadingDialog();
        // Null or empty-string responses leave the balance label unchanged.
        if (object != null && !object.equals("")) {
            Gson gson = new Gson();
            // The untyped response is turned into JSON and read back as a WalletResponse, and its
            // freeBal is then shown in the balance row label.
            String json = gson.toJson(object);
            WalletResponse mWalletResponse = null;
            try {
                mWalletResponse = gson.fromJson(json, WalletResponse.class);
                if (mWalletResponse != null) {
                    stv_balance.setLeftString("余额 (" + mWalletResponse.freeBal + ")");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast("数据解析异常");
            }
        }
    }

    /**
     * 支付宝支付结果，同步到服务器查询该笔订单是否真实支付成功
     */
    private void synPayResult(String resultInfo) {
        try {
            Gson gson = new Gson();
            // Reads the alipay_trade_app_pay_response object out of the SDK result string and
            // forwards its fields to the server. Only a JSONException from building the body is
            // caught and shown as a toast.
            PayResultResponse mPayResultResponse = gson.fromJson(resultInfo, PayResultResponse.class);
            PayResultResponse.PayResponseBean pay_response = mPayResultResponse.alipay_trade_app_pay_response;
            HttpBody httpBody = new HttpBody();
            RequestBody requestBody = httpBody.addParams("outTradeNo", pay_response.out_trade_no)
                    .addParams("tradeNo", pay_response.trade_no)
                    .addParams("appId", pay_response.app_id)
                    .addParams("totalAmount", pay_response.total_amount)
                    .addParams("sellerId", pay_response.seller_id)
                    .addParams("msg", pay_response.msg)
                    .addParams("charset", pay_response.charset)
                    .addParams("timestamp", pay_response.timestamp)
                    .addParams("code", pay_response.code)
                    .toBody();
            presenter.syncPayResult(requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("同步支付结果异常");
        }
    }


    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A WeChat success finishes the screen the same way as the other channels; a failure
            // only re-enables the pay button.
            if ("wx_pay_success".equals(intent.getAction())) {
                notifySuccessAndFinish();
            } else if ("WX_PAY_FAILED".equals(intent.getAction())) {
                tv_pay.setEnabled(true);
            }
        }
    }

    private void notifySuccessAndFinish() {
        // Used by the success path of all three channels: Alipay in mHandler, balance in
        // successPay and WeChat in the receiver.
        EventBus.getDefault().post("pay_success");
        finish();
    }

    /**
     * 启动支付宝支付页面
     */
    private void startAliPay(final String orderInfo) {
        // payV2 runs on a new thread, and its result map goes back to mHandler as an SDK_PAY_FLAG
        // message so that UI updates happen on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.e(TAG, result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_aliPay:
            case R.id.stv_wxPay:
            case R.id.stv_balance:
                SuperTextView stv = (SuperTextView) v;
                // Tapping a row toggles its check box, which triggers the exclusive-selection
                // listeners set up in initView.
                stv.getCheckBox().toggle();
                break;
            case R.id.tv_pay:
                if (TextUtils.isEmpty(pay_type)) {
                    ToastUtil.showToast("请选择一种支付方式");
                    return;
                }
                // Disabled before the request is sent so that a second tap cannot create a second
                // payment order.
                tv_pay.setEnabled(false);
                toPay();
                break;
        }
    }
}
