// Stand-in for the client interface of the sign-in / pay service com.tencent.mm.sdk (not served); the
// implementation made by WXAPIFactory answers every request as refused (see there).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Only four members, where the library's interface also has openWXApp and unregisterApp, among
 * others.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends the request; its answer comes to the app's entry activity, to be read with handleIntent. */
    boolean sendReq(BaseReq req);

    /** Hands an answer carried by intent to handler.onResp; false when intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
