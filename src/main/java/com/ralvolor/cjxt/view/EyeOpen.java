/*
 * Callback PasswordEditText fires on an eye-icon tap, given the pre-toggle state.
 */
package com.ralvolor.cjxt.view;

public interface EyeOpen {

	void open(boolean open);
}
