/*
 * Shows the user's available coupons in a list that is backed by a JSON array fetched from the
 * coupon endpoint. onCreateView reads the coupon type from the arguments, builds the list and its
 * adapter, then sends the first request. refreshData replaces the stored filters and sends another
 * request. Each response does one of three things: it swaps the adapter's data, or on resultCode
 * 100 it clears stored login data, broadcasts the logout action and shows the server message, or
 * it shows the message alone.
 */
package com.app.xmy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.CouponAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.util.PreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class CouponFragment extends BaseFragment {
    /**
     * Starts empty so the adapter has a list before the first response arrives. Each successful
     * response replaces it wholesale rather than appending to it.
     */
    private JSONArray dataList;
    private ListView coupon_list;
    private CouponAdapter adapter;

    /**
     * Filter values kept between requests; refreshData overwrites all three. They start empty, so
     * the first request sends an empty order.
     */
    private String userType = "";
    private String useRange = "";
    private String order = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        // Requires the fragment to be created with an arguments Bundle holding "type". Without
        // one, getArguments() returns null and this line throws.
        userType = getArguments().getString("type");
        dataList = new JSONArray();
        initView(view);
        return view;
    }

    private void initView(View view) {
        coupon_list = (ListView) view.findViewById(R.id.coupon_list);
        adapter = new CouponAdapter(getActivity(), dataList);
        coupon_list.setAdapter(adapter);
        coupon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The first fetch runs only after the adapter exists, because the response handler calls
        // adapter.setData.
        getCouponList(userType, useRange, order);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts a JSON body with useType and order plus the stored user token, so
     * XMYApplication.userInfoBean must be set before any call. The callback fires after the
     * request completes, which may be after the view has gone.
     */
    private void getCouponList(String type, String range, String order) {
        JSONObject param = new JSONObject();
        param.put("useType", type);
        param.put("order", order);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.store.example/user/getAvailbleCoupons?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(param.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("优惠券消息列表:", response);
                        JSONObject result = JSONObject.parseObject(response);
                        // resultCode is read with getIntValue, so a missing code reads as 0 and
                        // falls through to the last branch, which shows resultMsg.
                        if (result.getIntValue("resultCode") == 200) {
                            dataList = result.getJSONArray("data");
                            adapter.setData(dataList);
                        } else if(result.getIntValue("resultCode") == 100){
                            // resultCode 100 triggers a local logout: stored user, member and AL
                            // info are removed, a logout broadcast carrying isLogin "0" goes out,
                            // the QQ login tap is reset to 0, and the server message is shown.
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            intent.putExtras(bundle);
                            // The activity may be gone when the response arrives. The broadcast is
                            // then skipped, but the stored data is still cleared.
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(intent);
                            }
                            PreferenceManager.getInstance().setQQLoginTap(0);
                            showDialog(result.get("resultMsg").toString());
                        } else {
                            showDialog(result.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Stores the new filters and refetches. For example, refreshData("1", "", "asc") sends useType
     * "1" and order "asc", and the response replaces the whole list.
     */
    public void refreshData(String type, String range, String order) {
        userType = type;
        useRange = range;
        this.order = order;
        getCouponList(userType, useRange, order);
    }
}
