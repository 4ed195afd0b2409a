/*
 * Shows a user's activation-detail records as a list that grows six rows at a time. When the view
 * is created, initView wires the list, adapter and a load-more footer, then getBalanceList posts
 * to the server. The response replaces dataList with the full array, and the first six entries go
 * to the adapter. After that, clicks on the footer copy a longer prefix of dataList into a new
 * array for the adapter, counting pages in page. A result code of 100 clears the stored login data
 * and broadcasts a logout.
 */
package com.app.xmy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ActiveAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.util.PreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class ActiveDetailFragment extends BaseFragment {

    private ListView score_list;
    private String userId;
    /**
     * Holds every record from the last successful response; the adapter only gets a copy of a
     * prefix of it, apart from the case of six or fewer records.
     */
    private JSONArray dataList;
    private ActiveAdapter adapter;
    /**
     * Starts at 2 because the response handler already shows the first page of six, so the first
     * footer click asks for 2*6 = 12 rows.
     */
    private int page=2;
    View empty;
    View footView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_detail, container, false);
        userId = XMYApplication.userInfoBean.getUid();
        // An empty array so the adapter has data before the request returns; onResponse replaces
        // it with a new array instead of filling it.
        dataList = new JSONArray();
        initView(view);
        return view;
    }

    private void initView(View view) {
        score_list = (ListView) view.findViewById(R.id.score_list);
        empty = view.findViewById(R.id.tv_no_order);
        adapter = new ActiveAdapter(getActivity(), dataList);
        // The footer is added before setAdapter, and it stays hidden until a response with more
        // than six records arrives.
        footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        score_list.addFooterView(footView);
        // Each click on the footer shows six more entries
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, with 15 records: page 2 gives 12 > 15 false, so 12 rows show and
                // the footer stays; page 3 gives 18 > 15, so all 15 show and the footer hides.
                if((page*6)>dataList.size()){
                    JSONArray data =new JSONArray();
                    for(int i=0;i<dataList.size();i++){
                        data.add(dataList.get(i));
                    }
                    adapter.setData(data);
                    footView.setVisibility(View.GONE);
                }else{
                    JSONArray data =new JSONArray();
                    for(int i=0;i<(page*6);i++){
                        data.add(dataList.get(i));
                    }
                    adapter.setData(data);
                    footView.setVisibility(View.VISIBLE);
                }
                // The counter only advances after a click.
                page=page+1;
            }
        });
        score_list.setAdapter(adapter);
        // The request starts only after the adapter and footer exist, because onResponse updates
        // both.
        getBalanceList();
    }

    private void getBalanceList() {
        // The request body is an empty JSON object; the user is known to the server only through
        // the token header.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/activateDetail?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response must be JSON with a resultCode field; the code does not
                        // check the result of the parse for null.
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            dataList = object.getJSONArray("data");
                            if(dataList.size()==0){
                                empty.setVisibility(View.VISIBLE);
                                footView.setVisibility(View.GONE);
                            }else{
                                empty.setVisibility(View.GONE);
                                // Six or fewer records are all shown at once, so the footer is not
                                // needed.
                                if(dataList.size()<=6){
                                    adapter.setData(dataList);
                                    footView.setVisibility(View.GONE);
                                }else{
                                    JSONArray data =new JSONArray();
                                    for(int i=0;i<6;i++){
                                        data.add(dataList.get(i));
                                    }
                                    adapter.setData(data);
                                    footView.setVisibility(View.VISIBLE);
                                }    }
                        }else if(object.getIntValue("resultCode")==100){
                            // Code 100 ends the session: it clears the stored user, member and AL
                            // data, then sends the logout broadcast with isLogin "0".
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            intent.putExtras(bundle);
                            // The broadcast is skipped if the fragment has been detached before
                            // the response arrives.
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(intent);
                            }
                            PreferenceManager.getInstance().setQQLoginTap(0);
                            showDialog(object.get("resultMsg").toString());
                        }else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Sends the request again; page is not reset here, so later footer clicks continue from the
     * old count.
     */
    public void refresh() {
        getBalanceList();
    }
}
