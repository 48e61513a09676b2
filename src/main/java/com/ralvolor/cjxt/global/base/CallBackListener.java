/*
 * Generic callback that receives either a typed result or an error message.
 */
package com.ralvolor.cjxt.global.base;

/**
 * 描述: 回调通用监听
 */
public interface CallBackListener<T>{
    void onSuccess(T event);

    void onError(String error);
}
