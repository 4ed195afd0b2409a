// Stand-in for the sign-in request and answer of com.tencent.mm.sdk (not served). WXEntryActivity reads the
// code of a successful answer (type 1).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    /** The type of sign-in requests and answers. */
    private static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        /** The user data the app asks to read. */
        public String scope;
        /** The app's own mark for this request. */
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    /**
     * Carries only code, where the library's sign-in answer also has state, lang and country.
     */
    public static class Resp extends BaseResp {
        /** The sign-in code, set when errCode is ERR_OK. */
        public String code;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
