/*
 * Callbacks for the main activity: untyped user information on success, or an error message.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.MainActivityPresent;

public interface MainActivityView extends BaseView<MainActivityPresent> {

    void userInfo(Object data);

    void error(String errorMsg);
}
