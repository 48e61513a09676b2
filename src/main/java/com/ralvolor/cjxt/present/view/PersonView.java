/*
 * Callbacks for the personal screen: a state string on success, or an error message.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.PersonalPresent;

public interface PersonView extends BaseView<PersonalPresent> {

    void getState(String state);

    void error(String errorMsg);
}
