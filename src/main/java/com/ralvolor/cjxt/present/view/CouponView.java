/*
 * Callbacks for the coupon screen: the coupon list, an error message, and a separate untyped
 * result for the actual-money request.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.model.CouponResponse;
import com.ralvolor.cjxt.present.present.CouponPresent;

import java.util.List;

public interface CouponView extends BaseView<CouponPresent> {

    void success(List<CouponResponse> data);

    void error(String errorMsg);

    void getActualMoneyCallback(Object data);

}
