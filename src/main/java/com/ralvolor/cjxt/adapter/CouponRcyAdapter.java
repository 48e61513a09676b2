/*
 * Renders coupon rows whose colors and trailing stamp image depend on a display mode set through
 * setType. convert builds the discount text for both coupon types in one SpanUtils, appends a
 * stamp through setImage, then fills in the name and the validity dates. The three color helpers
 * all read the same type field, so changing the mode changes every color at the next bind. Mode 0
 * and unknown modes use the active colors; modes 1 and 2 switch to gray.
 */
package com.ralvolor.cjxt.adapter;

import android.text.Html;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.model.CouponResponse;

public class CouponRcyAdapter extends BaseQuickAdapter<CouponResponse, BaseViewHolder> {
    /**
     * Display mode: 0 or any unlisted value gives active colors and no stamp; 1 and 2 give gray
     * text plus the overdue or the usered stamp.
     */
    private int type;

    public CouponRcyAdapter() {
        super(R.layout.item_rcy_coupon);
    }

    /**
     * Only rows bound after this call change. Rows already on screen keep their look until the
     * adapter is notified of a change.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponResponse item) {
        TextView tv_discount = helper.getView(R.id.tv_discount);
        SpanUtils spanUtils = new SpanUtils();
        if (item.couponType.equals("01")) {
            // The first line joins an HTML-decoded yen sign with the amount passed through
            // getDiscountAmount at 20sp, then 元 at 12sp. The minimum-spend line follows at 10sp in
            // the lighter color.
            spanUtils.append(Html.fromHtml("&yen;") + item.getDiscountAmount(item.discountAmount))
                    .setFontSize(20, true)
                    .setForegroundColor(getMoneyColor())
                    .appendLine("元")
                    .setFontSize(12, true)
                    .setForegroundColor(getMoneyColor())
                    .append("满" + item.getDiscountAmount("" + item.useAmount) + "元可用")
                    .setFontSize(10, true)
                    .setForegroundColor(getFullColor())
                    .appendLine();
        } else if (item.couponType.equals("02")) {
            // Same two-line layout as the amount case, but the first line is discountPercent
            // divided by ten followed by 折, so 90 shows as "9.0折".
            spanUtils.append("" + (Double.parseDouble(item.discountPercent) / 10))
                    .setFontSize(20, true)
                    .setForegroundColor(getMoneyColor())
                    .appendLine("折")
                    .setFontSize(12, true)
                    .setForegroundColor(getMoneyColor())
                    .append("满" + item.getDiscountAmount("" + item.useAmount) + "元可用")
                    .setFontSize(10, true)
                    .setForegroundColor(getFullColor())
                    .appendLine();
        }
        // The stamp is appended after the text lines, so it sits below the minimum-spend line. For
        // a coupon type other than 01 or 02, the span holds only the stamp, if there is one.
        setImage(spanUtils);
        tv_discount.setText(spanUtils.create());
        helper.setText(R.id.tv_coupon_name, item.couponTypeName + "券");
        helper.setTextColor(R.id.tv_coupon_name,getColor());
        // Start and end dates are formatted by the item using the adapter's context, then prefixed
        // with their labels.
        helper.setText(R.id.tv_coupon_startTime, "开始时间:"+item.getFormatTime(item.effectStartTime, mContext));
        helper.setText(R.id.tv_coupon_endTime, "结束时间:"+item.getFormatTime(item.effectEndTime, mContext));
    }

    /**
     * Mode 0 and any other unlisted mode append nothing, leaving the span unchanged.
     */
    private void setImage(SpanUtils spanUtils) {
        switch (type) {
            case 1:
                spanUtils.appendImage(R.drawable.overdue);
                break;
            case 2:
                spanUtils.appendImage(R.drawable.usered);
                break;
        }
    }

    /**
     * Color of the minimum-spend line.
     */
    private int getFullColor() {
        int color;
        switch (type) {
            case 0:
                color = mContext.getResources().getColor(R.color.text_color_gray6);
                break;
            case 1:
            case 2:
                color = mContext.getResources().getColor(R.color.text_color_gray);
                break;
            default:
                color = mContext.getResources().getColor(R.color.text_color_gray6);
                break;
        }
        return color;
    }

    /**
     * Color of the coupon name text.
     */
    private int getColor() {
        int color;
        switch (type) {
            case 0:
                color = mContext.getResources().getColor(R.color.text_color_gray3);
                break;
            case 1:
            case 2:
                color = mContext.getResources().getColor(R.color.text_color_gray);
                break;
            default:
                color = mContext.getResources().getColor(R.color.text_color_gray3);
                break;
        }
        return color;
    }

    /**
     * Color of the amount or rate and of its unit.
     */
    private int getMoneyColor() {
        int color;
        switch (type) {
            case 0:
                color = mContext.getResources().getColor(R.color.coupon_tab_line);
                break;
            case 1:
            case 2:
                color = mContext.getResources().getColor(R.color.text_color_gray);
                break;
            default:
                color = mContext.getResources().getColor(R.color.coupon_tab_line);
                break;
        }
        return color;
    }

}
