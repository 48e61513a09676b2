/*
 * Lets the user apply for a deposit refund. The deposit amount comes in as an intent extra, and a
 * checkbox chooses between returnType "01" and returnType "02" with bank card details. Those
 * details are a holder name, a card number and a bank picked in BankActivity, which comes back as
 * a BankItem through onActivityResult. The refund button validates input, builds a form body and
 * calls the presenter, whose answer arrives in successed or error. successed maps the returned
 * appStatus to a message, posts an EventBus event for some statuses and closes the screen.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.model.RefundResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerRefundComponent;
import com.ralvolor.cjxt.present.dagger.module.RefundModule;
import com.ralvolor.cjxt.present.present.RefundPresent;
import com.ralvolor.cjxt.present.view.RefundView;
import com.ralvolor.cjxt.utils.CommonUtil;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 押金退款申请
 */

public class RefundActivity extends BaseActivity<RefundPresent> implements View.OnClickListener, RefundView {

    /**
     * Filled by the Dagger component built in injectComponent, through
     * RefundActivity_MembersInjector.
     */
    @Inject
    RefundPresent mRefundPresent;
    private SuperTextView mStv_deposit;
    /**
     * Deposit read from the "earnestBal" extra, 0 when absent; a value of 0 or less blocks the
     * refund request.
     */
    private double mEarnestBal;
    private Button mBtn_refund;
    private TextView tip_text;
    private CheckBox check_refund;
    private EditText refund_name;
    private EditText bank_number;
    private SuperTextView bank;
    private Gson mGson = new Gson();
    /**
     * Set only by onActivityResult; its code value is sent as receivablesBank and its name shown
     * in the bank row.
     */
    private BankItem bankItem;
    private View bank_layout;

    /**
     * Puts the deposit under the same "earnestBal" key that initView reads back.
     */
    public static void startRefundActivity(Context v, double earnest) {
        Intent intent = new Intent(v, RefundActivity.class);
        intent.putExtra("earnestBal", earnest);
        v.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_refund;
    }

