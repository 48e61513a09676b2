/*
 * Callbacks before using a car: separate untyped results for using a car and for using a booked
 * car, plus errors.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.PreUseCarPresent;

public interface PreUseCarView extends BaseView<PreUseCarPresent> {

    void useCarCallback(Object data);

    void useBookedCarCallback(Object data);

    void error(String errorMsg);
}
