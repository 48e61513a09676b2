/*
 * Shows the user's invoice history as a paged list with pull-to-refresh and load-more. initData
 * starts an automatic refresh; onRefresh resets page to 0 and calls requestInvoiceHistory, which
 * sends page number, page size, and the phone and system id read from SPUtils to the presenter.
 * successed turns the result into HistroryInvoiceResponse with Gson, and setData replaces or
 * appends rows and advances page. Both successed and error end the running refresh or load and
 * install the empty view once.
 */
package com.ralvolor.cjxt.view.activities;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.HistoryInvoiceAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.HistroryInvoiceResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerInvoiceHistoryComponent;
import com.ralvolor.cjxt.present.dagger.module.InvoiceHistroyModule;
import com.ralvolor.cjxt.present.present.InvoiceHistoryPresent;
import com.ralvolor.cjxt.present.view.InvoiceHistroyView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class InvoiceHistoryActivity extends BaseActivity<InvoiceHistoryPresent> implements InvoiceHistroyView {

    @Inject
    InvoiceHistoryPresent mInvoiceHistoryPresent;
    private HistoryInvoiceAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefresh;
    HttpBody httpBody = new HttpBody();
    /**
     * Next page to request; 0 marks the first page and makes setData replace the list rather than
     * append.
     */
    private int page = 0;
    /**
     * A response shorter than this is treated as the last page and does not advance page.
     */
    private int page_size = 5;
    private Gson mGson = new Gson();

    @Override
    protected int bindLayout() {
        return R.layout.activity_invoice_history;
    }

    @Override
    protected void initView() {
        initAppBar("开票历史",R.color.white,true);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcy);
        mSwipeRefresh = (SmartRefreshLayout) findViewById(R.id.swipeRefresh);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        initAdapter();
    }

    @Override
    protected void setListener() {
        mSwipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While page is 0, no full page has arrived yet, so load-more just ends without a
                // request.
                if (page > 0) {
                    if (NetworkUtils.isConnected(InvoiceHistoryActivity.this)) {
                        requestInvoiceHistory();
                    } else {
                        ToastUtil.showToast("网络异常!");
                        mSwipeRefresh.finishLoadMore();
                    }
                } else {
                    mSwipeRefresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting first makes successed see page 0 and replace the list.
                page = 0;
                requestInvoiceHistory();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        mSwipeRefresh.autoRefresh();
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerInvoiceHistoryComponent.builder().appComponent(MyApplication.getAppComponent())
                .invoiceHistroyModule(new InvoiceHistroyModule(this))
                .build().inject(this);
    }
    private void initAdapter() {
        mAdapter = new HistoryInvoiceAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void requestInvoiceHistory() {
        // Load-more is turned on only when refresh is disabled; setData turns it back on after a
        // full page.
        mSwipeRefresh.setEnableLoadMore(!mSwipeRefresh.isEnableRefresh());
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast("网络异常!");
            finishRefresh();
        }else {
            try {
                RequestBody requestBody = httpBody
                        .addParams("pageNum", page)
                        .addParams("pageSize", page_size)
                        .addParams("mobile",SPUtils.getInstance().getString("phone"))
                        .addParams("sysId",SPUtils.getInstance().getString("key_sysid"))
                        .toBody();
                presenter.invoiceHistory(requestBody);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast("请求失败");
            }
        }

    }

    /**
     * Example: on page 0 with 5 items the list is replaced, load-more is enabled and page becomes
     * 1; a next load of 3 items is appended and page stays 1. Null data counts as size 0.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size >= page_size) {
            mSwipeRefresh.setEnableLoadMore(true);
            page++;
        }
    }

    @Override
    public void successed(Object object) {
        finishRefresh();
        showListEmpty();
        if (object != null && !object.equals("")) {
            // The generic result is written back to JSON and parsed again to get the typed
            // response.
            String json = mGson.toJson(object);
            try {
                HistroryInvoiceResponse response = mGson.fromJson(json, HistroryInvoiceResponse.class);
                // page == 0 chooses replace over append, and is read before setData increments it.
                setData(page == 0, response.content);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast("数据解析异常");
            }
        }
    }
    private void showListEmpty() {
        // The empty view is built only on the first call and reused afterwards.
        if (mAdapter.getEmptyView() == null){
            View emptyView = showEmptyView(R.drawable.icon_empty_invoice, "暂无开票历史，请继续努力！");
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void finishRefresh() {
        // Ends whichever action is running: the refresh if its state is Refreshing, otherwise
        // load-more.
        if (mSwipeRefresh.getState() == RefreshState.Refreshing) {
            mSwipeRefresh.finishRefresh();
        } else {
            mSwipeRefresh.finishLoadMore();
        }
    }

    @Override
    public void error(String msg) {
        finishRefresh();
        showListEmpty();
        // A null message is replaced with a generic request-failed text.
        ToastUtil.showToast(msg == null ? "请求失败" : msg);
    }
}
