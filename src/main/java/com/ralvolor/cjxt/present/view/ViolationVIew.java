/*
 * Receives ViolationPresent results: violation data through violationCallback, or the failure
 * message through error.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.ViolationPresent;

public interface ViolationVIew extends BaseView<ViolationPresent> {

    void violationCallback(Object data);

    void error(String errorMsg);
}
