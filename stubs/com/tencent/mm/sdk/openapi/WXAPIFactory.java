// Stand-in for the client factory of the sign-in / pay service com.tencent.mm.sdk (not served). There is no
// such client on this device, so isWXAppInstalled says false, and a request sent all the same is refused:
// a sign-in answers not signed in and a payment answers unpaid (both ErrCode.ERR_USER_CANCEL). As the real
// client does, the answer comes back by starting the app's entry activity (<package>.wxapi.WXEntryActivity,
// or WXPayEntryActivity for a payment), whose handleIntent hands it to the app's IWXAPIEventHandler.
// Only a test may set another answer, with answerNextRequest.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    /** The type of payment requests and answers. */
    private static final int TYPE_PAY = 5;

    private static final String EXTRA_TYPE = "wxapi_stand_in_type";
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in_err_code";
    private static final String EXTRA_CODE = "wxapi_stand_in_code";

    /** The answer a test set for the next request, or null. */
    private static Answer testAnswer;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // appId is ignored in this stub, where the library's client is bound to it.
        return new StandInApi(context);
    }

    /** checkSignature: whether the client checks the app's signature; there is no client to check it. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    /**
     * For tests only: the next request sent is answered with errCode (and, for a sign-in, code) instead of
     * being refused, and until then isWXAppInstalled says true.
     */
    public static void answerNextRequest(int errCode, String code) {
        testAnswer = new Answer(errCode, code);
    }

    private static final class Answer {
        final int errCode;
        final String code;

        Answer(int errCode, String code) {
            this.errCode = errCode;
            this.code = code;
        }
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // True only while a test answer is set, unlike the library, which reports whether its
            // client app is installed on the device.
            return testAnswer != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // The client is never started: the answer goes straight back through the app's entry
            // activity, and a test answer is used once and then dropped.
            Answer answer = testAnswer != null ? testAnswer : new Answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
            testAnswer = null;
            String entry = req.getType() == TYPE_PAY ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
            Intent intent = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + entry)
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, answer.errCode)
                    .putExtra(EXTRA_CODE, answer.code);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            final int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp;
            if (type == new SendAuth.Resp().getType()) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.code = intent.getStringExtra(EXTRA_CODE);
                resp = authResp;
            } else {
                resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
