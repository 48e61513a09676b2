/*
 * Callbacks for the password change: the untyped reset result, or an error message.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.ModifyPwdPresent;

public interface ModifyPwdView extends BaseView<ModifyPwdPresent> {

    void resetPwdCallback(Object data);

    void error(String errorMsg);
}
