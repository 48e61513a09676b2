/*
 * Lists the user's order history in pages and lets a row's trip view open the settle screen for
 * the current order. Every onResume triggers autoRefresh. onRefresh resets page to 0 and
 * requestOrderDetail sends mobile, pageNum, pageSize and sysId to the presenter, which answers
 * through getOrderDetail or error. setData replaces the list for page 0 and appends for later
 * pages. It advances page only after a full page, and that in turn gates load-more. Tapping
 * tv_type_trip queries the current order, and queryOrder opens SettleActivity with the first
 * result.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.HistoryOrderAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.OrderResponses;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerOrderComponent;
import com.ralvolor.cjxt.present.dagger.module.OrderModule;
import com.ralvolor.cjxt.present.present.OrderPresent;
import com.ralvolor.cjxt.present.view.OrderView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;
import com.ralvolor.cjxt.view.customView.CenterDialog;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class OrderActivity extends BaseActivity<OrderPresent> implements View.OnClickListener
        , OrderView, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "OrderActivity";
    private CenterDialog centerDialog;
    private boolean isErr;
    private HistoryOrderAdapter mAdapter;
    @Inject
    OrderPresent orderPresent;
    private SmartRefreshLayout swipeRefresh;
    private int mCurrentCounter;
    private RecyclerView mRecyclerView;
    /**
     * This single HttpBody instance is reused for every page request instead of being created per
     * call.
     */
    HttpBody httpBody = new HttpBody();

    /**
     * Index of the next page to fetch: set to 0 by onRefresh and raised by setData only after a
     * full page arrives.
     */
    private int page = 0;
    /**
     * A response shorter than this ends paging, because setData then disables load-more.
     */
    private int page_size = 5;

    private Gson mGson = new Gson();
    String mContact_phone;

    @Override
    protected int bindLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        initAppBar("我的订单", R.color.white, true);

        mRecyclerView = findViewById(R.id.rcy_order);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new HistoryOrderAdapter(R.layout.item_rcy_order);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerOrderComponent.builder().appComponent(MyApplication.getAppComponent())
                .orderModule(new OrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void setListener() {

        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is still 0 until one full first page has loaded, so there is nothing
                // further to fetch yet and the load-more gesture is simply closed.
                if (page > 0) {
                    if (NetworkUtils.isConnected(OrderActivity.this)) {
                        requestOrderDetail();
                    } else {
                        ToastUtil.showToast("网络异常!");
                        swipeRefresh.finishLoadMore();
                    }
                } else {
                    swipeRefresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the request makes getOrderDetail treat the answer as a fresh
                // list (page == 0) rather than an appended page.
                page = 0;
                requestOrderDetail();
            }
        });
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Triggered in onResume rather than initData, so the list reloads each time the screen
        // returns to the foreground, for example after SettleActivity.
        swipeRefresh.autoRefresh();
    }

    private void requestOrderDetail() {
        // Sets load-more to the opposite of the refresh setting, so while refresh is enabled
        // load-more stays off until setData decides again from the response size.
        swipeRefresh.setEnableLoadMore((!swipeRefresh.isEnableRefresh()));//禁用加载更多
        if (NetworkUtils.isConnected(this)) {
            try {
                RequestBody requestBody = httpBody.addParams("mobile", SPUtils.getInstance().getString("phone"))
                        .addParams("pageNum", page)
                        .addParams("pageSize", page_size)
                        .addParams("sysId",SPUtils.getInstance().getString("key_sysid"))
                        .toBody();
                presenter.getOrderDetail(requestBody);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast("获取历史订单失败");
            }
        } else {
            ToastUtil.showToast("网络异常!");
            // Offline requests still end the active gesture, so neither the refresh nor the
            // load-more spinner keeps running.
            finishRefresh();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * The dialog is created on first use and then reused. Each call re-reads the number under
     * "key_corp_tel", so a changed value shows on the next open.
     */
    private void showCallDialog() {
        if (centerDialog == null) {
            centerDialog = new CenterDialog(this, R.layout.center_dialog,
                    new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        }
        centerDialog.show();
        TextView dialog_sure = centerDialog.findViewById(R.id.dialog_sure);
        TextView dialog_cancel = centerDialog.findViewById(R.id.dialog_cancel);
        TextView dialog_text = centerDialog.findViewById(R.id.dialog_text);
        dialog_sure.setText(getResString(R.string.call));
        dialog_cancel.setText(getResString(R.string.cancel));
        mContact_phone = SPUtils.getInstance().getString("key_corp_tel");
        dialog_text.setText(mContact_phone);

        dialog_sure.setTextColor(getResColor(R.color.red2));
        dialog_text.setTextColor(getResColor(R.color.red2));

        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {

                switch (view.getId()) {
                    case R.id.dialog_sure:
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContact_phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void getOrderDetail(Object object) {
        finishRefresh();
        showListEmpty();
        // A null or empty-string answer still stops the spinner and sets the empty view, but
        // leaves page and the list unchanged.
        if (object != null && !object.equals("")) {

            String json = mGson.toJson(object);
            try {
                OrderResponses orderResponses = mGson.fromJson(json, OrderResponses.class);
                // page == 0 chooses replace over append; the list comes from the content field of
                // the parsed OrderResponses.
                setData(page == 0, orderResponses.content);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast("数据解析异常");
            }
        }
    }

    private void showListEmpty() {
        if (mAdapter.getEmptyView() == null) {
            View emptyView = showEmptyView(R.drawable.icon_empty_order_list, "没有记录，快去用车吧");
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void error(String type, String msg) {
        // A null message falls back to a generic failure text so the toast is never blank.
        ToastUtil.showToast(msg == null ? "请求失败" : msg);
        dismissLoadingDialog();
        // Only the "query_order_history" type stops the refresh and shows the empty view; any
        // other type just gets the toast and the dismissed loading dialog.
        switch (type) {
            case "query_order_history":
                finishRefresh();
                showListEmpty();
                break;
            default:
                break;

        }
    }

    private void finishRefresh() {
        if (swipeRefresh.getState() == RefreshState.Refreshing) {
            swipeRefresh.finishRefresh();
        } else {
            swipeRefresh.finishLoadMore();
        }
    }

    /**
     * With page_size 5: a refresh returning 5 items replaces the list, enables load-more and sets
     * page to 1. A next page of 3 is appended and disables load-more, and page stays 1. A null
     * list counts as size 0 and also disables load-more.
     */
    private void setData(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        if (size < page_size) {
            swipeRefresh.setEnableLoadMore(false);
        } else {
            swipeRefresh.setEnableLoadMore(true);
            page++;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The tapped position is ignored; the request holds only phone and sysId, so every row
            // opens the same query.
            case R.id.tv_type_trip:
                try {
                    String phone = SPUtils.getInstance().getString("phone");
                    RequestBody body = new HttpBody()
                            .addParams("mobile", phone)
                            .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                            .toBody();
                    // The loading dialog is dismissed in queryOrder on success and in error
                    // otherwise.
                    showLoadingDialog();
                    presenter.queryOrder(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void queryOrder(List<RentalOrderResponse> responses) {
        dismissLoadingDialog();
        if (responses != null && !responses.isEmpty()) {
            // Only the first returned order is used; any others are ignored.
            RentalOrderResponse rentalOrderResponse = responses.get(0);
            if (rentalOrderResponse != null) {
                goToPay(rentalOrderResponse);
            } else {
                ToastUtil.showToast("订单信息为空");
            }
        } else {
            ToastUtil.showToast("未查询到订单信息");
        }
    }

    private void goToPay(RentalOrderResponse rentalOrderResponse) {
        Intent intent = new Intent(this, SettleActivity.class);
        // Passing the response as an extra requires RentalOrderResponse to be Serializable or
        // Parcelable, which SettleActivity reads back under "orderInfo".
        intent.putExtra("orderInfo", rentalOrderResponse);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
