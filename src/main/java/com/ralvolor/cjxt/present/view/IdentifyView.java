/*
 * Callbacks for identity checks: a String result on success, or the error message on failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.IdentifyPresent;

public interface IdentifyView extends BaseView<IdentifyPresent> {

    void success(String data);

    void error(String errorMsg);
}
