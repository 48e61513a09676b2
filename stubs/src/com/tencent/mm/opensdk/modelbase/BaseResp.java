/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a payment service; see WXAPIFactory. */
package com.tencent.mm.opensdk.modelbase;

/** 描述: 微信的应答 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public abstract int getType();
}
