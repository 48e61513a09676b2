/*
 * Callbacks for login: a String message on success through login, or showError on failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.LoginPresent;

public interface LoginView extends BaseView<LoginPresent> {
    void showError(String errorMsg);

    void login(String msg);
}
