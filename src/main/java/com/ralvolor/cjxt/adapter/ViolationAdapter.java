package com.ralvolor.cjxt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.ViolationResponse;

/**
 * 描述: 违章记录列表. Each row shows the plate, status, violation, place, time, fine and points;
 * on the pending tab (setVisable(true)) it also shows the "去处理" indicator.
 */
public class ViolationAdapter extends BaseQuickAdapter<ViolationResponse, BaseViewHolder> {
    private boolean visable;

    public ViolationAdapter() {
        super(R.layout.item_violation);
    }

    /**
     * Call before setNewData: convert reads it on every bind.
     */
    public void setVisable(boolean visable) {
        this.visable = visable;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViolationResponse item) {
        helper.setText(R.id.tv_violation_plate, item.licenseNo);
        helper.setText(R.id.tv_violation_status, item.lvvrStatusName);
        helper.setText(R.id.tv_violation_name, item.irName);
        helper.setText(R.id.tv_violation_addr, "违章地点: " + text(item.isAddr));
        helper.setText(R.id.tv_violation_time, "违章时间: " + text(item.irsTime));
        helper.setText(R.id.tv_violation_fine, "罚款" + text(item.penalSum) + "元  扣" + text(item.penalScoreS) + "分");
        helper.getView(R.id.tv_violation_deal).setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
