/*
 * Shows the signed-in user's saved addresses in a list and lets them add, edit, delete or mark one
 * as default. The list is fetched from the server in onResume, so it reloads each time the screen
 * returns to view, including after the add or edit screens close. The adapter reports row actions
 * through the ItemClickListener callbacks. Taps and edits hand the row's JSON to the edit screen,
 * while delete and set-default post to the server and then call getAddressList so the list shows
 * the server's new state. dataList is shared by every callback and is replaced as a whole on each
 * successful fetch.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.AddressAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DialogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class AddressManagementActivity extends BaseActivity implements AddressAdapter.ItemClickListener{
    @BindView(R.id.address_list)
    ListView address_list;
    @BindView(R.id.tv_add_address)
    TextView tv_add_address;

    private AddressAdapter addressAdapter;
    /**
     * Read once in onCreate and forwarded to the edit screen with each row.
     */
    private String userId ;
    /**
     * Rows currently shown; the positions the adapter reports are used as indexes into this array,
     * so it must be the same array last handed to the adapter.
     */
    private JSONArray dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management);
        AppManager.getAppManager().addActivity(this);
        userId = XMYApplication.getUserInfoBean().getUid();
        // Starts empty so the adapter has something to render before the first response arrives.
        dataList = new JSONArray();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means changes made on the add or edit screens
        // appear on return without any result handling.
        getAddressList();
    }

    private void initView() {
        setTitle("地址管理");
        setBack();

        // The adapter starts with the empty array; later fetches swap in new data through setData.
        addressAdapter = new AddressAdapter(this,dataList);
        address_list.setAdapter(addressAdapter);
        // The activity itself receives the row callbacks below.
        addressAdapter.setItemClickListener(this);

        tv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加地址
                Intent intent = new Intent(AddressManagementActivity.this,AddAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getAddressList(){
        // Nothing is put in the body, so it is sent as {}; the only per-user value in the request
        // is the token header.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/user/userAddressList?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("地址信息:",response);
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // getIntValue yields 0 when resultCode is absent, so such a response takes
                        // the else branch.
                        int resultCode = jsonObject.getIntValue("resultCode");
                        if (resultCode == 200) {
                            // The field is reassigned, not filled, and the same array goes to the
                            // adapter, keeping callback positions and displayed rows in step.
                            dataList = jsonObject.getJSONArray("data");
                            addressAdapter.setData(dataList);

                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    @Override
    public void itemClickCallBack(int position) {
        Intent intent = new Intent(AddressManagementActivity.this,EditAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        // The row is passed as a JSON string under the key item, together with userId.
        bundle.putString("item",dataList.getJSONObject(position).toJSONString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void deleteCallBack(final int position) {
        // Deletion runs only from inside the confirmation dialog's callback.
        DialogUtil.customDialog(AddressManagementActivity.this, "您确定要删除地址吗", new DialogUtil.ItemClickListener() {
            @Override
            public void selectCallBack(int index) {
                //进行删除
                String id = dataList.getJSONObject(position).getString("id");
                deleteAddress(id);
            }
        });
    }

    @Override
    public void editCallBack(int position) {
        Intent intent = new Intent(AddressManagementActivity.this,EditAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        bundle.putString("item",dataList.getJSONObject(position).toJSONString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void defaultCallBack(int position) {
        //设置为默认地址
        setDefaultAddress(dataList.getJSONObject(position).getString("id"),"0");

    }

    //删除地址
    private void deleteAddress(String id){
        JSONObject jsonObject = new JSONObject();
        // The body carries only the address id, for example {"id":"12"}.
        jsonObject.put("id",id);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/user/delUserAddress?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int resultCode = jsonObject.getIntValue("resultCode");
                        if (resultCode == 200) {
                            toast("删除成功");
                            // The list is not edited locally; re-fetching makes the deleted row
                            // disappear.
                            getAddressList();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    //设置默认地址
    private void setDefaultAddress(String id,String isDefault){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        // Example body: {"id":"12","isDefault":"0"}.
        jsonObject.put("isDefault",isDefault);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/user/setDefaultUserAddress?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int resultCode = jsonObject.getIntValue("resultCode");
                        if (resultCode == 200) {
                            toast("设置成功");
                            // Reloading lets the new default state come from the server rather
                            // than from local edits.
                            getAddressList();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });

    }

}
