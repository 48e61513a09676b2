/*
 * Collects invoice and mailing details for a set of orders and submits an invoice request through
 * the presenter. initView reads the launching Intent: the total amount from "totalNum", shown with
 * a postage label, and later the order list from "orders". setListener wires the company/personal
 * toggle, the region picker and the click targets. verifyInfoAndCommit checks each field in turn,
 * builds a request body and calls presenter.createInvoice. The presenter answers through success
 * or error, and both close the loading dialog; success also posts an EventBus string and finishes
 * the activity.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.present.dagger.component.DaggerInvoiceDetailComponent;
import com.ralvolor.cjxt.present.dagger.module.InvoiceDetailModule;
import com.ralvolor.cjxt.present.present.InvoiceDetailPresent;
import com.ralvolor.cjxt.present.view.InvoiceDetailView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class InvoiceDetailActivity extends BaseActivity<InvoiceDetailPresent> implements View.OnClickListener, InvoiceDetailView {

    @Inject
    InvoiceDetailPresent mInvoiceDetailPresent;
    /**
     * Starts in company mode, so a tax number is required until the personal button is checked;
     * verifyInfoAndCommit reads this flag to pick the type code and decide whether the tax number
     * is checked.
     */
    private boolean isCompany = true;
    private RadioButton mRb_com;
    private RadioButton mRb_person;
    private EditText mEt_name;
    private EditText mEt_tax_num;
    private EditText mEt_addressee;
    private EditText mEt_phone;
    private EditText mEt_address_detail;
    private TextView mTv_aera;
    private Button mBtn_commit;
    /**
     * Set in initView before findView runs; findView and verifyInfoAndCommit both read extras from
     * it, so initView must come first.
     */
    private Intent mIntent;
    private TextView mTv_invoice_desc;

    @Override
    protected int bindLayout() {
        return R.layout.activity_invoice_content;
    }

    @Override
    protected void initView() {
        mIntent = getIntent();
        initAppBar("开票内容", R.color.white, true);

        // The picker is created by its field initializer, so it already exists here; it must be
        // initialized with this activity before onClick can show it.
        mPicker.init(this);
        findView();
    }

    private void findView() {
        mRb_com = (RadioButton) findViewById(R.id.rb_com);
        mRb_person = (RadioButton) findViewById(R.id.rb_person);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_tax_num = (EditText) findViewById(R.id.et_tax_num);
        mEt_addressee = (EditText) findViewById(R.id.et_addressee);
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mEt_address_detail = (EditText) findViewById(R.id.et_address_detail);
        TextView tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
        // A missing extra gives 0.00, and the label shows the double's default text, e.g. "0.0元".
        double toatlFee = mIntent.getDoubleExtra("totalNum",0.00);
        tv_total_fee.setText(toatlFee+"元");

        TextView tv_postage = (TextView) findViewById(R.id.tv_postage);
        // The comparison is strict, so a total exactly equal to Constants.FEE_POSTAGE falls to the
        // second label.
        if (toatlFee>Constants.FEE_POSTAGE){
            tv_postage.setText("包邮");
        }else {
            tv_postage.setText("货到付款");
        }

        mTv_aera = (TextView) findViewById(R.id.tv_aera);
        mTv_invoice_desc = (TextView) findViewById(R.id.tv_invoice_desc);
        mBtn_commit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void setListener() {
        // 选择企业
        mRb_com.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts; the unchecked callback is ignored, so each
                // switch of mode runs a single branch.
                if (isChecked){
                    mEt_tax_num.setEnabled(true);
                    isCompany = true;
                }
            }
        });
        // 选择个人
        mRb_person.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mEt_tax_num.setEnabled(false);
                    // Clearing the field stops a tax number typed in company mode from staying
                    // visible; in personal mode an empty taxNo is sent anyway.
                    mEt_tax_num.setText("");
                    isCompany = false;
                }
            }
        });

        mTv_aera.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
        mTv_invoice_desc.setOnClickListener(this);


        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // Names are joined with no separator, and a null level is skipped, so the label
                // may hold only a province and city. This text is later checked and sent as the
                // region part of the address.
                StringBuffer stringBuffer = new StringBuffer();
                if (province != null) {
                    stringBuffer.append(province.getName());
                }
                if (city != null) {
                    stringBuffer.append(city.getName());
                }
                if (district != null) {
                    stringBuffer.append(district.getName());
                }
                mTv_aera.setText(stringBuffer.toString());
            }

            @Override
            public void onCancel() {
                ToastUtils.showLongToast(InvoiceDetailActivity.this, "已取消");
            }
        });
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerInvoiceDetailComponent.builder().appComponent(MyApplication.getAppComponent())
                .invoiceDetailModule(new InvoiceDetailModule(this))
                .build().inject(this);
    }

    /**
     * Initialized when the activity object is built, before initView and setListener use it.
     */
    CityPickerView mPicker=new CityPickerView();

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                verifyInfoAndCommit();
                break;
            case R.id.tv_aera:
                // Each tap on the region label applies a fresh default configuration before
                // showing the picker.
                CityConfig cityConfig = new CityConfig.Builder().build();
                mPicker.setConfig(cityConfig);
                mPicker.showCityPicker();
                break;
            case R.id.tv_invoice_desc:

                // Opens the invoice instructions page in H5Activity, passing its address and title
                // as extras, with a slide-in animation.
                Intent intent = new Intent(InvoiceDetailActivity.this,H5Activity.class);
                intent.putExtra("url", "http://h5.example:7777/static/instructions.html");
                intent.putExtra("title", "开票说明");
                startActivity(intent);
                InvoiceDetailActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: title, tax number (company only), recipient, phone, region,
     * detailed address. The first failure shows a toast and returns, so nothing is sent and no
     * loading dialog appears.
     */
    private void verifyInfoAndCommit() {

        String invoice_head = mEt_name.getText().toString().trim();
        if (TextUtils.isEmpty(invoice_head)){
            ToastUtil.showToast("发票抬头不能为空");
            return;
        }
        // Company requests use code "02" and must carry a tax number; personal requests use "01"
        // and keep tax_num empty.
        String invTypeCode = "";
        String tax_num = "";
        if (isCompany) {
            invTypeCode = "02";
            tax_num = mEt_tax_num.getText().toString().trim();
            if (TextUtils.isEmpty(tax_num)){
                ToastUtil.showToast("选择公司抬头,纳税人识别号不能为空");
                return;
            }
        }else {
            invTypeCode = "01";

        }
        String addresseeName = mEt_addressee.getText().toString().trim();
        if (TextUtils.isEmpty(addresseeName)){
            ToastUtil.showToast("收件人姓名不能为空");
            return;
        }

        String phone = mEt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showToast("联系方式不能为空");
            return;
        } else if (!RegexUtils.isMobileExact(phone)){
            ToastUtil.showToast("手机格式不正确");
            return;
        }
        String pro_city_dis = mTv_aera.getText().toString().trim();
        if (TextUtils.isEmpty(pro_city_dis)){
            ToastUtil.showToast("省市区不能为空");
            return;
        }

        String add_detail = mEt_address_detail.getText().toString().trim();
        if (TextUtils.isEmpty(add_detail)) {
            ToastUtil.showToast("详细地址不能为空");
            return;
        }

        HttpBody httpbody = new HttpBody();
        try {
            String listId = mIntent.getStringExtra("orders");
            // listId is the raw "orders" extra; receiverAddr joins the region label and the
            // detailed address with no separator.
            RequestBody requestBody = httpbody
                    .addParams("receiverMobile",phone)
                    .addParams("listId",listId)
                    .addParams("receiver", addresseeName)
                    .addParams("receiverAddr",pro_city_dis+add_detail)
                    .addParams("invTitle", invoice_head)
                    .addParams("invContent","客运服务费")
                    .addParams("invTypeCode", invTypeCode)
                    .addParams("taxNo", tax_num)
                    .toBody();

            // The dialog is shown only once the body is built, so a JSONException path never
            // leaves a dialog open.
            showLoadingDialog();
            // The answer comes back through success or error, which dismiss this dialog.
            presenter.createInvoice(requestBody);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("申请开票失败");
        }
    }

    @Override
    public void success(Object result) {
        dismissLoadingDialog();
        // A String result is shown as the server's message; any other result shows a fixed success
        // text.
        if (result instanceof String){
            ToastUtil.showToast(result.toString());
        }else {
            ToastUtil.showToast("发票申请成功");
        }
        // Subscribers to this string can react to a new invoice before the form closes.
        EventBus.getDefault().post("create_invoice_success");
        finish();
    }

    @Override
    public void error(String errMsg) {
        // On failure the form stays open with the entered data so the user can retry.
        dismissLoadingDialog();
        ToastUtil.showToast(errMsg);
    }
}
