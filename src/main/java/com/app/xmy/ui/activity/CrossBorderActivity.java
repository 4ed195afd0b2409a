/*
 * Shows the cross-border product page: a list of product sections whose header holds a rotating
 * banner and three fixed ad images. onCreate sets up empty JSON arrays, and initView wires the
 * list, header and adapter before it calls getGoodsList. When the POST succeeds, its response
 * replaces the section, banner and first-ad arrays and then fills the adapter, the banner and the
 * three header images. Banner taps, header-image taps and adapter callbacks all open a goods
 * detail page for entries of type 0, and a web view for other types. The list's "more" callback
 * opens a goods list instead.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.FruitAdapter;
import com.app.xmy.adapter.MainBannerAdapter;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The activity itself is the banner's item-click listener, the click listener for the three header
 * images, and the FruitAdapter callback receiver, so every navigation out of this page goes
 * through the methods below.
 */
public class CrossBorderActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener,FruitAdapter.MoreClickListener {


    private ListView border_list;
    private ImageView iv_share, iv_more;
    private ImageView iv_fruit01, iv_fruit02, iv_fruit03;
    private ConvenientBanner ad_banner;
    private FruitAdapter adapter;
    /**
     * bannerList holds the response's topAdInfo entries and firstAdList its firstAdInfo entries;
     * the code reads imgPath, type and data from each entry.
     */
    private JSONArray bannerList, firstAdList;
    ImageView iv_title;
    /**
     * Section data for FruitAdapter; the response replaces this reference, and the new array is
     * passed to the adapter through setData.
     */
    private JSONArray dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_border);
        AppManager.getAppManager().addActivity(this);
        // These start as empty arrays so the adapter and the size check in onClick have something
        // to read before the response arrives.
        bannerList = new JSONArray();
        firstAdList = new JSONArray();
        dataList = new JSONArray();
        initView();
    }

    private void initView() {
        iv_title = (ImageView) findViewById(R.id.iv_title);
        // tv_title comes from BaseActivity; the text title is hidden and an image title is shown
        // in its place.
        tv_title.setVisibility(View.GONE);
        iv_title.setVisibility(View.VISIBLE);
        setTitle("跨境专区");
        setBack();
        Glide.with(this)
                .load("https://img.shop.example/kj-title.png")
                .into(iv_title);
        border_list = (ListView) findViewById(R.id.border_list);
        adapter = new FruitAdapter(this, dataList);
        border_list.setAdapter(adapter);
        adapter.setMoreItemClickListener(this);
        // The header is inflated without a parent and then added to the list. The three ad images
        // and the banner therefore live in the list's header, not in the activity layout, which is
        // why they are found through view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_cross_border_header, null);
        iv_fruit01 = (ImageView) view.findViewById(R.id.iv_fruit01);
        iv_fruit01.setOnClickListener(this);
        iv_fruit02 = (ImageView) view.findViewById(R.id.iv_fruit02);
        iv_fruit02.setOnClickListener(this);
        iv_fruit03 = (ImageView) view.findViewById(R.id.iv_fruit03);
        iv_fruit03.setOnClickListener(this);
        ad_banner = (ConvenientBanner) view.findViewById(R.id.ad_banner);
        border_list.addHeaderView(view);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fxPopWindow is inherited from BaseActivity and is anchored to the "more" icon.
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        getGoodsList();

    }


    /**
     * @Description 获取跨境专区信息
     */
    private void getGoodsList() {
        // The progress dialog shown here is hidden in both onError and onResponse.
        showProgress(true);
        JSONObject object = new JSONObject();
        // Posts an empty JSON object ("{}") with empty deviceid and token headers; the page needs
        // no user data.
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", "").url("https://apps.shop.example/common/crossBorder?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8")).content(object.toString()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jo = object.getJSONObject("data");
                            // clear empties the array the adapter holds now, and the field then
                            // points to the response's containers array, which setData hands to
                            // the adapter.
                            dataList.clear();
                            dataList = jo.getJSONArray("containers");
                            adapter.setData(dataList);
                            // The banner and first-ad arrays are swapped the same way before
                            // setBanner and setFirstAd read them, so those methods always see the
                            // new data.
                            bannerList.clear();
                            bannerList = jo.getJSONArray("topAdInfo");
                            setBanner();
                            firstAdList.clear();
                            firstAdList = jo.getJSONArray("firstAdInfo");
                            setFirstAd();
                        } else {
                            // Any resultCode other than 200 shows the server's resultMsg in a
                            // dialog and leaves the current data in place.
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * @Description 设置第一楼层广告
     */
    private void setFirstAd() {
        // Entries 0, 1 and 2 of firstAdList fill the first, second and third header images in that
        // order. A failed load shows default_banner, and DiskCacheStrategy.RESULT keeps the
        // resized image in the disk cache.
        Glide.with(this).load(firstAdList.getJSONObject(0).getString("imgPath")).error(R.mipmap.default_banner)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_fruit01);
        Glide.with(this).load(firstAdList.getJSONObject(1).getString("imgPath")).error(R.mipmap.default_banner)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_fruit02);
        Glide.with(this).load(firstAdList.getJSONObject(2).getString("imgPath")).error(R.mipmap.default_banner)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_fruit03);

    }

    /**
     * @Description 设置广告栏数据
     */
    private void setBanner() {
        // Image URLs are collected in bannerList order, so banner page i matches bannerList entry
        // i, which onItemClick relies on.
        List<String> listUrl = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            listUrl.add(bannerList.getJSONObject(i).getString("imgPath"));
        }
        ad_banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new MainBannerAdapter();
            }
        }, listUrl).setPageIndicator(new int[]{R.drawable.banner_unselected_radius,
                R.drawable.banner_selected_radius}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(this);
    }

    /**
     * position is the banner page index and selects the same entry in bannerList. For example, the
     * entry {"type":0,"data":"123"} opens GoodsDetailActivity with goodsId "123", while type 1
     * with the same data opens WebViewActivity with url "123".
     */
    @Override
    public void onItemClick(int position) {
        JSONObject object = bannerList.getJSONObject(position);
        if(object.getInteger("type")==0){
            Intent bannerDetailIntent = new Intent(this,GoodsDetailActivity.class);
            bannerDetailIntent.putExtra("goodsId",object.getString("data"));
            startActivity(bannerDetailIntent);
        }else{
            Intent bannerDetailIntent = new Intent(this,WebViewActivity.class);
            bannerDetailIntent.putExtra("url",object.getString("data"));
            startActivity(bannerDetailIntent);
        }
    }



    @Override
    public void onClick(View v) {
        Intent intent;
        // Header taps are ignored until the response has supplied at least three first-ad entries,
        // so the indexes 0 to 2 below always exist.
        if (firstAdList.size() < 3) {
            return;
        }
        // Each header image maps to the firstAdList entry with the same position and follows the
        // same type-0-or-other rule as the banner.
        switch (v.getId()) {
            case R.id.iv_fruit01:
                if(firstAdList.getJSONObject(0).getInteger("type")==0){
                    intent = new Intent(this,GoodsDetailActivity.class);
                    intent.putExtra("goodsId",firstAdList.getJSONObject(0).getString("data"));
                    startActivity(intent);
                }else{
                    intent = new Intent(this,WebViewActivity.class);
                    intent.putExtra("url",firstAdList.getJSONObject(0).getString("data"));
                    startActivity(intent);
                }
                break;
            case R.id.iv_fruit02:

                if(firstAdList.getJSONObject(1).getInteger("type")==0){
                    intent = new Intent(this,GoodsDetailActivity.class);
                    intent.putExtra("goodsId",firstAdList.getJSONObject(1).getString("data"));
                    startActivity(intent);
                }else{
                    intent = new Intent(this,WebViewActivity.class);
                    intent.putExtra("url",firstAdList.getJSONObject(1).getString("data"));
                    startActivity(intent);
                }
                break;
            case R.id.iv_fruit03:
                if(firstAdList.getJSONObject(2).getInteger("type")==0){
                    intent = new Intent(this,GoodsDetailActivity.class);
                    intent.putExtra("goodsId",firstAdList.getJSONObject(2).getString("data"));
                    startActivity(intent);
                }else{
                    intent = new Intent(this,WebViewActivity.class);
                    intent.putExtra("url",firstAdList.getJSONObject(2).getString("data"));
                    startActivity(intent);
                }
                break;
        }
    }



    /**
     * typeId from the adapter is forwarded unchanged to GoodsListActivity.
     */
    @Override
    public void moreClickCallBack(String typeId) {
        Intent intent =new  Intent(this,GoodsListActivity.class);
        intent.putExtra("typeId",typeId);
        startActivity(intent);
    }

    /**
     * str is JSON text with type and data fields; type 0 treats data as a goodsId, and any other
     * type treats it as a URL.
     */
    @Override
    public void imageClickCallBack(String str) {
        JSONObject object = JSONObject.parseObject(str);
        if(object.getInteger("type")==0){
            Intent intent = new Intent(this,GoodsDetailActivity.class);
            intent.putExtra("goodsId",object.getString("data"));
            startActivity(intent);
        }else{
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("url",object.getString("data"));
            startActivity(intent);
        }
    }

    @Override
    public void itemClickCallBack(String goodsId) {
        // Despite the parameter name, the argument is parsed as JSON, and only its id field is
        // sent on as goodsId.
        JSONObject object = JSONObject.parseObject(goodsId);
        Intent intent = new Intent(this,GoodsDetailActivity.class);
        intent.putExtra("goodsId",object.getString("id"));
        startActivity(intent);
    }
}
