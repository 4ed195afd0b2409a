// Stand-in for an answer of the sign-in / pay client of com.tencent.mm.sdk (not served), with the members
// the app's WXEntryActivity and WXPayEntryActivity read. The error codes are those WXPayEntryActivity
// spells out (0 success, -1 common error, -2 cancelled, -4 denied).
package com.tencent.mm.sdk.modelbase;

/**
 * Only errCode, without the library's errStr and transaction fields.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    /** ErrCode.ERR_OK when the request was done. */
    public int errCode;

    /** The kind of request answered: 1 sign-in, 2 share, 5 payment. */
    public abstract int getType();
}