    @Override
    protected void initView() {
        initAppBar("押金退款", R.color.white, true);
        mStv_deposit = (SuperTextView) findViewById(R.id.stv_deposit);
        mEarnestBal = getIntent().getDoubleExtra("earnestBal", 0d);
        // A double concatenated into text, so a deposit of 200 shows as "200.0元".
        mStv_deposit.setRightString(mEarnestBal+"元");
        mBtn_refund = (Button) findViewById(R.id.btn_refund);
        tip_text = (TextView) findViewById(R.id.tip_text);
        check_refund = (CheckBox) findViewById(R.id.check_refund);
        refund_name = (EditText) findViewById(R.id.refund_name);
        bank_number = (EditText) findViewById(R.id.bank_number);
        bank = (SuperTextView) findViewById(R.id.bank);
        bank_layout = findViewById(R.id.bank_layout);
        // The first two characters of refund_tip are replaced by the little_point image, drawn
        // centred by CenterAlignImageSpan.
        SpannableString spannableString = new SpannableString(getString(R.string.refund_tip));
        spannableString.setSpan(new CenterAlignImageSpan(this, R.drawable.little_point), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tip_text.setText(spannableString);
        // Only the enabled state is set at start; the bank rows keep the visibility the layout
        // declares until the checkbox first changes.
        setEditEnable(false);
    }

    @Override
    protected void setListener() {
        mBtn_refund.setOnClickListener(this);
        bank.setOnClickListener(this);
        // Checking the box shows and enables the bank fields; unchecking hides and disables them.
        check_refund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setViewVisible(isChecked);
                setEditEnable(isChecked);
            }
        });
    }

    private void setViewVisible(boolean isChecked) {
        bank_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        bank.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void setEditEnable(boolean isChecked) {
        refund_name.setEnabled(isChecked);
        bank_number.setEnabled(isChecked);
        bank.setEnabled(isChecked);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // RefundModule receives this activity as its view, so the presenter's replies come back to
        // successed and error.
        DaggerRefundComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .refundModule(new RefundModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Request code 1 is the one onActivityResult checks for.
            case R.id.bank:
                Intent intent = new Intent(this, BankActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.btn_refund:
                // Checks run in order: network, deposit, then the bank fields only when the card
                // option is checked, so a refund without a card needs just a connection and a
                // positive deposit.
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showToast("网络异常!");
                    break;
                }
                if (mEarnestBal <= 0) {
                    ToastUtil.showToast("您没有缴纳过押金,无法退款");
                    break;
                }
                if (check_refund.isChecked()) {
                    if (TextUtils.isEmpty(refund_name.getText().toString().trim())) {
                        ToastUtil.showToast("请填写持卡人姓名");
                        break;
                    }
                    if (TextUtils.isEmpty(bank_number.getText().toString().trim())) {
                        ToastUtil.showToast("请填写银行卡卡号");
                        break;
                    }
                    // onActivityResult sets this text and bankItem together, so this check
                    // precedes the bankItem.getCodeValue() call below.
                    if (TextUtils.isEmpty(bank.getRightString())) {
                        ToastUtil.showToast("请选择开户行");
                        break;
                    }

                    // The card format is checked last, after all three fields are known to be
                    // filled.
                    if (!CommonUtil.checkBankCard(bank_number.getText().toString().trim())) {
                        ToastUtil.showToast("请填写正确的银行卡卡号");
                        break;
                    }
                }
                // Stored phone and sysId plus a fixed operateType "01" go in every request; the
                // checkbox then decides which returnType and card fields are added.
                try {
                    HttpBody httpBody = new HttpBody()
                            .addParams("mobile", SPUtils.getInstance().getString("phone"))
                            .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                            .addParams("operateType", "01");
                    if (check_refund.isChecked()) {
                        httpBody.addParams("returnType", "02")
                                .addParams("receivablesName", refund_name.getText().toString().trim())
                                .addParams("receivablesCardNo", bank_number.getText().toString().trim())
                                .addParams("receivablesBank", bankItem.getCodeValue());
                    } else {
                        httpBody.addParams("returnType", "01");
                    }
                    RequestBody body = httpBody.toBody();
                    // Shown only once the body is built; successed or error dismisses it.
                    showLoadingDialog();
                    presenter.refund(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("请求失败");
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //银行卡
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Runs only for request code 1 with RESULT_OK, so backing out of BankActivity keeps
            // any earlier bank choice.
            bankItem = (BankItem) data.getSerializableExtra("bank");
            bank.setRightString(bankItem.getCodeName());
        }
    }

    @Override
    public void successed(Object object) {
        dismissLoadingDialog();
        // A null or empty reply only closes the loading dialog and keeps the screen open.
        if (object != null && !object.equals("")) {
            try {
                RefundResponse refundResponse = mGson.fromJson(mGson.toJson(object), RefundResponse.class);
                // Statuses "01", "02" and "04" post the "apply_reback_success" event, "03" only
                // shows a message, and any other value shows nothing; the screen closes in every
                // parsed case.
                switch (refundResponse.appStatus) {
                    case "01":
                    case "02":
                        ToastUtil.showToast("退款申请处理中,请耐心等待");
                        EventBus.getDefault().post("apply_reback_success");
                        break;
                    case "03":
                        ToastUtil.showToast("退款申请失败,请联系客服");
                        break;
                    case "04":
                        ToastUtil.showToast("押金已成功退还");
                        EventBus.getDefault().post("apply_reback_success");
                        break;
                }
                finish();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast("数据解析异常");
            }
        }
    }

    @Override
    public void error(String msg) {
        // Shows the presenter's message and leaves the form as it was so the user can retry.
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    /**
     * 自定义居中的ImageSpan
     */
    class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        /**
         * Draws the image centred on the line's text instead of sitting on the baseline as the
         * plain ImageSpan does.
         */
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint
                    .getFontMetricsInt();
            // Midpoint of the text (baseline plus ascent and descent, halved) minus half the image
            // height. Example: y 40, ascent -30, descent 8 give midpoint 29; a 20px image is drawn
            // from 19 to 39.
            int transY = (y + fm.descent + y + fm.ascent) / 2
                    - b.getBounds().bottom / 2;
            // save and restore keep the translation from shifting anything drawn on the canvas
            // afterwards.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
