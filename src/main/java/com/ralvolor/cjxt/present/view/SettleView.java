/*
 * Callbacks for settlement: the untyped actual-money result, or an error message on failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.SettlePresent;

public interface SettleView extends BaseView<SettlePresent> {

    void getActualMoneyCallback(Object data);

    void error(String errorMsg);
}
