/*
 * Shows the detail page of one product category, picked by the "type" argument, and lets the user
 * add recommended goods to the cart. When loadData runs, it fires two requests: getOrderList
 * parses the page into detailBean and hands it to bindView, and getSearchWord fills the search box
 * hint. bindView fills four areas: a top image banner with its own indicator, a paged grid of new
 * goods, a list of second-level containers and a carousel of recommended products. The carousel
 * holders read the shared detailBean field, and their cart icon either saves the item locally for
 * a guest or posts it to the server through addShopCart. The lifecycle callbacks start and stop
 * both banners and rely on the views that initView found.
 */
package com.app.xmy.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ClassifyClassProductListAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.ClassifyDetailBean;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.SearchTagsActivity;
import com.app.xmy.util.ActivityUtils;
import com.app.xmy.util.LoginCheckUtils;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.ShapeUtils;
import com.app.xmy.util.UrlStart;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.pagemenulibrary.IndicatorView;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Overrides the LazyLoadFragment hooks initView, initData, loadData and getLayoutId, and the
 * network callbacks below write into the views these fields hold.
 */
public class ClassifyDetailFragment extends LazyLoadFragment {
    /**
     * Carousel of recommended products; it is paused in onPause and started again in onResume.
     */
    private MZBannerView mzBannerView;
    /**
     * Top image banner; it turns every 5000 ms between onStart and onStop.
     */
    private ConvenientBanner convenientBanner;
    /**
     * Shows the top banner's position, since bindView hides the banner's own dots and moves this
     * indicator from the page change listener.
     */
    private IndicatorView entranceIndicatorViewBanner;
    private TextView mNewTitle;
    private TextView mFilterTitle;
    /**
     * Paged grid whose items are the new goods from the detail response.
     */
    private PageMenuLayout<ClassifyDetailBean.NewGoodsTasteExBean.GoodsListsBean> mNewList;
    ImageView ivTitleView;
    private View v_new;
    /**
     * Search entry whose hint getSearchWord replaces with the server's suggested words.
     */
    private TextView iv_search;
    private RecyclerView mFilterList;
    /**
     * Lists the second-level containers through mAdapter, which shares the mList instance.
     */
    private RecyclerView mClassList;
    ClassifyClassProductListAdapter mAdapter;
    private NestedScrollView mNestedScrollView;


    /**
     * Category value from the "type" argument; it is sent as the cid query parameter and returned
     * as the "name" extra when the menu button closes the page.
     */
    private String orderType;

