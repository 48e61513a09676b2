/*
 * Receiving side for the bank presenter: a list of BankItem on success, otherwise the failure
 * message.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.model.BankItem;
import com.ralvolor.cjxt.present.present.BankPresent;

import java.util.List;

public interface BankView extends BaseView<BankPresent> {

    void success(List<BankItem> data);

    void error(String errorMsg);
}
