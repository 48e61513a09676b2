/*
 * Shows the user's messages in a pull-to-refresh list. initData calls autoRefresh, whose listener
 * runs requestMessage; that method builds a request from the stored phone and sysId and passes it
 * to the presenter. The presenter answers through succcess or error. Both callbacks stop the
 * refresh animation and install the empty view once. A successful answer is parsed into
 * MessageResponse items that replace the adapter's data. Load-more is switched off, so each
 * refresh reloads the whole list.
 */
package com.ralvolor.cjxt.view.activities;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.MessageRcyAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.MessageResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerMessageComponent;
import com.ralvolor.cjxt.present.dagger.module.MessageModule;
import com.ralvolor.cjxt.present.present.MessagePresent;
import com.ralvolor.cjxt.present.view.MessageView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.json.JSONException;

public class MessageActivity extends BaseActivity<MessagePresent> implements MessageView {

    @Inject
    MessagePresent mMessagePresent;
    private static final String TAG = "MessageActivity";

    private SmartRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private MessageRcyAdapter mAdapter;
    private List<MessageResponse> mList;
    private TextView mTv_empty;

    private int page = 0;
    private int page_size = 5;
    /**
     * One Gson instance serves every response, both to re-serialize the presenter's object and to
     * parse it back.
     */
    private Gson mGson = new Gson();


    @Override
    protected int bindLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        initAppBar("消息中心", R.color.white,true);
        mRecyclerView = findViewById(R.id.rcy_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mSwipeRefresh = findViewById(R.id.swipeRefresh);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MessageRcyAdapter();
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {
        // Only onRefresh does any work here; onLoadMore is left empty and load-more is disabled
        // just below, so pulling up never requests anything.
        mSwipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestMessage();
            }
        });
        mSwipeRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerMessageComponent
                .builder()
                .appComponent(MyApplication.getAppComponent())
                .messageModule(new MessageModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on initView having already found mSwipeRefresh; autoRefresh fires onRefresh,
        // which is what sends the first request.
        mSwipeRefresh.autoRefresh();
    }

    private void requestMessage() {
            // When offline, no request is sent; finishRefresh is still called so the spinner
            // started by autoRefresh does not stay on screen.
            if (NetworkUtils.isConnected(this)){
                try {
                    // The body carries only the values stored under the "phone" and "key_sysid"
                    // preference keys, so every refresh asks for the complete message list.
                    RequestBody body = new HttpBody()
                            .addParams("mobile", SPUtils.getInstance().getString("phone"))
                            .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                            .toBody();
                    presenter.getMessage(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                ToastUtil.showToast(getString(R.string.tips_no_network));
                finishRefresh();
            }

    }

    /**
     * Ends whichever gesture is active: finishRefresh while the state is Refreshing, otherwise
     * finishLoadMore. Any other state, idle included, takes the load-more branch.
     */
    private void finishRefresh(){
        if (mSwipeRefresh.getState() == RefreshState.Refreshing) {
            mSwipeRefresh.finishRefresh();
        } else {
            mSwipeRefresh.finishLoadMore();
        }
    }

    @Override
    public void succcess(Object object) {
        finishRefresh();
        showListEmpty();
        // A null or empty-string result skips parsing, so the adapter keeps whatever it showed
        // before.
        if (object != null && !object.equals("")) {
            // The presenter hands over an untyped Object, so it is turned back into JSON and read
            // again with a TypeToken. This keeps the List<MessageResponse> element type that a
            // plain class argument would lose.
            String json = mGson.toJson(object);
            Type type = new TypeToken<List<MessageResponse>>() {}.getType();
            try {
                mList = mGson.fromJson(json,type);
                mAdapter.setNewData(mList);
            }catch (JsonSyntaxException e){
                ToastUtil.showToast("数据解析异常");
            }
        }
    }

    private void showListEmpty() {
        // The empty view is built only on the first call, so later success or error callbacks
        // reuse the same view instead of inflating a new one.
        if (mAdapter.getEmptyView() == null) {
            View emptyView = showEmptyView(R.drawable.message_empty, "没有消息");
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void error(String msg) {
        ToastUtil.showToast(msg);
        showListEmpty();
        finishRefresh();
    }
}
