/*
 * Shows the signed-in user's message list and opens a detail screen for a tapped item. onCreate
 * binds the views, then initView sets up the RecyclerView with its adapter, divider, empty view
 * and click handler, and fetches the first list. onResume fetches the list again on each later
 * return, so changes made on the detail screen show up; the isFrist flag keeps the first onResume
 * from repeating the fetch that initView already made. A successful response replaces the
 * adapter's data, and a tapped item's DataBean is passed to MessageDetailActivity under the key
 * "data".
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.MessageAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.MessageBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dinuscxj.itemdecoration.LinearDividerItemDecoration;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until then.
     */
    @BindView(R.id.message_list)
    RecyclerView messageList;

    private MessageBean mMessageBean; //消息列表Bean类
    private MessageAdapter mAdapter;   //消息列表适配器
    /**
     * Backing list handed to the adapter; onResponse replaces this reference with the list from
     * the server.
     */
    private List<MessageBean.DataBean> mList;  //本界面保持列表的数据

    /**
     * Sent as pageIndex; nothing in this class changes it, so requests from here ask for page 1
     * unless other code sets this public field.
     */
    public int page = 1;
    public int allPage = 0;
    private JSONArray dataList;
    private MessageAdapter adapter;
    /**
     * False until the first onResume ends, so the fetch already started in initView is not sent
     * twice when the screen first appears.
     */
    private boolean isFrist = false;
    private TextView notMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must run before initView, which uses messageList.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        this.mList = new ArrayList<>();
        this.dataList = new JSONArray();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume; on later resumes, such as coming back from the detail
        // screen, the list is fetched again.
        if (isFrist) {
            getMessageList();
        }
        isFrist = true;
    }

    /***********************************  业务方法  ***********************************************/

    private void initView() {
        setTitle("消息列表");
        setBack();

        //1.设置列表布局管理器为线性布局
        messageList.setLayoutManager(new LinearLayoutManager(this));
        //2.设置适配器
        mAdapter = new MessageAdapter(R.layout.adapter_message_list_item, mList);
        messageList.setAdapter(mAdapter);
        //3.设置分割线
        LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(MessageActivity.this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDivider(ContextCompat.getDrawable(MessageActivity.this, R.drawable.shape_diveder));
        messageList.addItemDecoration(itemDecoration);
        //4.设置每一项的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,View view,int position) {
                //启动消息详情页面, 同时告知哪一项被点击了
                Bundle bundle = new Bundle();
                // The item is sent as a Serializable under "data", which is the key
                // MessageDetailActivity reads back.
                bundle.putSerializable("data", (MessageBean.DataBean)adapter.getItem(position));

                Intent detailIntent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                detailIntent.putExtras(bundle);
                startActivity(detailIntent);
            }
        });
        //5.设置适配器为空时的布局
        View emmptyView = getLayoutInflater().inflate(R.layout.empty_message, null);
        // The adapter shows this layout whenever it holds no items, such as before the first
        // response or after an empty list arrives.
        mAdapter.setEmptyView(emmptyView);

        // First fetch; later fetches come from onResume.
        getMessageList();
    }

    private void getMessageList() {
        String token = "";
        // Falls back to an empty token header when XMYApplication holds no user info or the token
        // is empty.
        if (XMYApplication.userInfoBean != null && !XMYApplication.userInfoBean.getToken().isEmpty()) {
            token = XMYApplication.userInfoBean.getToken();
        }
        JSONObject object = new JSONObject();
        object.put("pageIndex", page);
        // POSTs a JSON body such as {"pageIndex":1}, with the user's token as a header.
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", token)
                .url("https://apps.shop.example/user/msglist?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build().execute(new StringCallback() {
            // Failures are ignored, so the list keeps whatever it showed before.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                mMessageBean = new Gson().fromJson(response, MessageBean.class);
                // A resultCode of 200 marks success; any other code shows the server's resultMsg
                // in a dialog.
                if (mMessageBean.getResultCode() == 200) {
                    mList.clear();
                    // clear() empties the old list that the adapter was holding, and then the
                    // server's list becomes both mList and the adapter's new data.
                    mList = mMessageBean.getData();
                    mAdapter.setNewData(mList);
                } else {
                    showDialog(mMessageBean.getResultMsg());
                }
            }
        });
    }

}
