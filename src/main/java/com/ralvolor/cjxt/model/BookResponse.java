/*
 * Carries only bookId, kept as a String although the sample is numeric.
 */
package com.ralvolor.cjxt.model;

public class BookResponse {

    /**
     * bookId : 406044
     */

    public String bookId;// 预约订单号
}
