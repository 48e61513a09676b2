/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a payment service; see WXAPIFactory. */
package com.tencent.mm.opensdk.modelbase;

/** 描述: 发给微信的请求 */
public abstract class BaseReq {
    public abstract int getType();
}
