/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.ralvolor.cjxt.model;

public class SmsCodeResponse {

}
