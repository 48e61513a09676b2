/*
 * Callbacks for recharge: untyped recharge detail, typed AccountChangeResponse for account
 * updates, and errors tagged by type.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.model.AccountChangeResponse;
import com.ralvolor.cjxt.present.present.RechargePresent;

public interface RechargeView extends BaseView<RechargePresent> {

    void getRechargeDetail(Object data);

    void error(String errorType, String errorMsg);

    void updateAccount(AccountChangeResponse data);
}
