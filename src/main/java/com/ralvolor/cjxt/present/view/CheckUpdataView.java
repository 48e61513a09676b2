/*
 * Callbacks for the update check: an untyped result on success, or an error message.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.CheckUpdataPresent;

public interface CheckUpdataView extends BaseView<CheckUpdataPresent> {

    void success(Object data);

    void error(String errorMsg);
}
