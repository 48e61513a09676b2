/*
 * Callbacks for paying an order: the payment result, the balance, a no-argument syncPayResult
 * signal, and errors tagged with their type.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.OrderPayPresent;

public interface OrderPayView extends BaseView<OrderPayPresent> {
    void successPay(Object data);

    void syncPayResult();

    void showBalance(Object data);

    void showError(String errorType, String errorMsg);
}
