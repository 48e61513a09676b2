/*
 * Lets the user top up a balance: they pick a preset amount or type one, choose Alipay or WeChat
 * Pay, confirm in a dialog, and the screen asks the presenter to create a recharge order. The
 * presenter answers through getRechargeDetail. That method either passes the returned order string
 * to the Alipay SDK on a worker thread, or converts the response into WxParam and starts WeChat
 * Pay. The Alipay result comes back to mHandler on the main thread, which on success reports the
 * payment fields to the server and closes the screen, while a local wx_pay_success broadcast
 * closes it for WeChat. The fields payNum and transactionChannel carry the chosen amount and
 * channel between these steps.
 */
package com.ralvolor.cjxt.view.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.alipay.PayResult;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.AccountChangeResponse;
import com.ralvolor.cjxt.model.PayResultResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerRechargeComponent;
import com.ralvolor.cjxt.present.dagger.module.RechargeModule;
import com.ralvolor.cjxt.present.present.RechargePresent;
import com.ralvolor.cjxt.present.view.RechargeView;
import com.ralvolor.cjxt.utils.CommonUtil;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.utils.WXPayUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.CenterDialog;
import com.ralvolor.cjxt.view.customView.ColorFontTextView;
import com.ralvolor.cjxt.wxapi.WxParam;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity<RechargePresent> implements View.OnClickListener, RechargeView, RadioGroup.OnCheckedChangeListener {
    /**
     * Intent extra key for the balance text that initView shows in mTv_freeBal with a 元 suffix.
     */
    public static String KEY_INTENT_FREEBAL = "key_intent_freebal";
    /**
     * The what code for the message the Alipay worker thread posts; mHandler acts only on this
     * value and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Filled by the Dagger component built in injectComponent, through
     * RechargeActivity_MembersInjector.
     */
    @Inject
    RechargePresent rechargePresent;
    private RadioGroup mRadioGroup;
    private CheckBox mCbAlipay;
    private CheckBox mCb_wxPay;
    private Button mBtnPay;
    private ColorFontTextView mTv_freeBal;
    /**
     * Amount to charge, kept as text. A preset radio button sets it to "100", "300" or "500".
     * Otherwise the pay button copies the typed amount into it. It is reset to empty on every
     * radio change and on invalid input.
     */
    private String payNum = "";
    private EditText et_money;
    private Gson gson = new Gson();
    private SuperTextView mStv_aliPay;
    private SuperTextView mStv_wxPay;
    private String chargeType = "";
    /**
     * "01" means Alipay and "03" WeChat Pay; getRechargeDetail branches on these same two values,
     * so checkAliPay and onClick must set exactly them.
     */
    private String transactionChannel = "";
    /**
     * Obtained in injectComponent, used by setListener to register myBroadcastReceiver and by
     * onDestroy to unregister it.
     */
    private LocalBroadcastManager localBroadcastManager;
    private MyBroadcastReceiver myBroadcastReceiver;


    /**
     * Built as a field, so it is tied to the thread that creates the activity (the main thread),
     * and handleMessage can show toasts and call finish even though payV2 returns on a worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned in startAliPay; the cast depends on
                    // that being the only sender of SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    LogUtils.e(TAG, "resultInfo: " + resultInfo);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务器端的异步通知。
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // Any exception from parsing resultInfo or building the request is only
                        // printed, so a malformed result still lets the screen finish below.
                        try {
                            updateAccount(resultInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The screen closes right after the update request is handed to the
                        // presenter, without waiting for its reply.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast("支付失败");
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Parses the synchronous Alipay result text as JSON into PayResultResponse and sends every
     * field of its alipay_trade_app_pay_response block to the presenter as form params. It throws
     * if the text can't be parsed or the block is absent, and its only caller catches that.
     * Distinct from the RechargeView callback updateAccount(AccountChangeResponse) further down.
     */
    private void updateAccount(String resultInfo) throws Exception {
        PayResultResponse payResultResponse = gson.fromJson(resultInfo, PayResultResponse.class);
        PayResultResponse.PayResponseBean pay_response = payResultResponse.alipay_trade_app_pay_response;
        HttpBody httpBody = new HttpBody();
        RequestBody body = httpBody.addParams("outTradeNo", pay_response.out_trade_no)
                .addParams("tradeNo", pay_response.trade_no)
                .addParams("appId", pay_response.app_id)
                .addParams("totalAmount", pay_response.total_amount)
                .addParams("sellerId", pay_response.seller_id)
                .addParams("msg", pay_response.msg)
                .addParams("charset", pay_response.charset)
                .addParams("timestamp", pay_response.timestamp)
                .addParams("code", pay_response.code)
                .toBody();
        presenter.updateAccount(body);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        initAppBar("充值中心", R.color.white, true);
        mTv_freeBal = (ColorFontTextView) findViewById(R.id.tv_freeBal);
        String freeBal = getIntent().getStringExtra(KEY_INTENT_FREEBAL);
        mTv_freeBal.setText(freeBal + "元");
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        et_money = (EditText) findViewById(R.id.et_money);
        mStv_aliPay = (SuperTextView) findViewById(R.id.stv_aliPay);
        // Both the whole SuperTextView row and its embedded checkbox are clickable, so setListener
        // wires both to the same selection logic.
        mCbAlipay = mStv_aliPay.getCheckBox();
        mStv_wxPay = (SuperTextView) findViewById(R.id.stv_wxPay);
        mCb_wxPay = mStv_wxPay.getCheckBox();
        mBtnPay = (Button) findViewById(R.id.btn_pay);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // RechargeModule receives this activity as its view, so the presenter's replies come back
        // to getRechargeDetail, updateAccount and error here.
        DaggerRechargeComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .rechargeModule(new RechargeModule(this))
                .build()
                .inject(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

    }

    @Override
    protected void setListener() {
        mRadioGroup.setOnCheckedChangeListener(this);
        // Focusing the amount field clears the preset choice; clearCheck reports -1 to
        // onCheckedChanged, which empties payNum so the typed amount is used instead.
        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRadioGroup.clearCheck();

                }
            }
        });
        mBtnPay.setOnClickListener(this);
        mStv_aliPay.setOnClickListener(this);
        mStv_wxPay.setOnClickListener(this);
        // A tap on the checkbox itself is forwarded to its row, so onClick sets transactionChannel
        // and unchecks the other box rather than the box toggling alone.
        mCb_wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStv_wxPay.callOnClick();
            }
        });
        mCbAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStv_aliPay.callOnClick();
            }
        });
        // 默认支付方式为支付宝
        checkAliPay();
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Any local broadcast with action wx_pay_success reaches MyBroadcastReceiver, which closes
        // this screen.
        localBroadcastManager.registerReceiver(myBroadcastReceiver, new IntentFilter("wx_pay_success"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 选择支付宝支付
            case R.id.stv_aliPay:
                checkAliPay();
                break;
            // 选择微信支付
            case R.id.stv_wxPay:
                // Keeps the two boxes mutually exclusive by hand, since they are not in a
                // RadioGroup.
                mCbAlipay.setChecked(false);
                mCb_wxPay.setChecked(true);
                transactionChannel = "03";
                break;
            // 点击立即购买
            case R.id.btn_pay:
                // A preset already in payNum wins; the typed text is read and validated only when
                // payNum is empty. Example: no preset and "50" typed gives payNum "50"; "0.00"
                // typed is rejected by the explicit zero checks whatever CommonUtil.isMoney
                // returns.
                if (TextUtils.isEmpty(payNum)) {
                    String num = et_money.getText().toString().trim();
                    if (TextUtils.isEmpty(num)) {
                        ToastUtil.showToast("充值金额不能为空");
                        break;
                    }
                    if (!CommonUtil.isMoney(num) || num.equals("0") || num.equals("0.0") || num.equals("0.00")) {
                        ToastUtil.showToast("您输入的金额不合法,请重新输入!");
                        payNum = "";
                        break;
                    }
                    payNum = num;
                }
                // The channel is checked only after the amount has been accepted, and the order is
                // never created here, only from the confirm button of the dialog.
                if (TextUtils.isEmpty(transactionChannel)) {
                    ToastUtil.showToast("请选择一种支付方式");
                    break;
                }
                showTipDialog();

                break;
            default:
                break;
        }
    }

    // 提示充值金额对话框
    private void showTipDialog() {
        // Non-cancelable so the user has to answer through the dialog; its click listener is bound
        // to the tv_cancel and tv_sure views.
        final CenterDialog dialog = new CenterDialog(this, R.layout.dialog_recharge_tips, new int[]{R.id.tv_cancel, R.id.tv_sure});
        dialog.setCancelable(false);
        dialog.show();
        // The confirmation text is the tips_recharge string formatted with the current payNum.
        dialog.setText(R.id.tv_content, getString(R.string.tips_recharge, payNum));
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    // Only the confirm button creates the order; the cancel button has no action
                    // in this switch.
                    case R.id.tv_sure:
                        creatOrder();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 点击支付宝
    private void checkAliPay() {
        // The default selection made from setListener, and the action of the Alipay row.
        mCbAlipay.setChecked(true);
        mCb_wxPay.setChecked(false);
        transactionChannel = "01";
    }

    // 创建充值订单
    private void creatOrder() {
        // Sends the stored phone and sysId, a fixed operateType "02", the chosen channel and
        // payNum as inExpAmount.
        HttpBody httpBody = new HttpBody();
        try {
            RequestBody body = httpBody.addParams("mobile", SPUtils.getInstance().getString("phone"))
                    .addParams("operateType", "02")
                    .addParams("transactionChannel", transactionChannel)
                    .addParams("inExpAmount", payNum)
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .toBody();
            // The loading dialog appears only after the body is built, so a build failure shows
            // just the toast; getRechargeDetail or error dismisses it.
            showLoadingDialog();
            presenter.getRechargeDetail(body);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("创建订单失败");
        }
    }

    // 去支付宝
    private void startAliPay(final String orderInfo) {

        // payV2 runs the Alipay flow and returns only when it ends, so it runs on a new thread and
        // its result travels back through mHandler instead of being used here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                LogUtils.e(TAG, result.toString());
                // Message.obtain takes a message from the system pool rather than allocating a new
                // one.
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getRechargeDetail(Object response) {
        // Dismissed before any branch, so the loading dialog closes even for an empty response or
        // an unknown channel.
        dismissLoadingDialog();
        // An empty string counts as no order. For Alipay the response is used through toString as
        // the order string; for WeChat the same object is re-read as JSON.
        if (response != null && !response.equals("")) {
            if (transactionChannel.equals("01")) {
                // 支付宝
                startAliPay(response.toString());
            } else if (transactionChannel.equals("03")) {
                // 微信支付
                try {
                    // Serialising and re-parsing turns whatever object the presenter delivered
                    // into WxParam; a shape Gson can't read throws JsonSyntaxException and only
                    // shows a toast.
                    WxParam wxParam = gson.fromJson(gson.toJson(response), WxParam.class);
                    WXPayUtil.startWxPay(wxParam, this);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("数据解析异常");
                }
            }

        } else {
            ToastUtil.showToast("订单详情为空");
        }
    }

    @Override
    public void updateAccount(AccountChangeResponse response) {

    }

    @Override
    public void error(String type, String msg) {
        dismissLoadingDialog();
        // Errors of other types only close the loading dialog, with no message.
        if ("recharge".equals(type)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setListener.
        localBroadcastManager.unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Cleared first so a cleared group (id -1) or any other id leaves no preset. Example:
        // checking rb_1 sets "300" and empties the field; focusing the field later clears the
        // check, this runs with -1, and payNum becomes "" again.
        payNum = "";
        switch (checkedId) {
            case R.id.rb_0:
                et_money.setText("");
                et_money.clearFocus();
                payNum = "100";
                break;
            case R.id.rb_1:
                et_money.setText("");
                et_money.clearFocus();
                payNum = "300";
                break;
            case R.id.rb_2:
                et_money.setText("");
                et_money.clearFocus();
                payNum = "500";
                break;
            default:
                break;
        }
    }

    /**
     * Closes the recharge screen when the WeChat success broadcast arrives; the action is checked
     * again inside onReceive.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wx_pay_success".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
