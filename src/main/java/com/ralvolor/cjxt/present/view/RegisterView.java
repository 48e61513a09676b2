/*
 * Callbacks for registration, password recovery and SMS codes, each with its own untyped result,
 * and errors tagged by type.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.RegisterPresent;

public interface RegisterView extends BaseView<RegisterPresent> {
    void forgetPwdCallback(Object data);

    void getSmsCode(Object data);

    void register(Object data);

    void showError(String errorType, String errorMsg);
}
