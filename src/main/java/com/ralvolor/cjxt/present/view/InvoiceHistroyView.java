/*
 * Callbacks for invoice history; success arrives through successed as untyped data, failure as a
 * message.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.InvoiceHistoryPresent;

public interface InvoiceHistroyView extends BaseView<InvoiceHistoryPresent> {
    void successed(Object data);

    void error(String errorMsg);
}
