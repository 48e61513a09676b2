/*
 * Renders coupons that the user can pick, one row each, from the row layout set in the
 * constructor. For each coupon, convert picks a background and styled text for the discount badge
 * by coupon type, then sets the name and the checkbox state. Clicks on the checkbox are
 * registered, so whoever owns the adapter receives them as child clicks.
 */
package com.ralvolor.cjxt.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.model.CouponResponse;

public class AvailableCouponRcyAdapter extends BaseQuickAdapter<CouponResponse, BaseViewHolder> {
    public AvailableCouponRcyAdapter() {
        super(R.layout.item_rcy_coupon_available);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponResponse item) {
        TextView tv_discount = helper.getView(R.id.tv_discount);
        // Type "01" is a fixed amount: currency sign, the amount enlarged to 24sp and the unit on
        // the first line, then the minimum spend on a second line. Any type other than "01" or
        // "02" leaves the badge as the recycled row last set it.
        if (item.couponType.equals("01")){
            tv_discount.setBackground(MyApplication.getAppComponent().getContext().getResources().getDrawable(R.drawable.icon_coupon_yellow));
            tv_discount.setText(new SpanUtils()
                    .append("￥")
                    .append(""+item.discountAmount).setFontSize(24,true)
                    .appendLine("元")
                    .append("满"+item.useAmount+"可用")
                    .create()
            );
        }else if (item.couponType.equals("02")){
            // discountPercent is parsed as a number and divided by ten, so 85 shows as "8.5"
            // followed by 折. A value that is not numeric throws NumberFormatException.
            String discount = (Double.parseDouble(item.discountPercent)/10)+"折";
            tv_discount.setBackground(MyApplication.getAppComponent().getContext().getResources().getDrawable(R.drawable.icon_coupon_red));

            tv_discount.setText(new SpanUtils()
                    .append(""+((Double.parseDouble(item.discountPercent)/10)))
                    .setFontSize(24,true)
                    .append("折")
                    .create()
            );
        }
        helper.setText(R.id.tv_coupon_name,item.couponTypeName+"券");
        helper.addOnClickListener(R.id.cb);
        // The checked state is read from the item's isChecked flag on every bind, so the selection
        // has to live in the data and not only in the recycled checkbox.
        helper.setChecked(R.id.cb,item.isChecked);
    }
}
