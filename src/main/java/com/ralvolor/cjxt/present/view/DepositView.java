/*
 * Callbacks for the deposit screen: the untyped cancelReback result, or an error message.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.DepositPresent;

public interface DepositView extends BaseView<DepositPresent> {

    void cancelRebackCallback(Object data);

    void error(String errorMsg);
}
