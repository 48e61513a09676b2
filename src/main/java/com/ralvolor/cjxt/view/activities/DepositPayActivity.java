/*
 * Lets the user pay the outstanding deposit: amounts arrive as Intent extras, the chosen channel
 * is kept in transactionChannel, and the pay button sends an order request through the presenter.
 * getRechargeDetail then passes the server reply either to the Alipay SDK on a worker thread or to
 * WXPayUtil for WeChat. The Alipay outcome returns to the main thread through mHandler, while
 * WeChat success arrives as a local "wx_pay_success" broadcast. localBroadcastManager is obtained
 * in injectComponent and then used by setListener to register and by onDestroy to unregister, so
 * it must exist before either runs.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.alipay.PayResult;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.AccountChangeResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerDepositPayComponent;
import com.ralvolor.cjxt.present.dagger.module.RechargeModule;
import com.ralvolor.cjxt.present.present.RechargePresent;
import com.ralvolor.cjxt.present.view.RechargeView;
import com.ralvolor.cjxt.utils.CommonUtil;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.utils.WXPayUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.ColorFontTextView;
import com.ralvolor.cjxt.wxapi.WxParam;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Deposit top-up screen. The user picks Alipay (channel "01") or WeChat (channel "03"), the server
 * creates an order, and either SDK result closes the page through notifySuccessAndFinish.
 */
public class DepositPayActivity extends BaseActivity<RechargePresent> implements View.OnClickListener, RechargeView {

    /**
     * Filled by DepositPayActivity_MembersInjector when the Dagger component built in
     * injectComponent injects this activity.
     */
    @Inject
    RechargePresent mRechargePresent;
    private SuperTextView mStvAliPay;
    private SuperTextView mStvWxPay;
    private Button mBtnPay;
    private CheckBox mCbAlipay;
    private CheckBox mCb_wxPay;
    private SuperTextView mStvDepositPayed;
    private ColorFontTextView mTvDepositNeedPay;
    /**
     * Outstanding deposit read from the "laveEarnestBal" extra; it is both shown on screen and
     * sent as inExpAmount in the order request.
     */
    private double mLaveEarnestBal;
    private static final int SDK_PAY_FLAG=1;
    /**
     * Starts empty and is set to "01" by setChoosePay during initView; the pay button rejects an
     * empty value, and getRechargeDetail branches on it to pick the SDK.
     */
    private String transactionChannel="";     //阿里  01     微信：03
    private LocalBroadcastManager localBroadcastManager;
    private MyBroadcastReceiver myBroadcastReceiver;
    private Gson gson=new Gson();

    /**
     * Both amounts travel as double extras; earnestBal is only displayed as the amount already
     * paid, while laveEarnestBal is the amount that gets charged.
     */
    public static void startDepositPayActivity(Context context, double laveEarnestBal,double earnestBal) {
        Intent intent = new Intent(context, DepositPayActivity.class);
        intent.putExtra("laveEarnestBal", laveEarnestBal);
        intent.putExtra("earnestBal", earnestBal);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_deposit_pay;
    }

