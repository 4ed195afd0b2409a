/*
 * Shows a fruit page: a `ListView` whose header holds a carousel and three ad images. `onCreate`
 * registers the activity with `AppManager`, creates empty arrays, then builds the views, which
 * also starts the request. On `resultCode` 200, the `containers`, `topAdInfo` and `firstAdInfo`
 * arrays replace the fields and refresh the list adapter, the carousel and the header images.
 * Banner, header and adapter callbacks route by a `type` value to `GoodsDetailActivity` or
 * `WebViewActivity`.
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

//精选水果页面
public class FruitListActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener,
        FruitAdapter.MoreClickListener {

    /**
     * Start as empty arrays so the adapter and `onClick`'s empty check have objects before the
     * response; the response then points each field at an array taken from the reply.
     */
    private JSONArray dataList,bannerList,firstAdList;

    private FruitAdapter adapter;

    private ListView fruit_list;

    private ImageView iv_share, iv_more;

    private ConvenientBanner ad_banner;

    /**
     * Not annotated for binding; `initView` looks it up directly.
     */
    ImageView iv_title;

    private ImageView iv_fruit01, iv_fruit02, iv_fruit03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fruit);
        AppManager.getAppManager().addActivity(this);
        // Must precede `initView`, which hands `dataList` to the adapter.
        bannerList = new JSONArray();
        firstAdList = new JSONArray();
        dataList = new JSONArray();
        initView();
    }


    private void initView() {
        iv_title = findViewById(R.id.iv_title);
        // The image title replaces the text title inherited from `BaseActivity`.
        tv_title.setVisibility(View.GONE);
        iv_title.setVisibility(View.VISIBLE);
        setTitle("精选水果");
        setBack();
        Glide.with(this)
                .load("https://img.shop.example/jx-title.png")
                .into(iv_title);
        fruit_list = (ListView) findViewById(R.id.fruit_list);

        // Built over the empty array; `getGoodsList` later passes the real data through `setData`.
        adapter = new FruitAdapter(this, dataList);
        fruit_list.setAdapter(adapter);
        adapter.setMoreItemClickListener(this);

        // Inflated without a parent and added as the list header, so the carousel and ad images
        // scroll as the list's first row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_fruit_header, null);
        iv_fruit01 = (ImageView) headerView.findViewById(R.id.iv_fruit01);
        iv_fruit01.setOnClickListener(this);
        iv_fruit02 = (ImageView) headerView.findViewById(R.id.iv_fruit02);
        iv_fruit02.setOnClickListener(this);
        iv_fruit03 = (ImageView) headerView.findViewById(R.id.iv_fruit03);
        iv_fruit03.setOnClickListener(this);
        ad_banner = (ConvenientBanner) headerView.findViewById(R.id.ad_banner);

        fruit_list.addHeaderView(headerView);


        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        // Called only after every view above exists, since the callback writes into them.
        getGoodsList();
    }

    private void getGoodsList() {
        // Both callbacks hide `dialog`, so the progress indicator closes whether the request
        // succeeds or fails.
        showProgress(true);
        JSONObject param = new JSONObject();
        // Posts an empty JSON object with no user token added.
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "").addHeader("token", "").url("https://apps.shop.example/common/choiceFruit?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8")).content(param.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.hide();
                JSONObject result = JSONObject.parseObject(response);
                int resultCode = result.getIntValue("resultCode");
                if (resultCode == 200) {
                    JSONObject data = result.getJSONObject("data");
                    // The old array is emptied before the field is pointed at the response array,
                    // and the adapter then receives that new array.
                    dataList.clear();
                    dataList = data.getJSONArray("containers");
                    adapter.setData(dataList);
                    bannerList.clear();
                    // `setBanner` and `setFirstAd` read the fields, so each field is reassigned
                    // before its renderer runs.
                    bannerList = data.getJSONArray("topAdInfo");
                    setBanner();
                    firstAdList.clear();
                    firstAdList = data.getJSONArray("firstAdInfo");
                    setFirstAd();

                } else {
                    showDialog(result.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * Expects `firstAdInfo` to hold at least three entries, read by index into the three header
     * images; `RESULT` caches the transformed image on disk.
     */
    private void setFirstAd() {
       Glide.with(this)
               .load(firstAdList.getJSONObject(0).getString("imgPath"))
               .error(R.mipmap.default_banner)
               .skipMemoryCache(false)
               .diskCacheStrategy(DiskCacheStrategy.RESULT)
               .into(iv_fruit01);
        Glide.with(this)
                .load(firstAdList.getJSONObject(1).getString("imgPath"))
                .error(R.mipmap.default_banner)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv_fruit02);
        Glide.with(this)
                .load(firstAdList.getJSONObject(2).getString("imgPath"))
                .error(R.mipmap.default_banner)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv_fruit03);
    }

    /**
     * Builds the list of `imgPath` values in array order, so page i matches `bannerList` entry i
     * in `onItemClick`; the holder comes from the imported adapter class.
     */
    private void setBanner() {
        List<String> adList = new ArrayList<>();
        for (int i = 0;i <bannerList.size();i++) {
            adList.add(bannerList.getJSONObject(i).getString("imgPath"));
        }
        ad_banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new MainBannerAdapter();
            }
        }, adList).setPageIndicator(new int[]{R.drawable.banner_unselected_radius, R.drawable.banner_selected_radius})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setOnItemClickListener(this);
    }
    /**
     * `type` "1" opens the web view with `data` as the url, and "0" opens goods detail with `data`
     * as the goods id. Any other type does nothing.
     */
    @Override
    public void onItemClick(int position) {
        JSONObject adBean = bannerList.getJSONObject(position);
        if (adBean.getString("type").equals("1")) {
            Intent intent = new Intent(FruitListActivity.this, WebViewActivity.class);
            intent.putExtra("url", adBean.getString("data"));
            startActivity(intent);
        } else if (adBean.getString("type").equals("0")) {
            Intent intent = new Intent(FruitListActivity.this, GoodsDetailActivity.class);
            intent.putExtra("goodsId", adBean.getString("data"));
            startActivity(intent);

        }

    }


    /**
     * Taps are ignored until the first ads load. Here `type` is read as an integer: 0 opens goods
     * detail, and any other value opens the web view with `data`.
     */
    @Override
    public void onClick(View view) {
        if (firstAdList.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_fruit01:
                if (firstAdList.getJSONObject(0).getInteger("type") == 0) {
                    Intent intent = new Intent(FruitListActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", firstAdList.getJSONObject(0).getString("data"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FruitListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", firstAdList.getJSONObject(0).getString("data"));
                    startActivity(intent);
                }

                break;
            case R.id.iv_fruit02:
                if (firstAdList.getJSONObject(1).getInteger("type") == 0) {
                    Intent intent = new Intent(FruitListActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", firstAdList.getJSONObject(1).getString("data"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FruitListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", firstAdList.getJSONObject(1).getString("data"));
                    startActivity(intent);
                }

                break;
            case R.id.iv_fruit03:
                if (firstAdList.getJSONObject(2).getInteger("type") == 0) {
                    Intent intent = new Intent(FruitListActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", firstAdList.getJSONObject(2).getString("data"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FruitListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", firstAdList.getJSONObject(2).getString("data"));
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * The adapter's more button opens `GoodsListActivity` filtered by the given type id.
     */
    @Override
    public void moreClickCallBack(String typeId) {
        Intent intent = new Intent(FruitListActivity.this,GoodsListActivity.class);
        intent.putExtra("typeId",typeId);
        startActivity(intent);
    }

    /**
     * The adapter passes the item as JSON text, which is parsed and routed by integer `type` just
     * as in `onClick`.
     */
    @Override
    public void imageClickCallBack(String json) {
        JSONObject jsonObject = (JSONObject) JSONObject.parseObject(json);
        if (jsonObject.getInteger("type") == 0) {
            Intent intent = new Intent(FruitListActivity.this, GoodsDetailActivity.class);
            intent.putExtra("goodsId", jsonObject.getString("data"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(FruitListActivity.this, WebViewActivity.class);
            intent.putExtra("url", jsonObject.getString("data"));
            startActivity(intent);
        }
    }

    /**
     * Item taps always go to goods detail, using the item's `id` field as the goods id.
     */
    @Override
    public void itemClickCallBack(String json) {
        JSONObject jsonObject = (JSONObject) JSONObject.parseObject(json);
        Intent intent = new Intent(FruitListActivity.this, GoodsDetailActivity.class);
        intent.putExtra("goodsId", jsonObject.getString("id"));
        startActivity(intent);
    }
}
