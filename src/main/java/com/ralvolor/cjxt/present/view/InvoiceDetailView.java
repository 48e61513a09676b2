/*
 * Callbacks for invoice detail: untyped data on success, or an error message on failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.InvoiceDetailPresent;

public interface InvoiceDetailView extends BaseView<InvoiceDetailPresent> {

    void success(Object data);

    void error(String errorMsg);
}
