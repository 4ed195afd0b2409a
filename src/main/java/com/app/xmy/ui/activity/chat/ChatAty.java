/*
 * onCreate builds the message list and a send button that stays disabled. It then opens the chat
 * at once from XMYApplication.alInfo, or first requests the account using the member's token.
 * openChat logs in through KefuService, fills the list with the stored messages for customid, and
 * only then enables sending, so send can rely on kefu and customid being set. Messages the member
 * sends are appended locally as plain text rows.
 */
package com.app.xmy.ui.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import kefu.KefuService;
import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The customer-service chat (客服): the member's conversation with the customer service of its
 * account (alInfo, from user/getim; fetched here when not saved yet). Its callers (MainActivity,
 * WebViewActivity, GoodsDetailActivity) open it without extras, for a logged-in member. It logs in
 * to the chat service with the account, then lists the conversation's messages; send is enabled
 * once logged in.
 */
public class ChatAty extends BaseActivity {
    private ListView lv_messages;
    private EditText edt_message;
    private Button btn_send;
    /**
     * Each message is one string row in the platform's one-line layout, so loaded and sent
     * messages look alike.
     */
    private ArrayAdapter<String> adapter;

    /** The logged-in chat account and its customer service, set by openChat. */
    private KefuService kefu;
    private String customid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        AppManager.getAppManager().addActivity(this);
        setTitle("客服");
        setBack();

        lv_messages = (ListView) findViewById(R.id.lv_messages);
        edt_message = (EditText) findViewById(R.id.edt_message);
        btn_send = (Button) findViewById(R.id.btn_send);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv_messages.setAdapter(adapter);
        // The button stays off until openChat succeeds, so a tap can never reach send while kefu
        // is still null.
        btn_send.setEnabled(false);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // When the account is already in memory, no request is made; otherwise the chat opens only
        // after getALInfo's response arrives.
        if (XMYApplication.alInfo == null) {
            getALInfo();
        } else {
            openChat();
        }
    }

    /** Logs in to the chat service with the saved account and shows its conversation. */
    private void openChat() {
        JSONObject user = XMYApplication.alInfo.getJSONObject("user");
        kefu = KefuService.login(user.getString("appkey"), user.getString("userid"), user.getString("password"));
        // A failed login leaves the list empty and sending disabled; the screen stays open and
        // shows only the toast.
        if (kefu == null) {
            toast("客服登录失败");
            return;
        }
        customid = user.getString("customid");
        adapter.addAll(kefu.messages(customid));
        btn_send.setEnabled(true);
    }

    private void send() {
        String text = edt_message.getText().toString().trim();
        // The text is trimmed first, so a message of only spaces counts as empty and is not sent.
        if (text.equals("")) {
            toast("消息不能为空");
            return;
        }
        kefu.send(customid, text);
        // The sent text is shown right away, without waiting for the service, and the input is
        // cleared for the next message.
        adapter.add(text);
        edt_message.setText("");
    }

    /**
     * 获取客服账号信息, then opens the chat with it.
     */
    private void getALInfo() {
        // The body is an empty JSON object because the member is identified by the token header,
        // so a logged-in userInfoBean is required.
        JSONObject jsonObject=new JSONObject();
        String url="https://apps.shop.example/user/getim?v=1.0";
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only shows a toast; sending stays disabled, and
                        // getALInfo runs again only when the screen is created again.
                        toast("网络异常");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        JSONObject resultJson = JSONObject.parseObject(s);
                        // Only resultCode 200 counts as success; any other code shows the server's
                        // resultMsg in a dialog and no chat is opened.
                        if (resultJson.getIntValue("resultCode") == 200){
                            // The data object is stored through PreferenceManager; openChat then
                            // reads XMYApplication.alInfo, not this response.
                            PreferenceManager.getInstance().saveALInfo(resultJson.getJSONObject("data").toJSONString());
                            openChat();
                        } else {
                            showDialog(resultJson.get("resultMsg").toString());
                        }
                    }
                });
    }
}
