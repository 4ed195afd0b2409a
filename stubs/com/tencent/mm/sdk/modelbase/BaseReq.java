// Stand-in for a request to the sign-in / pay client of com.tencent.mm.sdk (not served); see
// openapi.WXAPIFactory for how requests are answered here.
package com.tencent.mm.sdk.modelbase;

/**
 * Only getType, without the library's transaction field or checkArgs.
 */
public abstract class BaseReq {

    /** The kind of request, as told back by the answer's BaseResp.getType (1 sign-in, 5 payment). */
    public abstract int getType();
}
