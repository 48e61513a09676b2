/*
 * Callbacks for the invoice list screen: an untyped list result, a BankItem list through
 * invoiceNum, and errors carrying a type tag with the message.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.present.present.InvoiceListPresent;

import java.util.List;

public interface InvoiceListView extends BaseView<InvoiceListPresent> {
    void error(String errorType, String errorMsg);

    void invoiceListCallback(Object data);

    void invoiceNum(List<BankItem> data);
}
