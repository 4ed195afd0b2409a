// Stand-in for the payment request of com.tencent.mm.sdk (not served), with the fields PayMethodActivity
// and PayMethodOrderActivity fill from the shop server's prepay answer. Sent through the stand-in
// IWXAPI, it is answered unpaid (see openapi.WXAPIFactory), at WXPayEntryActivity.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * No extData or checkArgs, unlike the library's PayReq.
 */
public class PayReq extends BaseReq {

    /** The type of payment requests and answers. */
    private static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}
