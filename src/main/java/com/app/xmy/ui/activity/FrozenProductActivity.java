/*
 * Builds a promotional page from one server response. `onCreate` finds the views, then `getData`
 * posts a JSON request that carries the user token. When `resultCode` is 200, the `data` object is
 * turned into a `FrozenBean`, which fills three parts of the page in turn: a top carousel, a
 * `RecyclerView` list, and a title image with three ad tiles. Banner and tile taps with a
 * non-empty url open goods detail when `isGoods` is 0 and hand the url to `UrlStart` otherwise.
 * Any other result code shows `resultMsg` in a dialog.
 */
package com.app.xmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.FrozenProductListAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.FrozenBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.GlideRoundTransform;
import com.app.xmy.util.UrlStart;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.stx.xhb.pagemenulibrary.IndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

//冻品 省钱馆
public class FrozenProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by `FrozenProductActivity_ViewBinding` from `R.id.iv_title`; `initView` makes it
     * visible and `setImgs` loads the first title image into it.
     */
    @BindView(R.id.iv_title)
    ImageView iv_title;
    private RecyclerView mClassList;  //列表

    private ConvenientBanner convenientBanner;//顶部轮播
    /**
     * A separate dot row used while the carousel's own points are hidden; `setBanner` sets its dot
     * count and moves the current dot on each page change.
     */
    private IndicatorView entranceIndicatorViewBanner;
    /**
     * The three ad tiles, filled by `setImgs` from ad entries 0, 1 and 2 in that order.
     */
    private ImageView mImageViewLeft;
    private ImageView mImageViewCenter;
    private ImageView mImageViewRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initView` runs, because every `findViewById` there looks
        // up views in it.
        setContentView(R.layout.activity_frozen_product);
        initView();
        // Runs after `initView` because the response callback writes into the views that
        // `initView` found.
        getData();
    }

    private void initView() {
        setBack();
        iv_title.setVisibility(View.VISIBLE);
        mClassList = (RecyclerView) findViewById(R.id.class_recycle_view);
        convenientBanner = (ConvenientBanner) findViewById(R.id.banner);
        entranceIndicatorViewBanner = (IndicatorView) findViewById(R.id.main_home_entrance_indicator_banner);
        mImageViewLeft = (ImageView) findViewById(R.id.img1);
        mImageViewCenter = (ImageView) findViewById(R.id.img2);
        mImageViewRight = (ImageView) findViewById(R.id.img3);
        // For now these taps go to the activity's `onClick`, which ignores them; `setImgs` later
        // swaps in a listener for each ad once at least three ads arrive.
        mImageViewLeft.setOnClickListener(this);
        mImageViewCenter.setOnClickListener(this);
        mImageViewRight.setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        // The more menu needs a logged-in member: with no `memberInfo` it opens `LoginActivity`
        // and returns without showing the popup.
        findViewById(R.id.iv_more).setOnClickListener(view -> {
            if (XMYApplication.memberInfo == null) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            fxPopWindow.showPopupWindow(findViewById(R.id.iv_more));
        });
    }

    @Override
    public void onClick(View v) {
        // Only the share button acts here; tile taps that arrive before the data loads fall
        // through and do nothing.
        if (v.getId() == R.id.iv_share) {
            showShare();
        }
    }

    private void getData() {
        JSONObject param = new JSONObject();
        // The token is appended only when `userInfoBean` is present, so a guest request carries no
        // user token text.
        String token = "";
        if (XMYApplication.userInfoBean != null && XMYApplication.userInfoBean.toString() != null) {
            token += XMYApplication.userInfoBean.getToken();
        }
        // The body is an empty JSON object; the endpoint is chosen only by the url, and the result
        // arrives through the callback below.
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "").addHeader("token", token).url("https://apps.shop.example/Second/getYuNan?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8")).content(param.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jb = JSONObject.parseObject(response);
                // `getIntValue` yields 0 when the key is absent, so a reply without `resultCode`
                // takes the dialog branch.
                int resultCode = jb.getIntValue("resultCode");
                if (resultCode == 200) {
                    JSONObject data = jb.getJSONObject("data");
                    // The `data` object is written back to text and parsed again so that fastjson
                    // can map it onto `FrozenBean`'s typed fields.
                    FrozenBean bean = JSON.parseObject(data.toJSONString(), FrozenBean.class);
                    setBanner(bean);
                    setListData(bean);
                    setImgs(bean);
                } else {
                    showDialog(jb.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * The title image loads whenever `titleImg` is non-empty, but the tiles need at least three
     * ads; for example, with two ads the method returns at the size check after loading only the
     * title.
     */
    private void setImgs(final FrozenBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getTitleImg() != null && !bean.getTitleImg().isEmpty()) {
            Glide.with(this).load(bean.getTitleImg().get(0).getImgSrc()).into(iv_title);
        }
        if (bean.getAd() == null) {
            return;
        }
        if (bean.getAd().size() < 3) {
            return;
        }
        // Failed loads show `default_banner`, `GlideRoundTransform` rounds the corners, and
        // `SOURCE` caches the downloaded original on disk.
        Glide.with(this)
                .load(Uri.parse(bean.getAd().get(0).getImgSrc()))
                .error(R.mipmap.default_banner)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new GlideRoundTransform(this))
                .skipMemoryCache(false)
                .into(mImageViewLeft);
        mImageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the final `bean` captured here. An empty url makes the tap do
                // nothing, and with `isGoods` 0 the url is sent as the goods id.
                if (bean.getAd().get(0).getUrl().equals("")) {
                    return;
                }
                if (bean.getAd().get(0).getIsGoods() == 0) {
                    Intent intent = new Intent(FrozenProductActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", bean.getAd().get(0).getUrl());
                    startActivity(intent);
                } else {
                    UrlStart.start(FrozenProductActivity.this, bean.getAd().get(0).getUrl());
                }

            }
        });
        Glide.with(this)
                .load(Uri.parse(bean.getAd().get(1).getImgSrc()))
                .error(R.mipmap.default_banner)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new GlideRoundTransform(this))
                .skipMemoryCache(false)
                .into(mImageViewCenter);
        // Same routing as the left tile, driven by ad entry 1.
        mImageViewCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getAd().get(1).getUrl().equals("")) {
                    return;
                }
                if (bean.getAd().get(1).getIsGoods() == 0) {
                    Intent intent = new Intent(FrozenProductActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", bean.getAd().get(1).getUrl());
                    startActivity(intent);
                } else {
                    UrlStart.start(FrozenProductActivity.this, bean.getAd().get(1).getUrl());
                }
            }
        });
        Glide.with(this)
                .load(Uri.parse(bean.getAd().get(2).getImgSrc()))
                .error(R.mipmap.default_banner)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new GlideRoundTransform(this))
                .skipMemoryCache(false)
                .into(mImageViewRight);
        // Same routing as the left tile, driven by ad entry 2.
        mImageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getAd().get(2).getUrl().equals("")) {
                    return;
                }
                if (bean.getAd().get(2).getIsGoods() == 0) {
                    Intent intent = new Intent(FrozenProductActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", bean.getAd().get(2).getUrl());
                    startActivity(intent);
                } else {
                    UrlStart.start(FrozenProductActivity.this, bean.getAd().get(2).getUrl());
                }
            }
        });
    }

    /**
     * Returns early when the bean or its banner list is null, which leaves the carousel without
     * pages.
     */
    private void setBanner(final FrozenBean seckillBean) {  //顶部轮播图
        if (seckillBean == null) {
            return;
        }
        if (seckillBean.getBanner() == null) {
            return;
        }
        //顶部轮播图
        convenientBanner.setPointViewVisible(false);
        // The creator lambda gives each page holder a new inner `MainBannerAdapter`; the two
        // drawables are the unselected and selected indicator shapes.
        convenientBanner.setPages(() -> new MainBannerAdapter(), seckillBean.getBanner()).setPageIndicator(new int[]{R.drawable.banner_unselected_radius, R.drawable.banner_selected_radius})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // `position` indexes the same banner list that was passed to `setPages`, so page i
                // opens banner i.
                FrozenBean.BannerBean adBean = seckillBean.getBanner().get(position);
                if (adBean.getUrl().equals("")) {
                    return;
                }
                if (adBean.getIsGoods() == 0) {
                    Intent intent = new Intent(FrozenProductActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", adBean.getUrl());
                    startActivity(intent);
                } else {
                    UrlStart.start(FrozenProductActivity.this, adBean.getUrl());
                }

            }
        });
        // The dot count and page listener are set in a runnable queued on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One dot per banner: with 4 banners the row shows 4 dots, and `onPageSelected`
                // moves the highlight to the page index.
                entranceIndicatorViewBanner.setIndicatorCount(seckillBean.getBanner().size());
                convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float v, int i2) {
                        // 页面在滑动过程中调用的方法
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 页面选中之后调用的方法
                        entranceIndicatorViewBanner.setCurrentIndicator(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // 页面滑动状态变化时调用的方法

                    }
                });
            }
        });
    }

    /**
     * Returns when the container list is null; each call builds a fresh layout manager and adapter
     * over that list.
     */
    private void setListData(FrozenBean bean) {  //设置下面列表
        if (bean.getAppSecondContainerExs() == null) {
            return;
        }
        mClassList.setLayoutManager(new LinearLayoutManager(this));
        FrozenProductListAdapter productListAdapter = new FrozenProductListAdapter(this, R.layout.item_classify_class_item, bean.getAppSecondContainerExs());
        mClassList.setAdapter(productListAdapter);
    }

    //轮播
    public class MainBannerAdapter implements Holder<FrozenBean.BannerBean> {
        private ImageView headerPic;

        @Override
        public View createView(Context context) {
            //返回View
            View view = getLayoutInflater().inflate(R.layout.adapter_goods_item_img, null);
            headerPic = (ImageView) view.findViewById(R.id.iv_header_ad);
            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, FrozenBean.BannerBean bannerBean) {
            // `position` is not used; the image comes only from the banner's `imgSrc`, with
            // `default_banner` shown on failure.
            Glide.with(context).load(Uri.parse(bannerBean.getImgSrc()))
                    .error(R.mipmap.default_banner)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .skipMemoryCache(false)
                    .into(headerPic);
        }
    }
}
