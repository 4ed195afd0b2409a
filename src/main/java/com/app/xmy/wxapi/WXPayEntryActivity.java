/*
 * Receives WeChat payment results when WeChat returns to the app and reports them to the user. A
 * payment response (type 5) with errCode 0 sends the empty message 103 to the application handler,
 * shows a success toast and closes the activity. Any other errCode is turned into a string and
 * mapped to a failure toast before closing. Responses of other types leave the activity open.
 */
package com.app.xmy.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Built in onCreate and reused in onNewIntent.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests are ignored and, unlike the login activity, this one stays open.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: 微信支付回调
        if (baseResp.getType() == 5) {

            if (baseResp.errCode == 0) {
                XMYApplication.handler.sendEmptyMessage(103);
                toast("支付成功");
                finish();
            } else {
                // The code is turned into text, so -2 becomes "-2" and shows the cancel toast.
                // Codes outside -1 to -5 show no toast, but the activity still closes.
                weiChatPayResult(baseResp.errCode + "");
                finish();
            }
        }
    }

    /**
     * 提示支付失败原因
     * @param: pay_result
     * @return: void
     */
    private void weiChatPayResult(String pay_result) {

        switch (pay_result) {
            case "-1":
                toast("普通错误");
                break;
            case "-2":
                toast("支付取消");
                break;
            case "-3":
                toast("发送失败");
                break;
            case "-4":
                toast("授权失败");
                break;
            case "-5":
                toast("微信不支持");
                break;
        }
    }
}
