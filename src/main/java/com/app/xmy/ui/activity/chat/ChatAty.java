package com.app.xmy.ui.activity.chat;

import android.os.Bundle;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

/**
 * Stands in for the customer-service chat (客服), an outside instant-message service (its account
 * comes from user/getim) that can't be had here. Its callers (MainActivity, WebViewActivity,
 * GoodsDetailActivity) open it without extras, for a logged-in member; this plain screen only
 * says that the online service is not available.
 */
public class ChatAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        AppManager.getAppManager().addActivity(this);
        setTitle("客服");
        setBack();
    }
}
