package com.ralvolor.cjxt.global;

/**
 * 描述: 服务器返回的统一外层结构, code 为 200 时 data 有效, 否则 message 说明原因
 */
public class Response<T> {
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
