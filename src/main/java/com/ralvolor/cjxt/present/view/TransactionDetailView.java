/*
 * Receives what TransactionDetailPresent delivers: the untyped query result through success, or
 * the failure message through error.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.TransactionDetailPresent;

public interface TransactionDetailView extends BaseView<TransactionDetailPresent> {

    void success(Object data);

    void error(String errorMsg);
}
