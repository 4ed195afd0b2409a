/*
 * Shows the signed-in user's saved addresses in a list and lets them pick, edit or delete one, or
 * set one as the default. Each time the screen resumes, getAddressList posts an empty JSON body
 * with the user's token and hands the returned data array to the adapter when resultCode is 200;
 * any other code shows the server's resultMsg in a dialog. The adapter reports row actions through
 * the four callback methods, and each of them reads dataList by position, so that field must hold
 * the array the adapter is drawing. Picking a row returns its JSON to the caller and closes the
 * screen; delete and set-default post to their own endpoints and reload the list on success.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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

//选择地址
public class ChooseAddressActivity extends BaseActivity implements AddressAdapter.ItemClickListener{

    /**
     * Filled in by ChooseAddressActivity_ViewBinding from R.id.address_list and set back to null
     * by its unbind.
     */
    @BindView(R.id.address_list)
    ListView address_list;
    @BindView(R.id.tv_add_address)
    TextView tv_add_address;

    /**
     * Rows currently shown; each successful load replaces the whole array, and every adapter
     * callback indexes into it by position.
     */
    private JSONArray dataList;
    private AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        AppManager.getAppManager().addActivity(this);

        // Starts empty so the adapter built in initView has a non-null array before the first load
        // returns.
        dataList = new JSONArray();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means addresses added in AddAddressActivity or
        // changed in EditAddressActivity appear when the user comes back to this screen.
        getAddressList();
    }

    private void initView(){
        setTitle("选择地址");
        setBack();
        tv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChooseAddressActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
        // The adapter first receives the empty array; later loads give it new arrays through
        // setData.
        addressAdapter = new AddressAdapter(this, dataList);
        address_list.setAdapter(addressAdapter);
        addressAdapter.setItemClickListener(this);
    }

    private void getAddressList(){
        String url = "https://api.shop.example/user/userAddressList?v=1.0";
        JSONObject paramsObject = new JSONObject();

        // The body is an empty JSON object, so the user is identified only by the token header.
        OkHttpUtils
                .postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(paramsObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // Only 200 counts as success; getIntValue reads a missing resultCode as 0,
                        // which falls into the error branch.
                        if(jsonObject.getIntValue("resultCode") == 200){
                            // Clearing empties the array the adapter still holds; the field is
                            // then pointed at the server's array and setData passes that same
                            // array on, so the callbacks and the list see the same rows.
                            dataList.clear();
                            dataList = jsonObject.getJSONArray("data");
                            addressAdapter.setData(dataList);
                        }else {
                            String message = jsonObject.get("resultMsg").toString();
                            showDialog(message);
                        }
                    }
                });
    }

    @Override
    public void itemClickCallBack(int position) {
        // Hands the chosen row back as a JSON string under the key "item" with result code 101,
        // then closes; the calling screen has to check that code and key.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("item", dataList.getJSONObject(position).toJSONString());
        intent.putExtras(bundle);
        setResult(101, intent);
        finish();
    }

    @Override
    public void deleteCallBack(final int position) {
        // Nothing is deleted until the confirmation dialog calls back; position is final so the
        // inner listener can read it, and the id is looked up only at that later moment.
        DialogUtil.customDialog(this, "您确定要删除地址吗", new DialogUtil.ItemClickListener() {
            @Override
            public void selectCallBack(int index) {
                String addressId = dataList.getJSONObject(position).getString("id");
                deleteAddress(addressId);
            }
        });
    }

    @Override
    public void editCallBack(int position) {
        // The edit screen gets the row's full JSON under "item" and is started without expecting a
        // result; the changed data shows up through the reload in onResume.
        Intent intent = new Intent(ChooseAddressActivity.this, EditAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("item", dataList.getJSONObject(position).toJSONString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void defaultCallBack(int position) {
        // Always sends isDefault as "0" together with the tapped row's id; on success the list is
        // reloaded to show what the server now holds.
        String addressId = dataList.getJSONObject(position).getString("id");
        setDefaultAddress(addressId, "0");
    }

    //删除地址
    private void deleteAddress(String addressId){
        String url = "https://api.shop.example/user/delUserAddress?v=1.0";
        JSONObject paramsObject = new JSONObject();
        // The delete request carries only the address id.
        paramsObject.put("id", addressId);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(paramsObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if(jsonObject.getIntValue("resultCode") == 200){
                            toast("删除成功");
                            // Reloading after a delete keeps positions in dataList matching the
                            // rows the server still has.
                            getAddressList();
                        }else {
                            String message = jsonObject.get("resultMsg").toString();
                            showDialog(message);
                        }
                    }
                });
    }

    //设置默认地址
    private void setDefaultAddress(String addressId, String isDefault){
        String url = "https://api.shop.example/user/setDefaultUserAddress?v=1.0";
        JSONObject paramsObject = new JSONObject();
        paramsObject.put("id", addressId);
        paramsObject.put("isDefault", isDefault);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(paramsObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if(jsonObject.getIntValue("resultCode") == 200){
                            toast("设置成功");
                            // Reloads for the same reason as after a delete, so the default flags
                            // shown come from the server.
                            getAddressList();
                        }else {
                            String message = jsonObject.get("resultMsg").toString();
                            showDialog(message);
                        }
                    }
                });
    }
}
