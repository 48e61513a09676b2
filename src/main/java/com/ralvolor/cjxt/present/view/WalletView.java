/*
 * Receives WalletPresent results; error gets the tag "type_wallet" or "reback_status" from that
 * presenter to show which request failed.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.model.RebackStatusData;
import com.ralvolor.cjxt.present.present.WalletPresent;

public interface WalletView extends BaseView<WalletPresent> {

    void showWalletDetail(Object data);

    void error(String errorType, String errorMsg);

    void rebackStatusCallback(RebackStatusData data);
}
