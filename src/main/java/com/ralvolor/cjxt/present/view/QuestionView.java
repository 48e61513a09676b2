/*
 * Callbacks for questions: untyped data on success, or an error message on failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.QuestionPresent;

public interface QuestionView extends BaseView<QuestionPresent> {

    void success(Object data);

    void error(String errorMsg);
}
