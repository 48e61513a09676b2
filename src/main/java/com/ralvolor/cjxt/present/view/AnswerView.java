/*
 * Callbacks the answer presenter reports to: typed AnswerData on success, or an error message on
 * failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.model.AnswerData;
import com.ralvolor.cjxt.present.present.AnswerPresent;

public interface AnswerView extends BaseView<AnswerPresent> {

    void success(AnswerData data);

    void error(String errorMsg);
}
