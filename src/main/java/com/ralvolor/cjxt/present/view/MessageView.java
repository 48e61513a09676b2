/*
 * Callbacks for messages: untyped data through succcess, or an error message on failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.MessagePresent;

public interface MessageView extends BaseView<MessagePresent> {

    void succcess(Object data);

    void error(String errorMsg);
}
