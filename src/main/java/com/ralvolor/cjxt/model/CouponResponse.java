/*
 * Coupon list item that holds server fields plus a local isChecked selection flag, and two helpers
 * that tidy amount and time text.
 */
package com.ralvolor.cjxt.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralvolor.cjxt.R;

/**
 * 描述: 优惠券列表
 */
public class CouponResponse {
    public String couponType;// 优惠券类型
    public String couponTypeName;// 优惠券类型名称
    public double useAmount; // 使用金额
    public String custCouponId;
    public String couponName;
    public String effectDays;
    public String effectStartTime;
    public String effectEndTime;
    public String discountPercent;
    public String discountAmount;
    public String custCouponStatus;
    public boolean isChecked; //是否被选中
    /**
     * Works on its argument, not on the discountAmount field. For example, 12.00 and 12.0 both
     * become 12, 12.50 stays as it is, and a null amount throws.
     */
    public String getDiscountAmount(String amount) {
        if (amount.endsWith(".00")) {
            amount =amount.replace(".00", "");
        } else if (amount.endsWith(".0")) {
            amount =  amount.replace(".0", "");
        }
        return  amount;
    }
    /**
     * Null or empty input is returned unchanged; otherwise every space is replaced by the space
     * string resource and one more copy of that string is put in front.
     */
    public String getFormatTime(String timeString, Context mContext){
        if (TextUtils.isEmpty(timeString)){
            return timeString;
        }else if (timeString.contains(" ")){
            timeString = mContext.getString(R.string.space) + timeString.replaceAll(" ",mContext.getString(R.string.space));
        }
        return timeString;
    }
}
