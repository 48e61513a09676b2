/*
 * Receives the outcome of ViolationDetailPresent.lvvrUpload: the String response through success,
 * or the failure text through error.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.ViolationDetailPresent;

public interface ViolationDetailView extends BaseView<ViolationDetailPresent> {

    void success(String data);

    void error(String errorMsg);
}
