/*
 * Stateless helpers: a resource color from the application context, money text with two decimals,
 * joining strings, a Luhn check for card numbers, a money pattern test and a lookup for installed
 * packages.
 */
package com.ralvolor.cjxt.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.global.base.MyApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 描述: 通用工具: 颜色, 金额格式, 列表拼接, 银行卡与金额校验, 应用是否安装
 */
public class CommonUtil {

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(MyApplication.getAppComponent().getContext(), colorRes);
    }

    /**
     * 保留两位小数, 如 12.5 -> "12.50"
     */
    public static String getTwoSitesMoney(double money) {
        // Going through Double.toString makes 2.675 format as "2.68", not the "2.67" that the raw
        // binary value would round to.
        return twoSites(new BigDecimal(Double.toString(money)));
    }

    /**
     * 同上, 空或不是数字时为 "0.00"
     */
    public static String getTwoSitesMoney(String money) {
        if (money == null || money.trim().isEmpty()) {
            return "0.00";
        }
        try {
            // Trimming first lets " 3.1 " format as "3.10". Text such as "abc" throws
            // NumberFormatException and falls back to "0.00".
            return twoSites(new BigDecimal(money.trim()));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    private static String twoSites(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 用分隔符拼接, 空列表为 ""
     */
    public static String listToString(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                // A null element is appended as "null". Example: ["a", "b"] with ',' gives "a,b",
                // with no separator before the first item.
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * 银行卡号校验: 15-19 位数字, 且通过 Luhn 校验
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int d = cardNo.charAt(i) - '0';
            if (twice) {
                // Every second digit from the right is doubled, and a result above 9 is reduced by
                // 9: 7 becomes 14, then 5. The card passes when the total ends in 0.
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * 是否为金额 (最多两位小数)
     */
    public static boolean isMoney(String str) {
        // The pattern itself is Constants.REGEX_MONEY; a null string returns false.
        return str != null && str.matches(Constants.REGEX_MONEY);
    }

    /**
     * 手机上是否安装了某个应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only false case here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
