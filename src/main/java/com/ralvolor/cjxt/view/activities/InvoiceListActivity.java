/*
 * Shows the user's invoiceable transactions as a checkable list, lets them pick some or all of
 * them, and sums the absolute amounts of the picked rows. The next button is enabled only once
 * that sum reaches a limit fetched from the server. initData sends two presenter requests: one for
 * the limit, answered in invoiceNum, and one for the list, answered in invoiceListCallback or
 * error. Item clicks and the select-all box both keep totalNum and orderList in step, and each of
 * them ends by calling controlNextButton. The next button passes the comma-joined order ids and
 * the total to InvoiceDetailActivity, and an EventBus string closes this screen.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.InvoiceAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.model.InvoiceListResonse;
import com.ralvolor.cjxt.present.dagger.component.DaggerInvoiceListComponent;
import com.ralvolor.cjxt.present.dagger.module.InvoiceListModule;
import com.ralvolor.cjxt.present.present.InvoiceListPresent;
import com.ralvolor.cjxt.present.view.InvoiceListView;
import com.ralvolor.cjxt.utils.Arith;
import com.ralvolor.cjxt.utils.CommonUtil;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class InvoiceListActivity extends BaseActivity<InvoiceListPresent> implements InvoiceListView, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra key under which onClick passes the comma-joined selected list ids to
     * InvoiceDetailActivity.
     */
    public static final String INTENT_KEY_ORDERS = "orders";
    /**
     * Extra key under which onClick passes the selected total, as a double, to
     * InvoiceDetailActivity.
     */
    public static final String INTENT_KEY_TOTALNUM = "totalNum";
    private static final String TAG = "InvoiceListActivity";
    private InvoiceAdapter mInvoiceAdapter;
    private TextView mTv_bar_right,mTv_total_fee,mTv_num,mTv_invoice_next;
    private CheckBox mCb_all;
    private RecyclerView mRcy_invoice_list;

    private List<InvoiceListResonse> mList;
    /**
     * Running sum of the absolute inExpAmount of each selected row, changed only through Arith add
     * and sub calls.
     */
    private double totalNum = 0;
    /**
     * List ids of the selected rows; the contains checks in onItemClick keep each id in it at most
     * once.
     */
    private List<String> orderList = new ArrayList<>();
    private View ll_bottom;
    private Gson gson;
    @Inject
    InvoiceListPresent invoiceListPresent;
    /**
     * Minimum selected total that enables the next button; it stays 100 until invoiceNum parses a
     * number from the server.
     */
    private float mLimitNum = 100;

    @Override
    protected int bindLayout() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    protected void initView() {
        initAppBar("开票明细", R.color.white, true);
        mTv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        mTv_bar_right.setVisibility(View.VISIBLE);
        mTv_bar_right.setText("开票历史");
        mTv_bar_right.setTextColor(getResColor(R.color.theme_color));
        mTv_bar_right.setTextSize(16);

        mTv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
        mTv_invoice_next = (TextView) findViewById(R.id.tv_invoice_next);
        mCb_all = (CheckBox) findViewById(R.id.cb_all);
        mRcy_invoice_list = (RecyclerView) findViewById(R.id.rcy_invoice_list);
        ll_bottom = findViewById(R.id.ll_bottom);
        mTv_num = (TextView) findViewById(R.id.tv_num);

        mRcy_invoice_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        initAdpter();
        // Registered here and unregistered in onDestroy, so that destroy can receive string events
        // while the screen exists.
        EventBus.getDefault().register(this);
    }

    private void initAdpter() {
        mInvoiceAdapter = new InvoiceAdapter();
        mRcy_invoice_list.setAdapter(mInvoiceAdapter);
    }

    @Override
    protected void setListener() {
        mTv_bar_right.setOnClickListener(this);
        mTv_invoice_next.setOnClickListener(this);
        mCb_all.setOnCheckedChangeListener(this);
        mInvoiceAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerInvoiceListComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .invoiceListModule(new InvoiceListModule(this))
                .build().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // With no connection, neither request is sent, so the list stays unfilled and mLimitNum
        // keeps its default.
        if (!NetworkUtils.isConnected(this)){
            ToastUtil.showToast("网络异常!");
            return;
        }

        // Created before the requests go out so that invoiceListCallback can use it when the
        // response arrives.
        gson = new Gson();
        requestInvoiceNum();
        //请求开票明细列表
        try {
            // The body carries the stored phone and system id; if building it throws
            // JSONException, the trace is printed and no dialog or request follows.
            RequestBody body = new HttpBody()
                    .addParams("mobile", SPUtils.getInstance().getString("phone"))
                    .addParams("sysId",  SPUtils.getInstance().getString("key_sysid"))
                    .toBody();
            showLoadingDialog();
            presenter.invoiceList(body);
        }catch (JSONException je){
            je.printStackTrace();
        }
    }

    private void requestInvoiceNum() {
        String cropNo = SPUtils.getInstance().getString("companyNo");
        // Asks for a property list by a fixed code and the stored company number; the answer
        // arrives in invoiceNum.
        presenter.requestPropertiesInfo("037",cropNo);
    }

    /****
     * 开票明细 list回调
     * @param object
     */
    @Override
    public void invoiceListCallback(Object object) {
        dismissLoadingDialog();
        // The empty view is attached first, so a null or empty-string response still leaves it in
        // place.
        showListEmpty();
        if (object != null && !object.equals("")){
            // The untyped response is serialized back to JSON and parsed with a TypeToken, which
            // turns it into a typed List of InvoiceListResonse.
            String response = gson.toJson(object);
            Type type = new TypeToken<List<InvoiceListResonse>>() {
            }.getType();
            mList = gson.fromJson(response, type);
            mInvoiceAdapter.setNewData(mList);
            // The bottom bar is hidden when the parsed list is null or has no items.
            ll_bottom.setVisibility(mList==null || mList.size()==0?View.GONE:View.VISIBLE);

        }

    }

    @Override
    public void error(String type, String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg==null ? "请求失败" : msg);
        // Only the list request type gets extra handling here; any other type just shows the toast
        // above.
        switch (type){
            case "type_invoice_list":
                //页面显示空视图
                showListEmpty();
                break;
        }
    }

    @Override
    public void invoiceNum(List<BankItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only the first item is used: its codeName is shown in mTv_num when it is not empty, and
        // it is parsed as the limit. For example "200" sets mLimitNum to 200.0, while a
        // non-numeric or null value leaves the limit unchanged.
        BankItem bankItem = list.get(0);
        String num = bankItem.getCodeName();
        if (!TextUtils.isEmpty(num)) {
            mTv_num.setText(getString(R.string.fee_for_free_mail, num));
        }
        try {
            mLimitNum = Float.parseFloat(num);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
    }


    /****
     * 开票明细 空视图展示
     */
    private void showListEmpty() {
        // Builds the empty view once; later calls find it already set and do nothing.
        if (mInvoiceAdapter.getEmptyView() == null) {
            View emptyView = showEmptyView(R.drawable.icon_empty_invoice, "暂无开票明细，请继续努力！");
            mInvoiceAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invoice_next:
                // The selected ids are joined with commas; an empty result stops here with a
                // toast, and no screen is opened.
                String orders = CommonUtil.listToString(orderList, ',');
                if (TextUtils.isEmpty(orders)) {
                    ToastUtil.showToast("交易订单号不能为空");
                    return;
                }
                Intent intent = new Intent(this,InvoiceDetailActivity.class);
                intent.putExtra(INTENT_KEY_ORDERS, orders);
                intent.putExtra(INTENT_KEY_TOTALNUM, totalNum);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tv_bar_right:
                //进入开票收据列表
                startActivity(InvoiceHistoryActivity.class);
                break;

        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the row's checkbox and mirrors the change in totalNum and orderList, using the
        // absolute amount in both directions. For example, with a total of 50 and an item amount
        // of -30, checking gives 80 and unchecking returns to 50.
        CheckBox cb_item_invoice = (CheckBox) view.findViewById(R.id.cb_item_invoice);
        InvoiceListResonse item = mList.get(position);
        if (cb_item_invoice.isChecked()){
            cb_item_invoice.setChecked(false);
            totalNum = Arith.sub(totalNum, Math.abs(item.inExpAmount));
            if (orderList.contains(item.listId))
                orderList.remove(item.listId);
        }else{
            cb_item_invoice.setChecked(true);
            totalNum = Arith.add(totalNum, Math.abs(item.inExpAmount));
            if (!orderList.contains(item.listId))
                orderList.add(item.listId);
        }
        // The total is shown rounded to two decimals after every change.
        mTv_total_fee.setText("￥"+Arith.round(totalNum,2));

        controlNextButton();
    }

    private void controlNextButton() {
        // Compared inclusively: with a limit of 100, a total of 100 enables the button and 99.99
        // disables it.
        if (totalNum >= mLimitNum) {
            mTv_invoice_next.setBackground(getResources().getDrawable(R.drawable.bg_tv_red1));
            mTv_invoice_next.setEnabled(true);
        } else {
            mTv_invoice_next.setBackground(getResources().getDrawable(R.drawable.bg_tv_grey_circle_corner));
            mTv_invoice_next.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With a missing or empty list there is nothing to select, so the box change is ignored.
        if (mList == null || mList.isEmpty(  ))
            return;
        if (isChecked){
            mCb_all.setText("取消");
            // Selecting all rebuilds the sum and the id list from zero, so rows that were already
            // checked are not counted twice.
            totalNum = 0;
            orderList.clear();
            for (int i = 0; i < mList.size(); i++) {
                // The per-item flag is set here, and setNewData below refreshes the rows.
                mList.get(i).isSelectedAll = true;
                totalNum = Arith.add(totalNum, Math.abs(mList.get(i).inExpAmount));
                orderList.add(mList.get(i).listId);
            }
        }else{
            mCb_all.setText("全选");
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).isSelectedAll = false;
            }
            // Deselecting all clears both the sum and the id list, which disables the next button
            // below.
            totalNum = 0;
            orderList.clear();
        }
        mInvoiceAdapter.setNewData(mList);
        mTv_total_fee.setText("￥"+Arith.round(totalNum,2));

        controlNextButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Finishes this screen when the string create_invoice_success is posted on EventBus; any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void destroy(String destroy) {
        if (destroy.equals("create_invoice_success"))
            finish();
    }
}
