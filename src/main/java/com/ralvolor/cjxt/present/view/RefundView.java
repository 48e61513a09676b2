/*
 * Callbacks for refunds: untyped data through successed, or an error message on failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.RefundPresent;

public interface RefundView extends BaseView<RefundPresent> {

    void successed(Object data);

    void error(String errorMsg);
}
