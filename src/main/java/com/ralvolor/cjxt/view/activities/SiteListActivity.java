/*
 * Lists stations in a paged RecyclerView with pull to refresh, load more and search by name, and
 * returns the tapped station's rtId to the caller. requestData builds each request from mRtName,
 * page and page_size and passes it to the presenter, whose answer comes back in siteCallback or
 * error. setData replaces or appends rows and advances page only after a full page, so page always
 * names the next page to fetch. A search sets a query and a 50-row page, while refresh and load
 * more clear the query and go back to 10 rows; onResume starts a refresh each time the screen
 * returns.
 */
package com.ralvolor.cjxt.view.activities;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.SiteListAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.SiteData;
import com.ralvolor.cjxt.present.dagger.component.DaggerSiteListComponent;
import com.ralvolor.cjxt.present.dagger.module.SiteListModule;
import com.ralvolor.cjxt.present.present.SiteListPresent;
import com.ralvolor.cjxt.present.view.SiteListView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class SiteListActivity extends BaseActivity<SiteListPresent>
        implements View.OnClickListener, SiteListView, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "SiteListActivity";
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private EditText mEt_search;
    private TextView mTv_search;
    private SiteListAdapter mAdapter;
    /**
     * Name filter sent as rtName; clearEditext sets it to "" before each refresh or load more.
     */
    private String mRtName;//查询参数rtName

    // 组件化
    @Inject
    SiteListPresent mSiteListPresent;

    /**
     * Next page number to request; reset to 0 by refresh and search, incremented by setData after
     * a full page.
     */
    private int page = 0;
    /**
     * 10 while browsing and 50 for a search; setData also uses it to decide whether more pages
     * exist.
     */
    private int page_size = 10;
    private Gson mGson = new Gson();// 创建gson对象

    @Override
    protected int bindLayout() {
        return R.layout.activity_site_list;
    }

    @Override
    protected void initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.status));
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SiteListActivity.this.finish();
            }
        });
        mEt_search = (EditText) findViewById(R.id.et_search);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcy);
        mTv_search = (TextView) findViewById(R.id.tv_search);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 初始化adpter
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new SiteListAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerSiteListComponent
                .builder()
                .appComponent(MyApplication.getAppComponent())
                .siteListModule(new SiteListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void setListener() {
        mTv_search.setOnClickListener(this);

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 请求更多数据时候清除查询条件
                clearEditext();
                // page stays 0 until a full first page has arrived, so load more before that just
                // stops the spinner without a request.
                if (page > 0) {
                    if (NetworkUtils.isConnected(mContext)) {
                        requestData();
                    } else {
                        ToastUtil.showToast("网络异常!");
                        mRefresh.finishLoadMore();
                    }
                } else {
                    mRefresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 下拉刷新清除查询条件
                clearEditext();
                // Back to page 0 so setData replaces the list instead of appending.
                page = 0;
                requestData();
            }
        });

        // 设置recyclerview点击监听
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Clears the query and restores the 10-row page but leaves page as it is.
     */
    private void clearEditext() {
        mRtName = "";
        mEt_search.setText("");
        mEt_search.clearFocus();
        page_size = 10;
    }

    // 根据站点名称获取站点
    private void requestData() {
        if (NetworkUtils.isConnected(this)) {
            try {
                HttpBody httpBody = new HttpBody();
                // Body carries rtName, pageNum, pageSize and sysId, the last read from the
                // "key_sysid" preference.
                RequestBody requestBody = httpBody.addParams("rtName", mRtName)
                        .addParams("pageNum", page)
                        .addParams("pageSize", page_size)
                        .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                        .toBody();
                presenter.getSiteList(requestBody);
            } catch (JSONException e) {
                e.printStackTrace();
                // A body-building failure shows only this toast.
                ToastUtil.showToast("获取站点失败");
            }
        } else {
            ToastUtil.showToast("网络异常!");
            finishRefresh();
        }
    }

    private void finishRefresh() {
        // Ends the refresh animation when refreshing, otherwise the load-more one, which is also
        // the branch taken after a search.
        if (mRefresh.getState() == RefreshState.Refreshing) {
            mRefresh.finishRefresh();
        } else {
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                mRtName = mEt_search.getText().toString().trim();
                // An empty trimmed name shows a prompt and sends nothing.
                if (TextUtils.isEmpty(mRtName)) {
                    ToastUtil.showToast("请输入站点名称");
                    return;
                }
                // A search asks for up to 50 rows from page 0, so its results replace the list.
                page_size = 50;
                page = 0;
                requestData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the refresh clears any search and reloads page 0, so returning to
        // this screen drops search results.
        mRefresh.autoRefresh();
    }

    @Override
    public void error(String errMsg) {
        ToastUtil.showToast(errMsg);
        dismissLoadingDialog();
        // While browsing an error also ends the spinner and installs the empty view; during a
        // search both are skipped.
        if (TextUtils.isEmpty(mRtName)) {
            finishRefresh();
            showListEmpty();
        }
    }

    // 显示集合信息为空的界面
    private void showListEmpty() {
        // The empty view is set once; later calls leave it in place.
        if (mAdapter.getEmptyView() == null)
            mAdapter.setEmptyView(showEmptyView(R.drawable.ic_search_null, "没有查询到站点"));
    }

    //处理返回站点数据
    @Override
    public void siteCallback(Object object) {
        // The spinner ends and the empty view is installed before parsing, for every response.
        finishRefresh();
        showListEmpty();
        // A null or "" payload leaves the list unchanged.
        if (object != null && !object.equals("")) {
            // The untyped payload is written back to JSON and parsed into a SiteData list so it
            // can be read as typed rows.
            String json = mGson.toJson(object);
            try {
                Type type = new TypeToken<List<SiteData>>() {
                }.getType();
                List<SiteData> list = mGson.fromJson(json, type);

                // 模糊查询，查询出最终结果之后刷新列表界面
                if (!TextUtils.isEmpty(mRtName) && list.isEmpty()) {
                    ToastUtil.showToast("找不到该站点");
                    mAdapter.setNewData(list);
                } else {
                    setData(page == 0, list);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast("数据解析异常");
            }
        }
    }

    // 向adapter中添加和刷新数据
    private void setData(boolean isRefresh, List data) {
        // A null list counts as zero rows.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else if (size > 0) {
            mAdapter.addData(data);
        }
        // Fewer rows than page_size marks the last page: with page_size 10, 7 rows disables load
        // more and keeps page, while 10 rows enables it and moves page from 0 to 1.
        if (size < page_size) {
            mRefresh.setEnableLoadMore(false);
        } else {
            mRefresh.setEnableLoadMore(true);
            page++;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SiteData siteData = mAdapter.getData().get(position);
        String rtID = siteData.rtId;
        // A row without rtId only shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(rtID)) {
            ToastUtil.showToast("站点ID不存在");
        } else {
            Intent intent = new Intent();
            intent.putExtra("rtID", rtID);
            // Hands the station id back under CODE_RESULT_SITELIST_TO_MAPFRAGMENT before closing.
            setResult(Constants.CODE_RESULT_SITELIST_TO_MAPFRAGMENT, intent);
            finish();
        }
    }

}
