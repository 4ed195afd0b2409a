/*
 * Receives the results that the WeChat SDK sends to this activity and turns them into app actions,
 * both on first launch and when a new intent arrives through onNewIntent. A successful share shows
 * a toast and closes the activity. A successful auth response has its code packed into a message
 * with what 102 and posted to the application-wide handler, so the login runs wherever that
 * handler lives rather than here. The two private helpers post to a server, one with the stored
 * token and one through OkHttpManager, and getUserInfo also posts what 102, with openId, nickName
 * and headImageUrl keys.
 */
package com.app.xmy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.Param;
import com.app.xmy.constant.OkHttpManager;
import com.app.xmy.ui.view.ProgressDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 *用于处理微信登录
 * */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    /**
     * Hidden by the error callback of the user-info request.
     */
    public ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument asks the SDK to check the app signature before it handles calls.
        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",true);
        // Parses the launch intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(),this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that WeChat sends into the app are not handled here, so the activity just
        // closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied, communication error and cancel close the activity. Unlisted codes fall through,
        // so in those cases the activity is never finished.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Type 2 is a message (share) response and type 1 is an auth response. Any other
                // type leaves the activity open.
                if(baseResp.getType()==2){
                    Toast.makeText(this,"分享成功",Toast.LENGTH_LONG).show();
                    finish();
                }else if(baseResp.getType()==1){
                    // The cast holds because auth responses are delivered as SendAuth.Resp.
                    String code=((SendAuth.Resp)baseResp).code;

                    // 将授权code交给主线程处理登录
                    Message message = XMYApplication.handler.obtainMessage();
                    // getUserInfo uses the same what value 102, so only the bundle keys differ
                    // between the two payloads ("code" here, "openId", "nickName" and
                    // "headImageUrl" there).
                    message.what = 102;
                    Bundle bundle = new Bundle();
                    bundle.putString("code",code);
                    message.setData(bundle);
                    // obtainMessage set the target, so this queues the message on
                    // XMYApplication.handler.
                    message.sendToTarget();
                    // The queued message does not depend on this activity, so closing it right
                    // away does not drop the code.
                    finish();
                }
                break;
        }
    }

    /**
     * 请求用户信息
     * @param: code
     * @return: void
     */
    private void getopenId(String code){
        // The body is empty JSON, "{}", so the user's identity goes only in the token header.
        JSONObject jsonBody = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/userInfo")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonBody.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject data = JSONObject.parseObject(response);
                            data.getIntValue("resultCode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getUserInfo(String url){
        // Empty list, so the post carries no parameters beyond the url.
        final List<Param> params = new ArrayList<>();
        OkHttpManager.getInstance().post(params, url, new OkHttpManager.HttpCallBack() {

            @Override
            public void onFailure(String responseData) {
            }

            @Override
            public void onResponse(org.json.JSONObject jsonObject) {
                try {
                    if(!jsonObject.equals("")){
                        // org.json's getString throws if a key is missing; the catch below then
                        // stops the message from being sent.
                        String openId = jsonObject.getString("openid");
                        String nickName = jsonObject.getString("nickname");
                        String headImageUrl = jsonObject.getString("headimgurl");
                        Message message = XMYApplication.handler.obtainMessage();
                        message.what = 102;
                        Bundle bundle = new Bundle();
                        bundle.putString("openId",openId);
                        bundle.putString("nickName",nickName);
                        bundle.putString("headImageUrl",headImageUrl);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent,this);
    }


}
