/*
 * Shows a news list under an image banner whose rotation runs only between onStart and onStop.
 * initView binds the adapter to mNewsBeanList, fetches the list and then the banner entries. The
 * banner reply is turned into image URLs for the ConvenientBanner and sizes a separate
 * IndicatorView that follows page changes. Reaching the list's end calls getData again through the
 * adapter, refetching a larger first page until the server's total no longer exceeds the items
 * held. Tapping a row opens NewsDetailActivity with that row's id.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.MainBannerAdapter;
import com.app.xmy.adapter.NewsListAdapter;
import com.app.xmy.bean.NewsList;
import com.app.xmy.bean.NewsListBanner;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.CustomLoadMoreView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.stx.xhb.pagemenulibrary.IndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/*
* 新闻列表界面
* */
public class NewsListActivity extends BaseActivity implements OnItemClickListener {

    private RecyclerView mRecyclerView;
    private List<NewsList.DataBean.NewsBean> mNewsBeanList;
    private NewsListAdapter mAdapter;
    ImageView ivMore;
    /**
     * Page size sent in the list query; it starts at 10 and grows by 10 after each successful
     * load.
     */
    private int limit = 10;
    private ConvenientBanner banner;
    private IndicatorView entranceIndicatorViewBanner;
    /**
     * Replaced by the list from each successful banner reply.
     */
    private List<NewsListBanner.DataBean> bannerList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        ImageView imageView = findViewById(R.id.iv_news);
        imageView.setVisibility(View.VISIBLE);

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startTurning(5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        banner.stopTurning();
    }

    private void initView() {
        setTitle("");
        setBack();
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });

        ivMore = findViewById(R.id.iv_more);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(ivMore);
            }
        });

        bannerList = new ArrayList<>();
        mNewsBeanList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.news_recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsListAdapter(R.layout.item_layout_news_list,mNewsBeanList);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter was built over mNewsBeanList itself, so position indexes straight into it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(NewsListActivity.this,NewsDetailActivity.class);
            Log.e("tagg","id--"+mNewsBeanList.get(position).getId());
            intent.putExtra("newsId",mNewsBeanList.get(position).getId());
            startActivity(intent);
        });

        getData();

        // Each load-more request reruns the whole fetch with the widened limit instead of asking
        // for a next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                    getData();

            }
        });
        entranceIndicatorViewBanner = (IndicatorView) findViewById(R.id.main_home_entrance_indicator_banner);
        banner = findViewById(R.id.ad_banner);
        banner.setPointViewVisible(false);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        getBan();
    }

    private void getBan() {

        JSONObject object = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8")
                .url("https://api.example/common/getNewsTopBanner?")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                NewsListBanner newsListBanner = new Gson().fromJson(response,NewsListBanner.class);
                // The banner reply's result code is compared as a number, the list reply's as the
                // string "200".
                if (newsListBanner.getResultCode() == 200) {
                    bannerList.clear();
                    bannerList = newsListBanner.getData();
                    setBanner();
                } else {
                    showDialog(newsListBanner.getResultMsg());
                }
            }
        });
    }

    private void setBanner() {
        List<String> images = new ArrayList<>();
        // Three banner entries give three image URLs, and the indicator count below becomes 3.
        for (int i = 0; i < bannerList.size(); i++) {
            images.add(bannerList.get(i).getImgSrc());
        }

        //设置图片集合
        banner.setPages(() -> new MainBannerAdapter(),
                images)
                //设置指示器样式
                .setPageIndicator(new int[]{R.drawable.banner_unselected_radius, R.drawable.banner_selected_radius})
                //设置指示器位置
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(this);

        // Sizing the indicator and attaching the page listener are posted to the UI thread, since
        // both change views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                entranceIndicatorViewBanner.setIndicatorCount(images.size());

                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the separate indicator on the same position as the page now shown.
                        entranceIndicatorViewBanner.setCurrentIndicator(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        });
    }

    /**
     * Banner taps are received here but lead nowhere.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Each call asks for page 1 with the current limit, whose items replace those held. After a
     * successful load, the limit widens by 10, so the calls ask for 10, 20, 30 items and so on.
     */
    private void getData() {

        JSONObject object = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8")
                .url("https://api.example/common/getNewsList?v=1.0&id=0&page=1&limit="+limit)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Tells the adapter the load failed so its footer can show that state.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                NewsList newsList = new Gson().fromJson(response,NewsList.class);
                if (newsList.getResultCode().equals("200")) {
                    // With a total of 25: holding 0, 10 items load and limit becomes 20; holding
                    // 10, 20 load and limit becomes 30; holding 20, up to 25 load; once 25 are
                    // held the total is no longer larger, so load-more is switched off.
                    if (Integer.parseInt(newsList.getData().getTotal()) > mNewsBeanList.size()) {
                        mNewsBeanList.clear();
                        mNewsBeanList.addAll(newsList.getData().getNews());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                        limit = limit + 10;
                    } else {
                        // Load-more is disabled and the footer shows the end of the list.
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    showDialog(newsList.getResultMsg());
                }
            }
        });
    }

}
