/*
 * Lists the user's violation records in two tabs, pending and handled. Every onResume shows a
 * loading dialog and asks the presenter for records by the stored phone number. violationCallback
 * sorts the records into list1 (status 01 or 04) and list2 (status 03), drops any other status,
 * and shows the list for the selected tab. A tap on a record opens ViolationDealActivity with its
 * id, but only while mCurrentStatus marks the pending tab. gson is created in initData and must
 * exist before violationCallback runs.
 */
package com.ralvolor.cjxt.view.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.ViolationAdapter;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.ViolationResponse;
import com.ralvolor.cjxt.present.dagger.component.DaggerViolationComponent;
import com.ralvolor.cjxt.present.dagger.module.ViolationModule;
import com.ralvolor.cjxt.present.present.ViolationPresent;
import com.ralvolor.cjxt.present.view.ViolationVIew;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ViolationActivity extends BaseActivity<ViolationPresent> implements ViolationVIew, TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemClickListener {

    private final static String TAG = "ViolationActivity";


    private TabLayout mTab;

    private RecyclerView mRcycleview;
    private ViolationAdapter mAdapter;
    private Gson gson;

    // 待处理和已处理的 记录列表
    private List<ViolationResponse> list1 = new ArrayList<>();
    private List<ViolationResponse> list2 = new ArrayList<>();

    @Inject
    ViolationPresent violationPresent;

    private String STATUS_NO_DEAL = "01";//未处理
    private String STATUS_DEALED = "03";//已处理

    /**
     * Starts as pending to match tab 0, which as the first tab added is the one selected at first.
     */
    private String mCurrentStatus = STATUS_NO_DEAL;

    @Override
    protected int bindLayout() {
        return R.layout.activity_violation;
    }

    @Override
    protected void initView() {
        initAppBar("违章记录", R.color.white, true);
        mTab = findViewById(R.id.tab);
        initTab();

        mRcycleview = findViewById(R.id.rcy_violation);
        mRcycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initAdapter();
    }

    private void initTab() {
        mTab.setTabMode(TabLayout.MODE_FIXED);
        mTab.setTabGravity(TabLayout.GRAVITY_FILL);
        mTab.setTabTextColors(getResColor(R.color.text_color_gray6), getResColor(R.color.coupon_tab_line));
        mTab.setSelectedTabIndicatorColor(getResColor(R.color.coupon_tab_line));
        // Position 0 is pending and position 1 is handled, and onTabSelected and
        // setListFromTabSelect depend on this order.
        mTab.addTab(mTab.newTab().setText("待处理"));
        mTab.addTab(mTab.newTab().setText("已处理"));
    }


    private void initAdapter() {
        mAdapter = new ViolationAdapter();
        mRcycleview.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mTab.addOnTabSelectedListener(this);
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The request is made here, so the list reloads every time the screen comes back, for
        // example after ViolationDealActivity finishes.
        requestData();
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        DaggerViolationComponent.builder().appComponent(MyApplication.getAppComponent())
                .violationModule(new ViolationModule(this))
                .build().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        gson = new Gson();
    }

    /**
     * 获取违章记录
     */
    private void requestData() {
        showLoadingDialog();
        presenter.queryViolation(SPUtils.getInstance().getString("phone"));
    }


    /**
     * 违章记录查询回调
     *
     * @param object
     */

    @Override
    public void violationCallback(Object object) {
        dismissLoadingDialog();
        // Done before the null check so that an empty reply still leaves the empty view in place.
        showListEmpty();
        if (object == null || object.equals("")) {
            return;
        }
        // The payload is a plain Object, so it is written back to JSON and parsed with a TypeToken
        // into typed records.
        String info = gson.toJson(object);

        Type listType = new TypeToken<List<ViolationResponse>>() {
        }.getType();


        try {
            List<ViolationResponse> result = gson.fromJson(info, listType);
            // Both lists are cleared before refilling, so repeated onResume calls do not duplicate
            // records.
            list1.clear();
            list2.clear();
            for (int i = 0; i < result.size(); i++) {
                ViolationResponse violationResponse = result.get(i);
                // Example: records with statuses 01, 04, 03 and 02 put two items in list1 and one
                // in list2, and the 02 record appears in neither.
                if (STATUS_NO_DEAL.equals(violationResponse.lvvrStatus) || "04".equals(violationResponse.lvvrStatus)) {
                    // 状态01和04都归入待处理列表
                    list1.add(violationResponse);
                } else if (STATUS_DEALED.equals(violationResponse.lvvrStatus)) {
                    list2.add(violationResponse);
                }
            }

            // Shows the list for the current tab, so a reload keeps the user on the tab they were
            // on.
            setListFromTabSelect(mTab.getSelectedTabPosition());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtil.showToast("数据解析异常");
        }
    }

    private void showListEmpty() {
        if (mAdapter.getEmptyView() == null) {
            View emptyView = showEmptyView(R.drawable.icon_empty_violation, "暂无违章记录，请继续保持");
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * 根据TabLayout切换列表数据设置
     *
     * @param pos
     */
    private void setListFromTabSelect(int pos) {
        // Position 0 selects list1 and any other position selects list2. setVisable is told
        // whether the pending tab is shown.
        mAdapter.setVisable(pos == 0);
        mAdapter.setNewData(pos == 0 ? list1 : list2);
    }

    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        showListEmpty();
        ToastUtil.showToast(msg);
    }

    /**
     * 违章Tab选择回调
     *
     * @param tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The switch covers only 0 and 1, matching the two tabs added in initTab.
        setListFromTabSelect(tab.getPosition());
        switch (tab.getPosition()) {
            case 0:
                mCurrentStatus = STATUS_NO_DEAL;
                break;
            case 1:
                mCurrentStatus = STATUS_DEALED;
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTab.removeOnTabSelectedListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // 待处理
        if (mCurrentStatus.equals(STATUS_NO_DEAL)) {
            Bundle bundle = new Bundle();
            bundle.putString("lvvid", list1.get(position).lvvrId);
            startActivity(ViolationDealActivity.class, bundle);
        }
    }
}
