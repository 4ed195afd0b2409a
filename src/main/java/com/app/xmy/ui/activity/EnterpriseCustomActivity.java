/*
 * Shows an enterprise-customization page made of a banner image and a list of enterprises, both
 * fetched without a token when the screen opens. The list data lives in dataList, which is shared
 * with EnterpriseAdapter and replaced through setData when the reply arrives. The adapter reports
 * taps through itemClickCallBack, and each tap opens GoodsDetailActivity for the tapped item's id.
 * The more and share buttons hand off to fxPopWindow and showShare.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.EnterpriseAdapter;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.CustomListView;
import com.app.xmy.util.AppManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class EnterpriseCustomActivity extends BaseActivity implements EnterpriseAdapter.MoreClickListener{
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.enterprise_list)
    CustomListView enterprise_list;

    @BindView(R.id.iv_banner)
    ImageView iv_banner;

    private EnterpriseAdapter adapter;
    /**
     * Starts empty in onCreate so the adapter has a non-null list before any reply. When the list
     * arrives it is replaced, not appended to.
     */
    private JSONArray dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_custom);
        AppManager.getAppManager().addActivity(this);
        dataList = new JSONArray();
        initView();
    }

    private void initView(){
        setTitle("企业定制");
        setBack();

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });

        // The adapter must exist before getEnterpriseData fires, because that request's response
        // handler calls adapter.setData.
        adapter = new EnterpriseAdapter(this, dataList);
        adapter.setMoreItemClickListener(this);
        enterprise_list.setAdapter(adapter);

        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The two requests run independently, and their replies may arrive in either order.
        getBanner();
        getEnterpriseData();
    }



    //获取banner图
    private void getBanner(){
        // The endpoint is sent no parameters, so an empty JSON object is posted.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", "")
                .url("https://api.mall.example/activity/enterpriseCustomizationImg?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An answer that comes after the screen was closed is dropped.
                        if (isDestroyed()) {
                            return;
                        }
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode")==200){
                            // The banner URL comes from data.midImg.
                            String midImg = jsonObject.getJSONObject("data").getString("midImg");
                            showImage(midImg);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Loads the image into iv_banner and falls back to default_banner on error. Memory cache stays
     * on and RESULT keeps the decoded, sized image on disk, so a later visit can show it without
     * downloading again.
     */
    private void showImage(String url){
        Glide.with(EnterpriseCustomActivity.this)
                .load(url)
                .error(R.mipmap.default_banner)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv_banner);
    }

    //获取定制企业列表
    private void getEnterpriseData(){
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", "")
                .url("https://api.mall.example/category/findEnterprise?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // On 200 the data array replaces dataList and is passed to the adapter;
                        // otherwise resultMsg is shown.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode")==200){
                            dataList = jsonObject.getJSONArray("data");
                            adapter.setData(dataList);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    @Override
    public void itemClickCallBack(String item) {
        JSONObject jsonObject = JSONObject.parseObject(item);
        Intent mIntent = new Intent(EnterpriseCustomActivity.this, GoodsDetailActivity.class);
        mIntent.putExtra("goodsId",jsonObject.getString("id"));
        startActivity(mIntent);
    }
}
