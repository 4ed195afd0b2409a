/*
 * Shows the goods of one points activity in a grid, fetched from the points-goods endpoint using
 * the activity id passed as the "type" argument. The grid is the scrollable view handed to
 * ScrollableHelper, and tapping a cell opens the goods detail screen for that item. A successful
 * response replaces dataList and the adapter's data together, so the click handler indexes the
 * same array the grid shows. resultCode 100 clears stored login data and broadcasts a logout.
 */
package com.app.xmy.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.MemberScoreAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.ScrollableHelper;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 会员中心积分
 */
public class MemberScoreFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Activity id sent as pointsId in the request; it stays empty until onCreateView reads the
     * arguments.
     */
    private String pointsId = "";
    private JSONArray dataList;
    private GridView grid_member;
    private MemberScoreAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_score, container, false);
        // Needs an arguments Bundle; the value under "type" is used as the points activity id.
        pointsId = getArguments().getString("type");
        dataList = new JSONArray();
        initView(view);
        return view;
    }

    @Override
    public View getScrollableView() {
        // Exposes the grid as this fragment's scrollable view; it is null until onCreateView has
        // run.
        return grid_member;
    }

    private void initView(View view) {
        grid_member = (GridView) view.findViewById(R.id.grid_member);
        adapter = new MemberScoreAdapter(getActivity(), dataList);
        grid_member.setAdapter(adapter);
        grid_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList, which is reassigned in the same step as
                // adapter.setData, so the tapped cell and the item read here match. The item's
                // pointsId goes out as activityId, and activityType is fixed at "0".
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", dataList.getJSONObject(position).getString("goodsId"));
                intent.putExtra("activityId", dataList.getJSONObject(position).getString("pointsId"));
                intent.putExtra("activityType", "0");
                startActivity(intent);
            }
        });

        getScoreActivityGoods(pointsId);

    }

    private void getScoreActivityGoods(String activityId) {
        // Read before the request is sent, while the fragment is attached. On a detached fragment
        // getActivity() is null and this line would throw.
        final Context appContext = getActivity().getApplicationContext();
        JSONObject param = new JSONObject();
        param.put("pointsId", activityId);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.store.example/point/findPointsGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(param.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("会员中心活动商品:", response);
                        JSONObject result = JSONObject.parseObject(response);
                        // A missing resultCode reads as 0 through getIntValue and ends in the
                        // final branch.
                        if (result.getIntValue("resultCode") == 200) {
                            dataList = result.getJSONArray("data");
                            adapter.setData(dataList);
                        } else if(result.getIntValue("resultCode") == 100){
                            // Stored user, member and AL info are removed before the logout
                            // broadcast is sent, so the data is already gone when the action goes
                            // out.
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            intent.putExtras(bundle);
                            // Runs on the response thread; the fragment may be detached by now,
                            // so the application context sends the broadcast.
                            appContext.sendBroadcast(intent);
                            PreferenceManager.getInstance().setQQLoginTap(0);
                            // The dialog needs an attached activity, so it is skipped once the
                            // fragment has been detached.
                            if (getActivity() != null) {
                                showDialog(result.get("resultMsg").toString());
                            }
                        } else {
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Shows msg in a cancelable CommonDialog, or returns without showing anything when msg is null
     * or StringUtil.hasText rejects its text. The dialog closes on the confirm button, on back, or
     * on a touch outside.
     */
    public void showDialog(Object msg) {
        if (msg == null || !StringUtil.hasText(msg.toString())) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getActivity(), msg.toString(), true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
            @Override
            public void onClick(CommonDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        dialog.show();
    }
}
