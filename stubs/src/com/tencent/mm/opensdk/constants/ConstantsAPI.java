/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a payment service; see WXAPIFactory. */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
