/*
 * Shows a paged list of transaction records driven by a pull-to-refresh layout. Refresh and
 * load-more both go through requestData, which sends the stored phone and sysId with page and
 * page_size to the presenter. The presenter answers through success or error. Both close whichever
 * spinner is running and install the empty view once. On success, the payload becomes
 * TransactionDetailResponse items that setData replaces or appends, and a full page moves page
 * forward.
 */
package com.ralvolor.cjxt.view.activities;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.TransactionDetailAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.TransactionDetailResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerTransactionDetailComponent;
import com.ralvolor.cjxt.present.dagger.module.TransactionDetailModule;
import com.ralvolor.cjxt.present.present.TransactionDetailPresent;
import com.ralvolor.cjxt.present.view.TransactionDetailView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * @Description: 交易记录
 */
public class TransactionDetailActivity extends BaseActivity<TransactionDetailPresent> implements TransactionDetailView {


    private final static String TAG = "TransactionDetailActivity";

    private SmartRefreshLayout swipeRefresh;
    private RecyclerView rcy_transaction_detail;
    private TransactionDetailAdapter transactionDetailAdapter;

    /**
     * Zero-based page index sent as pageNum. It is 0 when the next reply should replace the list
     * rather than append. Only onRefresh resets it and only setData advances it.
     */
    private int page = 0;
    /**
     * A reply with at least this many items is taken to mean more pages may follow.
     */
    private int page_size = 10;


    @Inject
    TransactionDetailPresent transactionDetailPresent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected void initView() {
        initAppBar("收支明细", R.color.white, true);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        rcy_transaction_detail = findViewById(R.id.rcy_transaction_detail);
        rcy_transaction_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        initAdapter();
    }


    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerTransactionDetailComponent.builder().appComponent(MyApplication.getAppComponent())
                .transactionDetailModule(new TransactionDetailModule(this))
                .build().inject(this);
    }

    @Override
    protected void setListener() {

        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // page stays 0 until a full first page arrives, so until then load-more only
                // closes its footer and sends no request.
                if (page > 0) {
                    if (NetworkUtils.isConnected(TransactionDetailActivity.this)) {
                        requestData();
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
                page = 0;
                requestData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs through onRefresh, started by the layout's own refresh animation.
        swipeRefresh.autoRefresh();

    }


    private void requestData() {
        // Load-more is set to the opposite of whether refresh is enabled. setData turns it on
        // again only after a full page, so a short page leaves it as set here.
        swipeRefresh.setEnableLoadMore(!swipeRefresh.isEnableRefresh());
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast("网络异常!");
            finishRefresh();
            return;
        }
        try {
            HttpBody httpBody = new HttpBody();
            // phone and key_sysid are read from SharedPreferences on every request, and
            // transactionStatus is fixed for this screen.
            RequestBody requestBody = httpBody.addParams("mobile", SPUtils.getInstance().getString("phone"))
                    .addParams("pageNum", page)
                    .addParams("transactionStatus", "02")
                    .addParams("pageSize", page_size)
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid")).toBody();
            presenter.queryTransactionDetail(requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("获取收支明细失败");
        }
    }


    private void initAdapter() {
        transactionDetailAdapter = new TransactionDetailAdapter();
        rcy_transaction_detail.setAdapter(transactionDetailAdapter);
    }


    Gson gson = new Gson();

    @Override
    public void success(Object object) {

        finishRefresh();
        showListEmpty();
        // The spinner and empty view are handled before this return, so a null or empty-string
        // reply still leaves the screen idle with the empty view ready.
        if (object == null || object.equals("")) {
            return;
        }
        // The payload arrives as a plain Object, so it is written back to JSON and read again with
        // a TypeToken to get a typed list.
        String info = gson.toJson(object);

        try {
            Type listType = new TypeToken<List<TransactionDetailResponse>>() {
            }.getType();
            List<TransactionDetailResponse> result = gson.fromJson(info, listType);

            // page still holds the value the request was sent with, because only setData changes
            // it.
            setData(page == 0, result);
        } catch (JsonSyntaxException e) {
            LogUtils.e(TAG, e, e.getMessage());
            ToastUtil.showToast("请求失败");
        }
    }

    private void showListEmpty() {
        if (transactionDetailAdapter.getEmptyView() == null) {
            View emptyView = showEmptyView(R.drawable.icon_empty_order, "没有收支记录");
            transactionDetailAdapter.setEmptyView(emptyView);
        }
    }

    private void finishRefresh() {
        // Any state other than Refreshing is treated as a load-more.
        if (swipeRefresh.getState() == RefreshState.Refreshing) {
            swipeRefresh.finishRefresh();
        } else {
            swipeRefresh.finishLoadMore();
        }
    }

    @Override
    public void error(String msg) {
        finishRefresh();
        showListEmpty();
        ToastUtil.showToast((msg == null ? "请求失败" : msg));
    }


    private void setData(boolean isRefresh, List data) {
        // A null list counts as size 0. On refresh it is still passed to setNewData, and on
        // load-more nothing is appended.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            transactionDetailAdapter.setNewData(data);
        } else if (size > 0) {
            transactionDetailAdapter.addData(data);
        }
        // Example: with page_size 10, a reply of 10 items moves page from 0 to 1 and enables
        // load-more, so the next load-more sends pageNum 1. A reply of 7 leaves page where it was.
        if (size >= page_size) {
            swipeRefresh.setEnableLoadMore(true);
            page++;
        }
    }
}
