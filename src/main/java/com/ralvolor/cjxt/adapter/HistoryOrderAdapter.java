/*
 * Binds each past rental order to a row whose layout id is supplied by the caller. convert fills
 * in the plate, then picks a label and background for the trip tag from the payment channel and
 * overrides them when settlement is in progress. It then colors the order status by its code and
 * finally fills in the sites, times, mileage and fee. A missing plate or pickup site shows the
 * text "null", while a missing return site or fee shows empty text.
 */
package com.ralvolor.cjxt.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.OrderResponses;

public class HistoryOrderAdapter extends BaseQuickAdapter<OrderResponses.ContentBean, BaseViewHolder> {

    public HistoryOrderAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderResponses.ContentBean item) {
        helper.setText(R.id.tv_car_num, (item.licenseNo != null) ? item.licenseNo : "null");
        //设置类型
        TextView tv_type_trip = helper.getView(R.id.tv_type_trip);
        // Holds a resource id for the getDrawable call below. It starts as a color id and becomes
        // a drawable id only for channels 01, 03 and 04; other channels keep the transparent
        // color.
        int bgColor = R.color.transparent;
        if (item.transactionChannel.equals("01")) {//支付宝
            bgColor = R.drawable.bg_corner_ali_blue;
        } else if (item.transactionChannel.equals("03")) { //微信
            bgColor = R.drawable.bg_corner_wechat_green;
        } else if (item.transactionChannel.equals("04")) {
            bgColor = R.drawable.bg_tv_red;
        }
        String orderStatus = item.transactionChannelName;
        //如果结算中的状态，显示结算状态
        if ("01".equals(item.settleStatus)) {
            bgColor = R.drawable.bg_tv_red;
            orderStatus = item.settleStatusName;
            helper.addOnClickListener(R.id.tv_type_trip);
            if ("02".equals(item.orderStatus)) {
                bgColor = R.color.transparent;
                orderStatus = "";
            }
        }

        tv_type_trip.setText(orderStatus);


        // getDrawable on a color resource id returns a ColorDrawable, so the transparent case
        // works with this call too.
        tv_type_trip.setBackground(MyApplication.getAppComponent().getContext().getResources().getDrawable(bgColor));

        //设置状态：
        int orderStatusColor = R.color.black;
        switch (item.orderStatus) {
            case "01":
                orderStatusColor = R.color.orange_order;
                break;
            case "02":
                orderStatusColor = R.color.pink_order;
                break;
            case "03":
                orderStatusColor = R.color.green_order;
                break;
            case "04":
                orderStatusColor = R.color.grey_order;
                break;
            case "05":
                orderStatusColor = R.color.red;
                break;
        }
        TextView tv_order_status = helper.getView(R.id.tv_order_status);
        tv_order_status.setText(item.orderStatusName);
        tv_order_status.setTextColor(MyApplication.getAppComponent().getContext().getResources().getColor(orderStatusColor));
        //站点：
        helper.setText(R.id.tv_start_site, (item.pickUp != null && item.pickUp.rtName != null) ? item.pickUp.rtName : "null");
        helper.setText(R.id.tv_start_time, item.qcactTime);
        helper.setText(R.id.tv_end_time, item.hcactTime);
        helper.setText(R.id.tv_end_site, (item.reback == null || item.reback.rtName == null) ? "" : item.reback.rtName);
        // An empty actualMile is shown as it is; otherwise the unit 公里 is appended, so "12"
        // becomes "12公里".
        helper.setText(R.id.tv_total_mileage, (TextUtils.isEmpty(item.actualMile)) ? item.actualMile : item.actualMile + "公里");
        //设置金额
        if (!TextUtils.isEmpty(item.settleBal)) {
            helper.setText(R.id.tv_total_fee, new SpanUtils().append("" + item.settleBal).append("元").create());
        } else {
            helper.setText(R.id.tv_total_fee, "");
        }

    }
}
