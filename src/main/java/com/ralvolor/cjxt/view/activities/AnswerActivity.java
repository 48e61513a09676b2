/*
 * Lists replies for the stored phone in a paged list with pull-to-refresh and load-more. onResume
 * reloads the phone and calls autoRefresh; onRefresh resets page to 0 and calls requestData, which
 * sends custPhone, pageNum and pageSize through the presenter. success and error both stop the
 * active spinner. setData replaces the rows for page 0 and appends them for later pages, and it
 * advances page only when a full page arrived.
 */
package com.ralvolor.cjxt.view.activities;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.AnswerAdapter;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.AnswerData;
import com.ralvolor.cjxt.present.dagger.component.DaggerAnswerComponent;
import com.ralvolor.cjxt.present.dagger.module.AnswerModule;
import com.ralvolor.cjxt.present.present.AnswerPresent;
import com.ralvolor.cjxt.present.view.AnswerView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class AnswerActivity extends BaseActivity<AnswerPresent> implements AnswerView {

    private RecyclerView mRecyclerView;
    private AnswerAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Zero-based number of the next page to request; it is above 0 only after a full first page
     * has arrived.
     */
    private int page = 0;
    private int page_size = 10;

    private String mPhone;
    private boolean mLoginShown;
    @Inject
    AnswerPresent mAnswerPresent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initView() {
        initAppBar("查看回复", R.color.white, true);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcy);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initAdapter();
    }

    @Override
    protected void setListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loading more is allowed only once the first page came back full; otherwise the
                // load-more indicator is stopped at once.
                if(page > 0 ){
                    if (NetworkUtils.isConnected(mContext)){
                        requestData();
                    }else {
                        ToastUtil.showToast("网络异常!");
                        mRefresh.finishLoadMore();
                    }
                } else{
                    mRefresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                requestData();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new AnswerAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerAnswerComponent.builder()
                .appComponent(getAppComponent())
                .answerModule(new AnswerModule(this))
                .build().inject(this);
    }

    private void requestData() {
        // Without a network the spinner is stopped and nothing is sent.
        if(!NetworkUtils.isConnected(this)){
            ToastUtil.showToast("网络异常!");
            finishRefresh();
            return;
        }
        // An empty stored phone means no login, so the spinner is stopped and the login screen
        // opens instead of sending a request. Back here still without a phone, the screen closes.
        if(TextUtils.isEmpty(mPhone)){
            finishRefresh();
            if (mLoginShown) {
                finish();
                return;
            }
            mLoginShown = true;
            startActivity(LoginActivity.class);
            return;
        }
        RequestBody requestBody;
        try {
            HttpBody httpBody = new HttpBody();
            // Sends the phone and the paging values; the presenter delivers the reply to success
            // or error.
            requestBody = httpBody.addParams("custPhone",mPhone)
                    .addParams("pageNum",page)
                    .addParams("pageSize",page_size)
                    .toBody();
            presenter.getAnswer(requestBody);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("获取站点失败");
        }
    }

    private void finishRefresh() {
        // Stops whichever indicator is running: the refresh header while refreshing, otherwise the
        // load-more footer.
        if (mRefresh.getState() == RefreshState.Refreshing) {
            mRefresh.finishRefresh();
        }else {
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so a phone saved on the login screen is used when the user
        // returns here.
        mPhone = SPUtils.getInstance().getString("phone");
        mRefresh.autoRefresh();
    }

    @Override
    public void success(AnswerData data) {
        finishRefresh();
        if(data == null){
            ToastUtil.showToast("暂无回复记录");
            showListEmpty();
        }else{
            // page == 0 means this reply answers a refresh, so the list is replaced instead of
            // extended.
            setData(page == 0, data.content);
        }
    }

    @Override
    public void error(String msg) {
        ToastUtil.showToast(msg);
        finishRefresh();
        showListEmpty();
    }

    private void showListEmpty() {
        // The empty view is created only once and then kept on the adapter.
        if (mAdapter.getEmptyView()==null){
            View emptyView = showEmptyView(R.drawable.message_empty,"暂无回复记录");
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void setData(boolean isRefresh, List data){
        // A null list counts as zero items.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            if(size == 0){
                showListEmpty();
            }
        } else {
            mAdapter.addData(data);
        }

        // With page_size 10, a reply of 10 items keeps load-more on and moves page from 0 to 1,
        // while a reply of 7 turns load-more off and leaves page unchanged.
        if (size < page_size) {
            //不够一页说明没有更多数据，关闭加载更多
            mRefresh.setEnableLoadMore(false);
        }else {
            mRefresh.setEnableLoadMore(true);
            page++;
        }
    }
}
