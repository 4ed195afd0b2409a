/*
 * Lets the signed-in user choose an avatar from a grid of pictures supplied by the server. On
 * creation it reads the user id from XMYApplication.memberInfo, and it loads the picture list only
 * when that object exists. Tapping a picture starts a chain of requests: updateSex posts the new
 * avatar while a progress dialog shows, getUserInfo fetches the profile again and stores its
 * prefixed avatar, and getHeaderPicAfter reloads the list, shows a toast and closes the screen. A
 * resultCode other than 200 at any step stops the chain and shows resultMsg.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.HeaderPicAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

//选择头像
public class ChooseHeaderActivity extends BaseActivity implements HeaderPicAdapter.ItemClickListener {

    @BindView(R.id.grid_header)
    GridView grid_header;

    private HeaderPicAdapter adapter;
    private JSONArray dataList;
    /**
     * Stays empty when memberInfo is null at creation; in that case no list is loaded, so no
     * picture can be tapped and this empty id is never sent.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_header);
        AppManager.getAppManager().addActivity(this);
        if(XMYApplication.memberInfo != null){
            userId = XMYApplication.memberInfo.getString("id");
        }

        dataList = new JSONArray();

        initView();
    }

    private void initView(){
        setTitle("用户头像");
        setBack();

        adapter = new HeaderPicAdapter(this, dataList);
        grid_header.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Without member info no request is made and the grid stays empty.
        if(XMYApplication.memberInfo != null){
            getHeaderPic();
        }
    }

    //获取用户头像列表
    private void getHeaderPic(){
        String url = "https://api.shop.example/user/findHeadImage?v=1.0";
        JSONObject paramsObject = new JSONObject();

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
                            // Unlike the address screen, the old array is not cleared first; the
                            // adapter simply receives the new array.
                            dataList = jsonObject.getJSONArray("data");
                            adapter.setData(dataList);
                        }else {
                            String message = jsonObject.get("resultMsg").toString();
                            showDialog(message);
                        }
                    }
                });
    }

    @Override
    public void itemClickBack(String avatar) {
        updateSex(avatar);
    }

    //修改头像
    private void updateSex(String avatar){
        // The progress dialog shown here is hidden by whichever later callback ends the chain: an
        // error in this request, or any response or error from getUserInfo.
        showProgress(true);
        String url = "https://api.shop.example/user/updateUserInfo?v=1.0";
        JSONObject jsonObject = new JSONObject();
        // Sends the user id read in onCreate together with the avatar value exactly as the adapter
        // supplied it.
        jsonObject.put("id", userId);
        jsonObject.put("avatar", avatar);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if(jsonObject.getIntValue("resultCode") == 200){
                            // Nothing local changes on success here; the fresh profile fetched by
                            // getUserInfo is what gets stored.
                            getUserInfo();
                        }else {
                            dialog.hide();
                            String message = jsonObject.get("resultMsg").toString();
                            showDialog(message);
                        }
                    }
                });
    }

    //获取用户信息
    private void getUserInfo(){
        String url = "https://api.shop.example/user/userInfo";
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Hidden before parsing, so the dialog closes whatever resultCode comes
                        // back.
                        dialog.hide();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if(jsonObject.getIntValue("resultCode") == 200){
                            JSONObject cjson = jsonObject.getJSONObject("data");
                            // The server's avatar value gets the common headimage base address as
                            // a prefix; for a value "a.png" the stored string is that base
                            // followed by "a.png". The prefixed value goes both to the user bean
                            // and to the saved profile.
                            cjson.put("avatar", "https://api.shop.example/common/headimage/" + cjson.getString("avatar"));
                            XMYApplication.getUserInfoBean().setAvatar(cjson.getString("avatar"));
                            // Saves the whole updated profile JSON through PreferenceManager, not
                            // just the avatar.
                            PreferenceManager.getInstance().saveMemberInfo(cjson.toJSONString());

                            // Only this reload finishes the flow: if it fails, the user stays on
                            // this screen and sees the error dialog.
                            getHeaderPicAfter();
                        }else {
                            String message = jsonObject.get("resultMsg").toString();
                            showDialog(message);
                        }
                    }
                });
    }

    //获取用户头像列表
    private void getHeaderPicAfter(){
        String url = "https://api.shop.example/user/findHeadImage?v=1.0";
        JSONObject paramsObject = new JSONObject();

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
                            dataList = jsonObject.getJSONArray("data");
                            adapter.setData(dataList);
                            // The toast and finish come only after the avatar has been saved
                            // locally and the list has reloaded.
                            toast("头像修改成功");
                            finish();
                        }else {
                            String message = jsonObject.get("resultMsg").toString();
                            showDialog(message);
                        }
                    }
                });
    }
}