    @Override
    protected void initView() {
        initAppBar("押金充值", R.color.white, true);
        mTvDepositNeedPay = (ColorFontTextView) findViewById(R.id.tv_deposit_need_pay);
        mStvDepositPayed = (SuperTextView) findViewById(R.id.stv_deposit_payed);
        mStvAliPay = (SuperTextView) findViewById(R.id.stv_aliPay);
        mStvWxPay = (SuperTextView) findViewById(R.id.stv_wxPay);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        // These check boxes sit inside the SuperTextView rows; setListener forwards their clicks
        // to the rows so that tapping either one updates the channel.
        mCbAlipay = mStvAliPay.getCheckBox();
        mCb_wxPay = mStvWxPay.getCheckBox();
        // Alipay is preselected, so a fresh screen can pay without the user making a choice.
        setChoosePay();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // A missing extra reads as 0, which would then be displayed and sent as the order amount.
        mLaveEarnestBal = getIntent().getDoubleExtra("laveEarnestBal", 0);
        mTvDepositNeedPay.setText(new SpanUtils()
                .append("还需缴纳 ")
                .append(CommonUtil.getTwoSitesMoney(mLaveEarnestBal) + "元")
                .setForegroundColor(getResColor(R.color.deposit_money))
                .create());
         mStvDepositPayed.setRightString(CommonUtil.getTwoSitesMoney(getIntent().getDoubleExtra("earnestBal",0d)) + "元");

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in setListener; without it, a later WeChat broadcast could
        // call finish on an activity that is already destroyed.
        localBroadcastManager.unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected void setListener() {
        mStvAliPay.setOnClickListener(this);
        mStvWxPay.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);

        myBroadcastReceiver=new MyBroadcastReceiver();
        // Only broadcasts sent through the same LocalBroadcastManager with this exact action
        // string reach the receiver.
        localBroadcastManager.registerReceiver(myBroadcastReceiver, new IntentFilter("wx_pay_success"));

        // A click on the bare check box would toggle only that box; routing it through the row
        // runs onClick, which keeps both boxes and transactionChannel consistent.
        mCb_wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStvWxPay.callOnClick();
            }
        });
        mCbAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStvAliPay.callOnClick();
            }
        });
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerDepositPayComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .rechargeModule(new RechargeModule(this))
                .build()
                .inject(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);    //本地广播，其他程序无法监听
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_aliPay:
                setChoosePay();
                break;
            case R.id.stv_wxPay:
                // Unchecking the other box keeps exactly one channel selected, mirroring
                // setChoosePay.
                mCbAlipay.setChecked(false);
                mCb_wxPay.setChecked(true);
                transactionChannel = "03";
                break;
            case R.id.btn_pay:
                // Guards the empty channel before any request is built.
                if (TextUtils.isEmpty(transactionChannel))
                {
                    ToastUtil.showToast("请选择一种支付方式");
                }else
                {
                    creatOrder();
                }
                break;
            default:
                break;
        }
    }

    private void setChoosePay() {
        mCbAlipay.setChecked(true);
        mCb_wxPay.setChecked(false);
        transactionChannel = "01";
    }

    /**
     * 生成订单
     */
    private void creatOrder() {
        HttpBody httpBody = new HttpBody();
        try {
            RequestBody body = httpBody.addParams("mobile", SPUtils.getInstance().getString("phone"))
                    .addParams("operateType", "01")             //充值申请为01
                    .addParams("transactionChannel", transactionChannel)
                    .addParams("inExpAmount", mLaveEarnestBal)
                    .addParams("sysId",  SPUtils.getInstance().getString("key_sysid"))
                    .toBody();
            // The dialog is dismissed in either getRechargeDetail or error, whichever callback the
            // presenter delivers.
            showLoadingDialog();
            presenter.getRechargeDetail(body);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("创建订单失败");
        }
    }

    @Override
    public void getRechargeDetail(Object response) {
        dismissLoadingDialog();
        if (response != null && !response.equals(""))
        {
            if(transactionChannel.equals("01")){    //阿里支付
                startAliPay(response.toString());
            }else if(transactionChannel.equals("03")){  //微信支付
                try {
                    // If the fields do not fit WxParam, this throws JsonSyntaxException, which is
                    // caught below.
                    WxParam  wxParam = gson.fromJson(gson.toJson(response), WxParam.class);
                    // No result comes back here; WeChat success reaches this screen only as the
                    // "wx_pay_success" broadcast.
                    WXPayUtil.startWxPay(wxParam,this);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("数据解析异常");
                }
            }
        } else
        {
            ToastUtil.showToast("订单详情为空");
        }
    }

    /**
     * Account-change callbacks from the shared RechargeView interface are not used on this screen.
     */
    @Override
    public void updateAccount(AccountChangeResponse response) {

    }

    @Override
    public void error(String type, String msg) {
        // The type argument is ignored; any failure just closes the dialog and shows the message.
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    private void notifySuccessAndFinish()
    {
        //通知充值成功并关闭页面
        EventBus.getDefault().post("recharge_success");
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The unchecked cast holds because startAliPay is the only sender of
                    // SDK_PAY_FLAG messages, and it always puts the payV2 result map in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    LogUtils.e(TAG,"resultInfo: " + resultInfo);
                    // Only the status "9000" counts as success and closes the page; every other
                    // status shows a failure toast and leaves the screen open for another attempt.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(DepositPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        notifySuccessAndFinish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(DepositPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 启动支付宝支付
     * orderInfo
     */
    private void startAliPay(final String orderInfo) {
        // payV2 blocks until the user leaves the Alipay flow, so it must not run on the main
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DepositPayActivity.this);       //必须传入当前Activity
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.e(TAG,result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is handed back to the main thread, where the UI can be touched.
                mHandler.sendMessage(msg);
            }
        };

        // Each payment attempt starts its own thread, which ends once the message is sent.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private class MyBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This matches the single action registered in setListener.
            if ("wx_pay_success".equals(intent.getAction()))
            {
                notifySuccessAndFinish();
            }
        }
    }
}
