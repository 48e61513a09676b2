/*
 * Shows the pricing rules and optional no-deductible cover for a chosen car, then asks the server
 * to start using that car and returns the reply to the calling screen. The launching intent's
 * "open" extra picks the path. "book" carries a RentalOrderResponse and later leads to
 * controlBook. "use" carries a RentalListResponse.AutoEntityListBean and later leads to
 * createOrder. initView runs findView and then bindData, setListener wires the checkbox and the
 * two clickable texts, and useCar reads mOpen_type again to pick the request. Both requests show a
 * loading dialog that the two success callbacks and error dismiss, and both success callbacks end
 * in usingCarSuccess.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.TextFee1RuleAdapter;
import com.ralvolor.cjxt.adapter.TextFeeRuleAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerPreUseCarComponent;
import com.ralvolor.cjxt.present.dagger.module.PreUseCarModule;
import com.ralvolor.cjxt.present.present.PreUseCarPresent;
import com.ralvolor.cjxt.present.view.PreUseCarView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class PreUseCarActivity extends BaseActivity<PreUseCarPresent> implements View.OnClickListener, PreUseCarView {

    /**
     * 最后一步点击使用时，setResult回调的结果码
     */
    public static final int ACTIVITY_RESULT_USE_CAR = 3;
    /**
     * 从选车列表界面跳转来用车
     */
    private RentalListResponse.AutoEntityListBean mCarInfo;
    /**
     * 从我的预约界面跳转来用车
     */
    private RentalOrderResponse mBookCarInfo;
    /**
     * 携带数据的key值
     */
    public static final String KEY_INTENT_CARINFO = "carInfo";
    /**
     * 打开类型的key值
     */
    public static final String TYPE_OPEN = "open";
    /**
     * 打开页面的类型：启动用车或者预约过后再用
     */
    private String mOpen_type;
    /**
     * 由预约页面打开
     */
    public static final String TYPE_OPEN_BOOK = "book";
    /**
     * 由选车页面直接用车
     */
    public static final String TYPE_OPEN_USE = "use";
    /**
     * Filled by injectComponent; the request calls below go through the base class's presenter
     * field instead.
     */
    @Inject
    PreUseCarPresent mPreUseCarPresent;
    private TextView mTv_insurance;
    private TextView mTv_insurance_desc;
    private RecyclerView mRecyclerView;
    private TextView mTv_car_use;
    private CheckBox mCb;
    //不计免赔状态，默认为不投保02，投保为01
    private String noDeductibleStatus = "02";
    private RelativeLayout mRl_insurance;

    @Override
    protected int bindLayout() {
        return R.layout.activity_pre_use_car;
    }

    @Override
    protected void initView() {
        initAppBar("计价模式", R.color.white, true);
        // findView must run first, because bindData writes into these views and sets the
        // RecyclerView's adapter.
        findView();
        bindData();
    }

    private void findView() {
        mTv_insurance = (TextView) findViewById(R.id.tv_insurance);
        mTv_insurance_desc = (TextView) findViewById(R.id.tv_insurance_desc);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcy);
        // A vertical, non-reversed layout is set here so that the adapter bound in bindData can
        // lay out its rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTv_car_use = (TextView) findViewById(R.id.tv_car_use);
        mCb = (CheckBox) findViewById(R.id.cb);
        mRl_insurance = (RelativeLayout) findViewById(R.id.rl_insurance);
    }

    /**
     * Reads the same carInfo extra as a different type depending on mOpen_type, so the caller must
     * pair "book" with a RentalOrderResponse and "use" with an AutoEntityListBean. With any other
     * open value both car fields stay null.
     */
    private void bindData() {
        Intent intent = getIntent();
        mOpen_type = intent.getStringExtra("open");
        if (mOpen_type.equals(TYPE_OPEN_BOOK)) {
            mBookCarInfo = (RentalOrderResponse) intent.getSerializableExtra(KEY_INTENT_CARINFO);
            // Flag "01" puts the cover price into the row's text and "02" hides the row. Any other
            // flag leaves the row as the layout defines it.
            if (mBookCarInfo.noDeductibleFlag.equals("01")) {
                mTv_insurance.setText("购买不计免赔" + "    " + mBookCarInfo.noDeductible + "元");
            } else if (mBookCarInfo.noDeductibleFlag.equals("02")) {
                mRl_insurance.setVisibility(View.GONE);
            }
            //set计费规则列表
            TextFee1RuleAdapter adapter = new TextFee1RuleAdapter(mBookCarInfo.tariffEntityList);
            mRecyclerView.setAdapter(adapter);
        } else if (mOpen_type.equals(TYPE_OPEN_USE)) {
            // This mirrors the booking branch, but it reads the car-list bean and uses its own
            // rule adapter type.
            mCarInfo = (RentalListResponse.AutoEntityListBean) intent.getSerializableExtra(KEY_INTENT_CARINFO);
            if (mCarInfo.noDeductibleFlag.equals("01")) {
                mTv_insurance.setText("购买不计免赔" + "    " + mCarInfo.noDeductible + "元");
            } else if (mCarInfo.noDeductibleFlag.equals("02")) {
                mRl_insurance.setVisibility(View.GONE);
            }
            //set计费规则列表
            TextFeeRuleAdapter adapter = new TextFeeRuleAdapter(mCarInfo.tariffEntityList);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void setListener() {
        mTv_insurance_desc.setOnClickListener(this);
        // Maps the ticked state straight onto the insurance code: ticked gives "01", unticked goes
        // back to the default "02".
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    noDeductibleStatus = "01";
                } else {
                    noDeductibleStatus = "02";
                }
            }
        });
        mTv_car_use.setOnClickListener(this);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Builds the screen's component from the application component and a module bound to this
        // view, then fills the @Inject field.
        DaggerPreUseCarComponent.builder().appComponent(MyApplication.getAppComponent()).preUseCarModule(new PreUseCarModule(this)).build().inject(this);
    }

    @Override
    public void onClick(View v) {
        // The cover description opens an in-app web page, and the use-car text starts the request
        // flow.
        switch (v.getId()) {
            case R.id.tv_insurance_desc: //不计免赔说明
                startH5Activity("http://h5.example:7777/static/deductibles.html", "不计免赔");
                break;
            case R.id.tv_car_use: //使用车辆
                useCar();
                break;
        }
    }

    /**
     * 向服务器请求使用车辆
     */
    private void useCar() {
        // If no token is saved, the login screen opens instead and no request or loading dialog
        // starts.
        String token = SPUtils.getInstance().getString("token");
        if (TextUtils.isEmpty(token)) {
            startActivity(LoginActivity.class);
        } else {
            //如果是预约过后使用的车辆
            if (mOpen_type.equals(TYPE_OPEN_BOOK)) {
                // A booked car is started through its booking, and a car picked from the list gets
                // a new order.
                controlBook();
            } else if (mOpen_type.equals(TYPE_OPEN_USE)) {
                //如果是普通用车
                createOrder();
            }
        }
    }

    private void controlBook() {
        try {
            HttpBody httpBody = new HttpBody();
            // The booking is identified by bookId, while createOrder identifies the car by autoNo
            // and the user by mobile. rentType "02" here and "01" there is the other difference;
            // the remaining values are fixed codes sent by both.
            RequestBody body = httpBody
                    .addParams("bookId", mBookCarInfo.bookId)
                    .addParams("bookStatus", "02")
                    .addParams("crwMode", "04")
                    .addParams("chargeMode", "01")
                    .addParams("rentType","02")
                    .addParams("noDeductibleStatus", noDeductibleStatus)
                    .toBody();
            // The dialog appears only after the body is built, so the catch path below has no
            // dialog to dismiss.
            showLoadingDialog();
            presenter.useBookedCar(body);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("租车失败");
        }
    }

    /**
     * A single Gson instance is reused for every success reply this screen serialises.
     */
    private Gson mGson = new Gson();

    private void createOrder() {
        String phone = SPUtils.getInstance().getString("phone");
        HttpBody body2 = new HttpBody();
        try {
            RequestBody body = body2.addParams("mobile", phone)
                    .addParams("autoNo", mCarInfo.autoNo)
                    .addParams("crwMode", "04")
                    .addParams("chargeMode", "01")
                    .addParams("rentType","01")
                    .addParams("noDeductibleStatus", noDeductibleStatus)
                    .addParams("sysId",SPUtils.getInstance().getString("key_sysid"))
                    .toBody();
            showLoadingDialog();
            presenter.useCar(body);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("租车失败");
        }
    }

    /**
     * 预约车辆用车回调
     *
     * @param object
     */
    @Override
    public void useBookedCarCallback(Object object) {
        // Booked and direct use share the same success handling.
        usingCarSuccess(object);
    }

    /**
     * 添加或者预约成功后返回上一个页面，并且携带添加或者预约车辆成功数据
     *
     * @param object
     */
    private void usingCarSuccess(Object object) {
        dismissLoadingDialog();
        Intent intent = new Intent();
        //将object转化为json字符串发送回去
        intent.putExtra("useCarCallback", mGson.toJson(object));
        // The result code ACTIVITY_RESULT_USE_CAR, not RESULT_OK, is how the caller recognises a
        // started car.
        setResult(ACTIVITY_RESULT_USE_CAR, intent);
        finish();
    }

    /**
     * 普通用车回调
     *
     * @param o
     */
    @Override
    public void useCarCallback(Object o) {
        usingCarSuccess(o);
    }

    @Override
    public void error(String errorMsg) {
        // The dialog is dismissed before the server message is shown, so the user can retry from
        // the same screen.
        dismissLoadingDialog();
        ToastUtil.showToast(errorMsg);
    }
}