    /**
     * Restarts the recommendation carousel that onPause paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        mzBannerView.start();
    }

    /**
     * Finds every view and wires the static click handlers, so it must run before the lifecycle
     * methods and callbacks that dereference these fields.
     */
    @Override
    protected void initView(View view) {
        iv_search = view.findViewById(R.id.iv_search);
        mzBannerView = view.findViewById(R.id.filter_banner);
        // Turns off the carousel's built-in indicator.
        mzBannerView.setIndicatorVisible(false);
        convenientBanner = view.findViewById(R.id.banner);
        entranceIndicatorViewBanner = view.findViewById(R.id.main_home_entrance_indicator_banner);
        mNewTitle = view.findViewById(R.id.tv_title_news);
        mNestedScrollView = view.findViewById(R.id.mNestedScrollView);
        mFilterTitle = view.findViewById(R.id.tv_title_filter);
        mNewList = view.findViewById(R.id.news_recycle_view);
        mFilterList = view.findViewById(R.id.filter_recycle_view);
        mClassList = view.findViewById(R.id.ClassifyClassProductListAdapter);
        ivTitleView = view.findViewById(R.id.iv_title_news);
        v_new = view.findViewById(R.id.v_new);
        // The search box opens SearchTagsActivity and does not run a search itself.
        view.findViewById(R.id.iv_search).setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchTagsActivity.class)));
        // Does nothing until the page data has loaded. It then broadcasts an intent with action
        // "1" and extras type "1" and name orderType, and finishes the hosting activity.
        view.findViewById(R.id.iv_menu).setOnClickListener(v -> {
            if (detailBean != null) {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                intent.putExtra("name",orderType);
                intent.setAction("1");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });
        mClassList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This list object is handed to the adapter once, and bindView later clears and refills
        // the same instance.
        mList =new ArrayList<>();
        mAdapter = new ClassifyClassProductListAdapter(getActivity(), R.layout.item_classify_class_item, mList);
        mClassList.setAdapter(mAdapter);
        // Only the tv_more child is handled. It passes the container's cid as a string, three
        // empty strings and 1 to ActivityUtils.startIntent.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyDetailBean.AppSecondContainerExsBean item = (ClassifyDetailBean.AppSecondContainerExsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_more:
                        ActivityUtils.startIntent(ClassifyDetailFragment.this.getActivity(), "" + item.getCid(), "", "", "", 1);
                        break;
                }
            }
        });
    }

    /**
     * The two requests run independently. The scroll to the top happens at once, before either
     * response arrives.
     */
    @Override
    protected void loadData() {
        getOrderList();
        mNestedScrollView.scrollTo(0, 0);
        getSearchWord();
    }

    /**
     * The fragment must be created with arguments, because getArguments() returning null would
     * throw here; a missing "type" key leaves orderType null.
     */
    @Override
    protected void initData() {
        orderType = getArguments().getString("type");
    }

    /**
     * Loads the whole category page; on success it stores detailBean and fills every section
     * through bindView.
     */
    private void getOrderList() {
        JSONObject jsonObject = new JSONObject();

        // The token header stays empty for a guest and carries the logged-in user's token
        // otherwise.
        String token = "";
        if (XMYApplication.userInfoBean != null && null != XMYApplication.userInfoBean.toString()) {
            token += XMYApplication.userInfoBean.getToken();
        }
        // Posts an empty JSON object; the category is selected only by the cid query parameter.
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", token)
                .url("https://apps.shop.example/Second/getSecondPages?cid=" + orderType)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    // Network failures leave the page as it was, with no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // A resultCode of 200 counts as success; "data" is parsed into
                        // ClassifyDetailBean by fastjson, and any other code shows resultMsg
                        // through showDialog.
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            String dataJson = jsonObject.getJSONObject("data").toJSONString();
                            detailBean = JSON.parseObject(dataJson, ClassifyDetailBean.class);
                            bindView(detailBean);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Starts the top banner's auto-turning every time the fragment becomes visible.
     */
    @Override
    public void onStart() {

        super.onStart();
        //开始自动翻页
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止翻页
        convenientBanner.stopTurning();
    }

    /**
     * Backing list of the container adapter; bindView fills it.
     */
    List<ClassifyDetailBean.AppSecondContainerExsBean> mList;
    /**
     * Latest parsed page data; the menu button and the carousel's cart colour read it, so both act
     * only after a successful load.
     */
    ClassifyDetailBean detailBean;

    /**
     * Fills each section independently and skips any section whose part of the response is null,
     * so a partial response still shows the sections it has.
     */
    private void bindView(ClassifyDetailBean detailBean) {
        if (detailBean == null) return;
        this.detailBean = detailBean;
        if (detailBean.getBanner() != null) {
            // Hides the banner's own dots; entranceIndicatorViewBanner shows the position instead.
            convenientBanner.setPointViewVisible(false);
            // Each page is drawn by a MainBannerAdapter holder from one BannerBean.
            convenientBanner.setPages(() -> new MainBannerAdapter(), detailBean.getBanner())
                    .setPageIndicator(new int[]{R.drawable.banner_unselected_radius, R.drawable.banner_selected_radius})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setOnItemClickListener(position -> {
                        // An empty url ignores the click. With isGoods 0 the url is used as a
                        // goods id and opens GoodsDetailActivity; any other value hands the url to
                        // UrlStart.start.
                        ClassifyDetailBean.BannerBean bannerBean = detailBean.getBanner().get(position);
                        if (bannerBean.getUrl().equals("")) return;
                        if (bannerBean.getIsGoods() == 0) {
                            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                            intent.putExtra("goodsId", bannerBean.getUrl());
                            startActivity(intent);
                        } else {
                            UrlStart.start(getContext(), bannerBean.getUrl());
                        }


                    });
            // Sets the indicator count to the number of banners and keeps it in step with the
            // pager. With 3 banners, for example, the count is 3, and selecting page 2 highlights
            // indicator 2.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    entranceIndicatorViewBanner.setIndicatorCount(detailBean.getBanner().size());
                    convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            entranceIndicatorViewBanner.setCurrentIndicator(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }
                    });

                }
            });
        }


        // The new-goods section needs both the section and its goods list. Its colour strings go
        // to Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
        if (detailBean.getNewGoodsTasteEx() != null && detailBean.getNewGoodsTasteEx().getGoodsLists() != null) {
            ivTitleView.setBackgroundColor(Color.parseColor(detailBean.getNewGoodsTasteEx().getGoodsColor()));
            v_new.setBackgroundColor(Color.parseColor(detailBean.getNewGoodsTasteEx().getGoodsColor()));
            mNewTitle.setBackgroundColor(Color.parseColor(detailBean.getNewGoodsTasteEx().getTitleColor()));
            // Replaces the plain colour set on the line above with a ShapeUtils drawable in the
            // title colour.
            mNewTitle.setBackgroundDrawable(ShapeUtils.getDrawable(detailBean.getNewGoodsTasteEx().getTitleColor(), detailBean.getNewGoodsTasteEx().getTitleColor(), 1, 10, 10, 0, 0));
            // Each grid cell uses adapter_seckill_hl_list_item, and the holder below binds the
            // name, price and image.
            mNewList.setPageDatas(detailBean.getNewGoodsTasteEx().getGoodsLists(), new PageMenuViewHolderCreator() {
                @Override
                public int getLayoutId() {
                    return R.layout.adapter_seckill_hl_list_item;
                }

                @Override
                public AbstractHolder createHolder(View itemView) {
                    return new AbstractHolder<ClassifyDetailBean.NewGoodsTasteExBean.GoodsListsBean>(itemView) {

                        private ImageView entranceIconImageView;
                        private TextView entranceNameTextView;
                        private TextView tvPrice;

                        @Override
                        protected void initView(View itemView) {
                            entranceIconImageView = itemView.findViewById(R.id.iv_picture);
                            entranceNameTextView = itemView.findViewById(R.id.tv_name);
                            tvPrice = itemView.findViewById(R.id.tv_price);
                        }

                        @Override
                        public void bindView(RecyclerView.ViewHolder holder, ClassifyDetailBean.NewGoodsTasteExBean.GoodsListsBean bean, int position) {
                            entranceNameTextView.setText(bean.getGoodsName());
                            // Formats the price with two decimals, so 12.5 shows as ￥12.50.
                            tvPrice.setText(String.format("￥%.2f", bean.getPrice()));
                            // A failed image load shows default_product instead.
                            Glide.with(getContext()).load(bean.getImgPath()).error(R.mipmap.default_product).into(entranceIconImageView);
                            // Tapping a cell opens GoodsDetailActivity with that item's goodsId.
                            holder.itemView.setOnClickListener(view -> {
                                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                intent.putExtra("goodsId", bean.getGoodsId());
                                startActivity(intent);
                            });
                        }
                    };
                }
            });
            // This refresh sits inside the new-goods check, so the container list changes only
            // when the response includes new goods; a null container list leaves it empty.
            mList.clear();
            if (detailBean.getAppSecondContainerExs() != null)
                mList.addAll(detailBean.getAppSecondContainerExs());
            mAdapter.setNewData(mList);


        }
        // Pads short lists before they reach the carousel. One item A becomes A, A, A; two items
        // A, B become A, B, A, B; an empty list or three or more items pass through unchanged.
        if (detailBean.getProductRecommends() != null) {

            List<ClassifyDetailBean.ProductRecommendsBean> productRecommendsBeans = new ArrayList<>();
            if (detailBean.getProductRecommends().size() == 1) {
                productRecommendsBeans.add(detailBean.getProductRecommends().get(0));
                productRecommendsBeans.add(detailBean.getProductRecommends().get(0));
                productRecommendsBeans.add(detailBean.getProductRecommends().get(0));
            } else if (detailBean.getProductRecommends().size() == 2) {
                productRecommendsBeans.add(detailBean.getProductRecommends().get(0));
                productRecommendsBeans.add(detailBean.getProductRecommends().get(1));
                productRecommendsBeans.add(detailBean.getProductRecommends().get(0));
                productRecommendsBeans.add(detailBean.getProductRecommends().get(1));
            } else {
                productRecommendsBeans.addAll(detailBean.getProductRecommends());

            }
            // Each carousel page gets a fresh BannerViewHolder, which binds one
            // ProductRecommendsBean.
            mzBannerView.setPages(productRecommendsBeans, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });


        }
    }

    /**
     * Sends cart items for a logged-in user. The request body is the shopCarts array itself,
     * serialized as JSON, together with the user's token.
     */
    private void addShopCart(JSONArray shopCarts) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shoppingCart", shopCarts);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/shoppingCart/addGoodsToCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(shopCarts.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            // Success shows a centered toast whose whole view is toast_layout; no
                            // text is set here.
                            Toast toast = new Toast(getContext());
                            View dialog = LayoutInflater.from(getContext()).inflate(R.layout.toast_layout, null);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setView(dialog);
                            toast.show();//显示。
                        } else {
                            // Any other resultCode shows the server's resultMsg; network errors
                            // are ignored.
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });

    }

    /**
     * Pauses the carousel while the fragment is not in the foreground; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mzBannerView.pause();
    }

    /**
     * Fetches the suggested search words and shows them as the search box hint.
     */
    private void getSearchWord() {

        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/screenGoods/findSearchHistory?v=1.0")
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
                        // Only a 200 result changes the hint. A missing seWords gives an empty
                        // hint, and other codes or errors leave the hint as it was.
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                            String seWords = "";
                            if (dataJSONObject.getString("seWords") != null) {
                                seWords += dataJSONObject.getString("seWords");
                            }
                            iv_search.setHint("" + seWords);
                        }
                    }
                });
    }


    /**
     * Supplies the layout from which initView finds every view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_classify_detail;
    }

    /**
     * Draws one top-banner page. createView inflates the view and keeps its ImageView, and
     * UpdateUI loads that page's imgSrc into it.
     */
    public class MainBannerAdapter implements Holder<ClassifyDetailBean.BannerBean> {

        private ImageView headerPic;

        @Override
        public View createView(Context context) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.adapter_goods_item_img, null);
            headerPic = view.findViewById(R.id.iv_header_ad);
            // FIT_XY stretches the image to fill the whole banner, ignoring its aspect ratio.
            headerPic.setScaleType(ImageView.ScaleType.FIT_XY);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, ClassifyDetailBean.BannerBean data) {
            // A failed load shows default_banner. DiskCacheStrategy.SOURCE caches the downloaded
            // original on disk.
            Glide.with(context).load(Uri.parse(data.getImgSrc())).error(R.mipmap.default_banner)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false)
                    .into(headerPic);
        }


    }

    /**
     * Draws one carousel page of a recommended product. createView sets the view fields and onBind
     * fills them, so createView must come first.
     */
    public class BannerViewHolder implements MZViewHolder<ClassifyDetailBean.ProductRecommendsBean> {
        private View rootView;
        private ImageView mImageView;
        private TextView mTextView;
        private TextView mTextViewPrice;
        private TextView mTvDesc;
        private ImageView mIvCart;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_classify_detail_filter_list_item1, null);
            rootView = view;
            mImageView = view.findViewById(R.id.iv_picture);
            mTextView = view.findViewById(R.id.tv_name);
            mTextViewPrice = view.findViewById(R.id.tv_price);
            mTvDesc = view.findViewById(R.id.tv_name_desc);
            mIvCart = view.findViewById(R.id.iv_cart);
            return view;
        }

        @Override
        public void onBind(Context context, int i, ClassifyDetailBean.ProductRecommendsBean recommendsBean) {
            // 数据绑定
            if (!TextUtils.isEmpty(recommendsBean.getImgSrc())) {
                Glide.with(context).load(recommendsBean.getImgSrc()).error(R.mipmap.default_product).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImageView);
            }
            mTextView.setText(recommendsBean.getGoodsName());
            mTextViewPrice.setText(String.format("￥%.2f", recommendsBean.getPrice()));
            // backColor colours the price and the description, and outlines the description's
            // white rounded background; it must be a string that Color.parseColor accepts.
            mTextViewPrice.setTextColor(Color.parseColor(recommendsBean.getBackColor()));
            mTvDesc.setText(recommendsBean.getAdContent());
            mTvDesc.setTextColor(Color.parseColor(recommendsBean.getBackColor()));
            mTvDesc.setBackgroundDrawable(ShapeUtils.getDrawable("#FFFFFF", recommendsBean.getBackColor(), 2, 16));
            // The image, the name and the description each open GoodsDetailActivity with the
            // goodsId as a string.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + recommendsBean.getGoodsId());
                    startActivity(intent);

                }
            });
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + recommendsBean.getGoodsId());
                    startActivity(intent);

                }
            });
            mTvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + recommendsBean.getGoodsId());
                    startActivity(intent);
                }
            });
            // The cart icon takes the new-goods title colour once detail data exists. This reads
            // getNewGoodsTasteEx(), so it is skipped when that section is missing from the response.
            if (detailBean != null && detailBean.getNewGoodsTasteEx() != null)
                mIvCart.setColorFilter(Color.parseColor(detailBean.getNewGoodsTasteEx().getTitleColor()));
            // Branches on login state: a guest's cart is stored on the device, and a logged-in
            // user's cart is sent to the server.
            mIvCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (XMYApplication.userInfoBean == null) {
                        // A guest may add only goods whose activityId is "0" or null. Any other activity
                        // sends the user to login and adds nothing.
                        if (recommendsBean.getGoods().getActivityId() != null && !recommendsBean.getGoods().getActivityId().equals("0")) {
                            LoginCheckUtils.start(getActivity());
                            return;
                        }
                        // Builds a one-item cart entry with num 1 and stores it on the device
                        // through PreferenceManager, with no network call.
                        JSONArray shopCarts = new JSONArray();
                        JSONObject shopCart = new JSONObject();
                        shopCart.put("goodsId", recommendsBean.getGoodsId());
                        shopCart.put("num", 1);
                        // The guard above lets only a null or "0" activityId reach this point. "0"
                        // is stored as the string "0", while null is stored as the number 0;
                        // activityType follows the same pattern.
                        if (recommendsBean.getGoods().getActivityId() != null)
                            shopCart.put("activityId", "" + recommendsBean.getGoods().getActivityId());
                        else
                            shopCart.put("activityId", 0);
                        if (recommendsBean.getGoods().getActivityType() != null)
                            shopCart.put("activityType", "" + recommendsBean.getGoods().getActivityType());
                        else
                            shopCart.put("activityType", 0);
                        shopCart.put("imgPath", recommendsBean.getImgSrc());
                        shopCart.put("price", recommendsBean.getGoods().getPrice());
                        shopCart.put("name", recommendsBean.getGoods().getName());
                        shopCart.put("standard", recommendsBean.getGoods().getStandard());
                        shopCart.put("unitName", recommendsBean.getGoods().getStandard());
                        shopCarts.add(shopCart);
                        PreferenceManager.getInstance().addChoppingCart(shopCarts);
                        toast("添加成功");
                    } else {
                        // Builds a one-item entry with num 1. The activity fields are added only
                        // when both activityType and activityId are non-null; if either is null,
                        // neither is sent.
                        JSONArray shopCarts = new JSONArray();
                        JSONObject shopCart = new JSONObject();
                        shopCart.put("goodsId", recommendsBean.getGoodsId());
                        shopCart.put("num", 1);
                        if (recommendsBean.getGoods().getActivityType() != null && recommendsBean.getGoods().getActivityId() != null) {
                            // Type "3" moves the id into actId and sends both activity fields as
                            // "0". For example, type "3" with id 42 sends actId "42", activityId
                            // "0" and activityType "0".
                            if (recommendsBean.getGoods().getActivityType().equals("3")) {
                                shopCart.put("actId", "" + recommendsBean.getGoods().getActivityId());
                                shopCart.put("activityId", "0");
                                shopCart.put("activityType", "0");
                            } else {
                                if (recommendsBean.getGoods().getActivityId() != null)
                                    shopCart.put("activityId", "" + recommendsBean.getGoods().getActivityId());
                                else
                                    shopCart.put("activityId", 0);
                                if (recommendsBean.getGoods().getActivityType() != null)
                                    shopCart.put("activityType", "" + recommendsBean.getGoods().getActivityType());
                                else
                                    shopCart.put("activityType", 0);
                            }
                        }
                        shopCarts.add(shopCart);
                        // Sends the entry to the server; the success toast or error dialog comes
                        // from addShopCart's callback.
                        addShopCart(shopCarts);
                    }


                }
            });
        }
    }
}
