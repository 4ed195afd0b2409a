/*
 * Presents a two-level product category browser. getClassifyData posts to the category endpoint
 * and stores the returned array in dataList, which the side list and the three-column grid share.
 * Picking a category in either view calls setBottomLine to flag that entry. It then sends the
 * entry's childList to the child list and its adImgList to the banner header. A login-gated "more"
 * popup starts a camera-permission QR scan with request code 111; onActivityResult turns the
 * result into a confirm dialog and then the codeLogin post. The share actions open OnekeyShare
 * panels.
 */
package com.app.xmy.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ClassifyChildAdapter;
import com.app.xmy.adapter.ClassifyListAdapter;
import com.app.xmy.adapter.ClassifyRecyclerAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.CollectionActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.MessageActivity;
import com.app.xmy.ui.activity.SearchActivity;
import com.app.xmy.ui.activity.SearchTagsActivity;
import com.app.xmy.ui.activity.WebViewActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.util.ActivityUtils;
import com.app.xmy.util.AppUtils;
import com.app.xmy.util.DialogUtil;
import com.app.xmy.util.GlideRoundTransform;
import com.app.xmy.util.PreferenceManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @describe 分类返回页面
 */
public class ClassifyBackFragment extends BaseFragment implements View.OnClickListener,
        ClassifyRecyclerAdapter.GridItemClickListener, ClassifyChildAdapter.MoreClickListener,
        OnItemClickListener {

    private LinearLayout ll_classify_all;
    private LinearLayout ll_classify_list;
    private ListView classify_list;
    private ListView classify_child_list;
    private TextView iv_search;
    private ImageView iv_share;
    private ImageView iv_more;
    /**
     * Category id passed in the "id" argument; getClassifyData uses it to pick the first selected
     * category, falling back to index 0 when it is null or matches nothing.
     */
    private String selId;
    private ClassifyListAdapter listAdapter;
    private ClassifyRecyclerAdapter gridAdapter;
    private ClassifyChildAdapter childAdapter;
    private ConvenientBanner classify_banner;
    /**
     * One instance held by both listAdapter and gridAdapter, so isShow flags written here show in
     * both views; entries carry name, id, childList, adImgList and isShow.
     */
    private JSONArray dataList;
    private JSONArray childList;
    /**
     * Ads of the category now shown, kept so onItemClick can map a banner page index back to its
     * ad object.
     */
    private JSONArray bannerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classify_back, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            selId = arguments.getString("id");
        }
        // Empty arrays are created before initView so the adapters built there have non-null lists
        // while the network request is pending.
        dataList = new JSONArray();
        childList = new JSONArray();
        bannerList = new JSONArray();
        initView(rootView);
        return rootView;
    }

    public void initView(View rootView) {

        rootView.findViewById(R.id.nav_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        classify_child_list = (ListView) rootView.findViewById(R.id.classify_child_list);

        // The header holding the banner is inflated with no parent and added to the child list, so
        // the banner scrolls together with the child rows.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_classify_child_list_header, null);

        // Added before setAdapter, which ListView requires on platform versions before API 19.
        classify_child_list.addHeaderView(view);

        classify_banner = view.findViewById(R.id.classify_banner);

        childAdapter = new ClassifyChildAdapter(getActivity(), childList);

        classify_child_list.setAdapter(childAdapter);

        childAdapter.setMoreClickListener(this);

        ll_classify_all = (LinearLayout) rootView.findViewById(R.id.ll_classify_all);

        ll_classify_list = (LinearLayout) rootView.findViewById(R.id.ll_classify_list);

        // down_btn switches to the grid panel and up_btn back to the list panel; see onClick.
        LinearLayout down_btn = (LinearLayout) rootView.findViewById(R.id.down_btn);

        down_btn.setOnClickListener(this);

        LinearLayout up_btn = (LinearLayout) rootView.findViewById(R.id.up_btn);

        up_btn.setOnClickListener(this);

        RecyclerView allList = (RecyclerView) rootView.findViewById(R.id.classify_all_list);

        // Same dataList instance as listAdapter below, until getClassifyData replaces the field
        // and hands the new array to both adapters.
        gridAdapter = new ClassifyRecyclerAdapter(getActivity(), dataList);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

        allList.setLayoutManager(layoutManager);

        allList.setAdapter(gridAdapter);

        gridAdapter.setGridItemClickListener(this);

        classify_list = (ListView) rootView.findViewById(R.id.classify_list);

        listAdapter = new ClassifyListAdapter(getActivity(), dataList);

        classify_list.setAdapter(listAdapter);

        // classify_list has no header view, so position indexes dataList directly; the entry named
        // "所有商品" opens search instead of being selected.
        classify_list.setOnItemClickListener((parent, view1, position, id) -> {
            if ("所有商品".equals(dataList.getJSONObject(position).getString("name"))) {
                Intent searchIntent = new Intent(getContext(), SearchActivity.class);
                startActivity(searchIntent);
            } else {
                setBottomLine(position);
                // The field is replaced rather than filled, so the adapter must be given the new
                // array through setData.
                childList = dataList.getJSONObject(position).getJSONArray("childList");
                childAdapter.setData(childList);
                setBanner(dataList.getJSONObject(position).getJSONArray("adImgList"));
            }
        });

        // Popup positions 0 to 5 map to scan, home tab, share, messages, collection and
        // app-promotion share; the popup is built once per view creation.
        HSHPopWindow fxPopWindow = new HSHPopWindow(getActivity(),
                R.layout.popupwindow_more, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                switch (pos) {
                    case 0:
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        // Permission is requested on every tap; only when granted does the scanner
                        // start, and its result comes back to onActivityResult under code 111.
                        rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                        startActivityForResult(intent, 111);
                                    }
                                });
                        break;
                    case 1:
                        // The tab switch only happens when the host is MainActivity; otherwise the
                        // item does nothing.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setTab(0);
                        }
                        break;
                    case 2:
                        showShare();
                        break;
                    case 3:
                        // Cases 3 and 4 also require XMYApplication.memberInfo, on top of the
                        // AppUtils.getIsLogin check that gates opening the popup at all.
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent collectIntent = new Intent(getActivity(), CollectionActivity.class);
                        startActivity(collectIntent);
                        break;
                    case 5:
                        showSharePush();
                        break;
                    default:
                        break;
                }

            }
        }, false);

        iv_search = (TextView) rootView.findViewById(R.id.iv_search);

        iv_search.setOnClickListener(this);

        iv_share = (ImageView) rootView.findViewById(R.id.iv_share);

        iv_share.setOnClickListener(this);

        iv_more = (ImageView) rootView.findViewById(R.id.iv_more);

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.getIsLogin()) {
                    toast("请先登录");
                    return;
                }
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        // Started last, after every adapter exists, because the response callback writes into all
        // three.
        getClassifyData();

    }

    /**
     * APP推广 分享
     */
    private void showSharePush() {
        // Shares the app download page, using the app name as both title and text, with a fixed
        // logo image.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(getString(R.string.app_name));
        // titleUrl是标题的网络链接，仅在微信、QQ和QQ空间使用
        oks.setTitleUrl("https://m.shop.example/home/download"); // app分享
        // text是分享文本，所有平台都需要这个字段
        oks.setText(getString(R.string.app_name));
        // 网络图片的url：所有平台
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("https://m.shop.example/home/download"); // app分享
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("https://m.shop.example/home/download"); // app分享
        // 启动分享GUI
        oks.show(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111 is the request code used when launching CaptureActivity from the popup.
        if (requestCode == 111) {
            if (data == null) {
                return;
            }
            //处理扫描结果
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text in result_string, 2 reports a decode failure,
            // and any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                if (!("").equals(result)) {
                    if (XMYApplication.memberInfo == null) {
                        toast("请先登录");
                        return;
                    }
                    DialogUtil.customDialog(getActivity(), "是否确定登录示例农产品电商平台", new DialogUtil.ItemClickListener() {
                        @Override
                        public void selectCallBack(int index) {
                            // Index 1 is the dialog's confirm choice; any other index drops the
                            // scanned code.
                            if (index == 1) {
                                codeLogin(result);
                            }
                        }
                    });
                }
            } else if (bundle.getInt("result_type") == 2) {
                toast("解析二维码失败");
            }
        }
    }

    /**
     * Posts the scanned code as {"code": result} with the current user's token. resultCode 200
     * shows a success toast. 100 clears the stored user, member and AL info, broadcasts the logout
     * action with isLogin "0", shows the server message and resets the QQ login tap. Any other
     * code just shows the message.
     */
    private void codeLogin(String result) {
        JSONObject params = new JSONObject();
        params.put("code", result);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/bindscancode?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            toast("登录成功");
                        } else if (object.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0"); //传过去
                            intent.putExtras(bundle);
                            // The response arrives asynchronously, so the fragment may already be
                            // detached and have no activity to broadcast from.
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(intent); // 发送标志过去
                            }
                            showDialog(object.get("resultMsg").toString());
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The two panels are toggled as a pair, so exactly one of them is visible after either
        // button.
        switch (v.getId()) {
            case R.id.down_btn:
                ll_classify_list.setVisibility(View.GONE);
                ll_classify_all.setVisibility(View.VISIBLE);
                break;
            case R.id.up_btn:
                ll_classify_all.setVisibility(View.GONE);
                ll_classify_list.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search:
                Intent intent = new Intent(getActivity(), SearchTagsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_share:
                showShare();
                break;
            default:
                break;
        }
    }

    private void getClassifyData() {
        // The progress dialog is hidden in both onError and onResponse, so every finished request
        // dismisses it.
        showProgress(true);
        JSONObject object = new JSONObject();
        PostStringBuilder postString = OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .addHeader("v", "1.1")
                .url("https://apps.shop.example/category/findCategory?v=1.1");
        postString.mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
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
                            dataList.clear();
                            // The field now points at the response array, so the adapters still
                            // hold the old one until setDataList is called below.
                            dataList = object.getJSONArray("data");
                            // 第一个分类移到末尾
                            JSONObject jsonObject = dataList.getJSONObject(0);
                            dataList.remove(0);
                            dataList.add(jsonObject);
                            // p stays 0 when no id matches, so after the rotation above a null
                            // selId selects B, the server's second category.
                            int p = 0;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.getJSONObject(i).getString("id") != null && dataList.getJSONObject(i).getString("id").equals(selId)) {
                                    p = i;
                                    break;
                                }
                            }
                            // Only the chosen entry is flagged here; the other entries keep
                            // whatever isShow the server sent until setBottomLine rewrites them
                            // all.
                            dataList.getJSONObject(p).put("isShow", 1);
                            gridAdapter.setDataList(dataList);
                            listAdapter.setDataList(dataList);
                            childList = dataList.getJSONObject(p).getJSONArray("childList");
                            childAdapter.setData(childList);
                            setBanner(dataList.getJSONObject(p).getJSONArray("adImgList"));
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 展示轮播图
     */
    private void setBanner(JSONArray ad_imgList) {
        // Replacing bannerList keeps onItemClick's index lookup in step with the pages built from
        // this same array in the same order.
        bannerList = ad_imgList;
        List<String> nets = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            nets.add(bannerList.getJSONObject(i).getString("imgPath"));
        }
        // setPages rebuilds the banner for the new URL list, and createHolder makes a fresh holder
        // for each page.
        classify_banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new ClassifyBannerAdapter();
            }
        }, nets).setPageIndicator(new int[]{R.drawable.unselected_radius, R.drawable.selected_radius}).
                setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setOnItemClickListener(this);
    }

    @Override
    public void gridClickCallBack(int pos) {
        // A grid pick always returns to the list panel first, including the "所有商品" case that then
        // opens search.
        ll_classify_all.setVisibility(View.GONE);
        ll_classify_list.setVisibility(View.VISIBLE);
        if ("所有商品".equals(dataList.getJSONObject(pos).getString("name"))) {
            Intent searchIntent = new Intent(getContext(), SearchActivity.class);
            startActivity(searchIntent);
        } else {
            setBottomLine(pos);
            // Scrolls the side list so the chosen row is on screen, since the pick was made in the
            // grid.
            classify_list.setSelection(pos);
            setBanner(dataList.getJSONObject(pos).getJSONArray("adImgList"));
            childList = dataList.getJSONObject(pos).getJSONArray("childList");
            childAdapter.setData(childList);
        }
    }

    @Override
    public void itemClickCallBack(String id, String name) {
        // Forwards the child category's name and id to ActivityUtils.startIntent, passing empty
        // strings for the two remaining arguments.
        ActivityUtils.startIntent(getActivity(), name, id, "", "");
    }

    @Override
    public void moreClickCallBack(String longId, String second) {
    }

    @Override
    public void onItemClick(int position) {
        // position is the banner page index, which matches the order of bannerList because
        // setBanner built the URL list from it.
        JSONObject jsonObject = bannerList.getJSONObject(position);
        // A missing isGoods opens the url in WebViewActivity. isGoods 1 treats url as a goods id
        // for GoodsDetailActivity. Any other value also goes to the web view.
        if (jsonObject == null || jsonObject.get("isGoods") == null) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", jsonObject.getString("url"));
            startActivity(intent);
        } else {
            if (jsonObject.getInteger("isGoods") == 1) {
                Intent goodsIntent = new Intent(getActivity(), GoodsDetailActivity.class);
                goodsIntent.putExtra("goodsId", jsonObject.getString("url"));
                startActivity(goodsIntent);
            } else {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", jsonObject.getString("url"));
                startActivity(intent);
            }
        }
    }

    /**
     * 设置分类底部横线
     */
    private void setBottomLine(int pos) {
        // Leaves exactly one entry with isShow 1; e.g. pos 2 of four entries gives flags 0, 0, 1,
        // 0.
        for (int i = 0; i < dataList.size(); i++) {
            if (i == pos) {
                dataList.getJSONObject(pos).put("isShow", 1);
            } else {
                dataList.getJSONObject(i).put("isShow", 0);
            }
        }
        // Both views are refreshed because they render the same dataList.
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Banner page holder: createView inflates the page and keeps its ImageView, and UpdateUI then
     * loads that page's URL into it, so createView must run first.
     */
    public class ClassifyBannerAdapter implements Holder<String> {
        private ImageView headerPic;

        @Override
        public View createView(Context context) {
            View itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.adapter_classify_banner_image_item, null);
            headerPic = (ImageView) itemView.findViewById(R.id.iv_header_ad);
            // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
            headerPic.setScaleType(ImageView.ScaleType.FIT_XY);
            return itemView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the image with rounded corners and caches the source on disk, falling back to
            // default_banner when loading fails.
            Glide.with(context)
                    .load(Uri.parse(data))
                    .error(R.mipmap.default_banner)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new GlideRoundTransform(getContext()))
                    .skipMemoryCache(false)
                    .into(headerPic);
        }
    }

    /**
     * Opens the share panel for the shop site and adds a custom entry that shows the icon_qr
     * bitmap with the label below it.
     */
    private void showShare() {
        final OnekeyShare oks = new OnekeyShare();
        Bitmap enableLogo = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_qr);
        String label = "扫码下载App";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(getString(R.string.app_name));
        // titleUrl是标题的网络链接，仅在微信、QQ和QQ空间使用
        oks.setTitleUrl("https://www.shop.example/");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(getString(R.string.app_name));
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("https://www.shop.example/"); // app分享
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("https://www.shop.example/");
        // 启动分享GUI
        oks.show(getActivity());
    }

}
