// Stand-in for the answer handler of com.tencent.mm.sdk (not served), as the app's WXEntryActivity and
// WXPayEntryActivity implement it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
