/*
 * Shows the shop's product categories and the sub-categories and banner images of whichever
 * category is selected. getClassifyData posts to the category endpoint and stores the returned
 * array in dataList, which both the three-column grid and the side list display. Picking a
 * category from the grid, the list or a broadcast marks it with setBottomLine, then loads its
 * childList and adImgList into the child list and its header banner. A popup menu offers a QR
 * scan, whose result comes back through onActivityResult into codeLogin, along with home, share,
 * messages and favourites entries.
 */
package com.app.xmy.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.app.xmy.ui.activity.SearchTagsActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.util.ActivityUtils;
import com.app.xmy.util.DialogUtil;
import com.app.xmy.util.GlideRoundTransform;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.StatusBarUtil;
import com.app.xmy.util.UrlStart;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Acts as the click handler for the view buttons, the grid cells, the child adapter's callbacks
 * and the banner pages, so all of these route back into this fragment.
 */
public class ClassifyFragment extends BaseFragment implements View.OnClickListener,
        ClassifyRecyclerAdapter.GridItemClickListener, ClassifyChildAdapter.MoreClickListener, OnItemClickListener {
    /**
     * Category array from the server; each entry carries id, childList and adImgList, and this
     * class writes isShow and type into it.
     */
    private JSONArray dataList;
    View status;
    /**
     * 搜索
     */
    private TextView iv_search;
    /**
     * 查看更多
     */
    private ImageView iv_more;
    /**
     * 分享
     */
    private ImageView iv_share;
    /**
     * 类型-全部
     */
    private LinearLayout ll_classify_all;
    /**
     * 类型-列表
     */
    private LinearLayout ll_classify_list;

    /**
     * Both adapters are built on the same dataList, so one change to an entry's isShow or type
     * shows in the grid and in the list.
     */
    private ClassifyRecyclerAdapter gridAdapter;
    private ClassifyListAdapter listAdapter;

    private ClassifyChildAdapter childAdapter;
    /**
     * The selected category's child array, taken from its childList field.
     */
    private JSONArray childList;


    private ListView classify_child_list;
    private ConvenientBanner classify_banner;
    private ListView classify_list;
    /**
     * The banner entries of the selected category; onItemClick indexes it by page position, so it
     * must be the same array the page URLs were built from.
     */
    private JSONArray bannerList;
    private ClassifyReceiver classifyReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_classify, container, false);
        status = root.findViewById(R.id.v_status);
        // Sizes the top spacer view to the status bar height, so the content starts below the
        // status bar.
        ViewGroup.LayoutParams lps = status.getLayoutParams();
        lps.height = StatusBarUtil.getStatusBarHeight(getContext());
        status.setLayoutParams(lps);
        // The arrays must exist before initView, because the adapters are built with them there.
        dataList = new JSONArray();
        childList = new JSONArray();
        bannerList = new JSONArray();
        initView(root);
        return root;
    }

    public void initView(View rootView) {
        classify_child_list = (ListView) rootView.findViewById(R.id.classify_child_list);
        // The header holds the banner, so scrolling the child list to position 0 brings the banner
        // back into view.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_classify_child_list_header, null);
        classify_child_list.addHeaderView(headerView);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_classify_child_list_footer, null);
        classify_child_list.addFooterView(footerView);
        classify_banner = (ConvenientBanner) headerView.findViewById(R.id.classify_banner);
        childAdapter = new ClassifyChildAdapter(getActivity(), childList);
        classify_banner.setPointViewVisible(false);
        // The page dots are hidden and the banner does not wrap around; setBanner installs a page
        // indicator of its own.
        classify_banner.setCanLoop(false);
        classify_child_list.setAdapter(childAdapter);
        childAdapter.setMoreClickListener(this);

        ll_classify_all = (LinearLayout) rootView.findViewById(R.id.ll_classify_all);
        ll_classify_list = (LinearLayout) rootView.findViewById(R.id.ll_classify_list);
        LinearLayout downBtn = (LinearLayout) rootView.findViewById(R.id.down_btn);
        downBtn.setOnClickListener(this);
        LinearLayout upBtn = (LinearLayout) rootView.findViewById(R.id.up_btn);
        upBtn.setOnClickListener(this);
        //初始化全部
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.classify_all_list);
        gridAdapter = new ClassifyRecyclerAdapter(getActivity(), dataList);
        // The grid view shows three categories per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.setGridItemClickListener(this);

        //初始化列表
        classify_list = (ListView) rootView.findViewById(R.id.classify_list);
        listAdapter = new ClassifyListAdapter(getActivity(), dataList);
        View listFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_classify_list_footer, null);
        classify_list.addFooterView(listFooterView);
        classify_list.setAdapter(listAdapter);
        listFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ActivityUtils.startIntent with all four strings empty.
                ActivityUtils.startIntent(getActivity(), "", "", "", "");
            }
        });

        // The side list has no header, so i maps straight to the index in dataList.
        classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setBottomLine(i);
                childList = dataList.getJSONObject(i).getJSONArray("childList");
                childAdapter.setData(childList);
                setBanner(dataList.getJSONObject(i).getJSONArray("adImgList"));
                // Scrolls the child list back to its header banner after the category changes.
                classify_child_list.setSelection(0);
            }
        });

        // The menu ids 0 to 5 match the items of popupwindow_more; the false argument goes to
        // HSHPopWindow as given.
        HSHPopWindow fxPopWindow = new HSHPopWindow(getActivity(), R.layout.popupwindow_more, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int menuId) {
                switch (menuId) {
                    case 0:// 二维码扫描
                        // Scanning only starts after the camera permission is granted; on a denial
                        // nothing happens.
                        RxPermissions rxPermissions0 = new RxPermissions(getActivity());
                        rxPermissions0.request("android.permission.CAMERA").subscribe(granted -> {
                            if (granted) {//用户已经同意该权限
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                // Request code 111 is what onActivityResult checks for to handle
                                // the scan result.
                                startActivityForResult(intent, 111);
                            }
                        });
                        break;
                    case 1:// 首页
                        // Switching to tab 0 only works when the host is MainActivity; in any
                        // other host the item does nothing.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setTab(0);
                        }
                        break;
                    case 2:// 分享
                        showShare();
                        break;
                    case 3:// 我的消息
                        // A null memberInfo means no one is logged in; the user gets a toast and
                        // no screen opens.
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
                        startActivity(messageIntent);
                        break;
                    case 4:// 收藏
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CollectionActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        // Shares the download page, unlike item 2, which shares the site home
                        // page.
                        showSharePush();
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
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        // The categories are requested while the views are being set up, so the first response
        // fills the adapters built above.
        getClassifyData();


        // The receiver is reused if it already exists; onDestroy unregisters it from the activity.
        if (classifyReceiver == null) {
            classifyReceiver = new ClassifyReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        // The filter only matches intents whose action is "1"; ClassifyReceiver then also checks
        // the "type" extra.
        intentFilter.addAction("1");
        getActivity().registerReceiver(classifyReceiver, intentFilter);
    }

    /**
     * Shares the app's download page, with a logo image URL added, through OnekeyShare.
     */
    private void showSharePush() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://m.shop.example/home/download");
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://api.shop.example/img/app_logo.png");
        oks.setUrl("https://m.shop.example/home/download");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://m.shop.example/home/download");
        oks.show(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理二维码扫描结果
        if (requestCode == 111) {
            // The scan screen may return no intent or no extras; in both cases nothing happens.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in result_string, and 2 means the code
                // could not be decoded.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // An empty result is ignored silently; a user who is not logged in only sees a
                    // toast.
                    if (!"".equals(result)) {
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        // codeLogin only runs when the dialog reports 1, which is taken here as
                        // the user confirming.
                        DialogUtil.customDialog(getActivity(), "是否确定登录示例农产品电商平台", new DialogUtil.ItemClickListener() {
                            @Override
                            public void selectCallBack(int value) {
                                if (value == 1) {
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
    }

    /**
     * Sends the scanned code as {"code": result} with the user's token to bind a login to it.
     * resultCode 200 means success. 100 clears the stored user, member and AL info, broadcasts a
     * logout with isLogin "0" and shows the server message. Any other code only shows the message.
     */
    private void codeLogin(String result) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", result);
        String tag = "bindscancode";
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/" + tag + "?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObj = JSONObject.parseObject(response);
                        if (jsonObj.getIntValue("resultCode") == 200) {
                            toast("登录成功");
                        } else if (jsonObj.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            // Other screens listening for com.app.xmy.logout learn that the
                            // session is gone; the send is skipped if the fragment is no longer
                            // attached.
                            Intent broadcastIntent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            broadcastIntent.putExtras(bundle);
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(broadcastIntent);
                            }
                            showDialog(jsonObj.get("resultMsg").toString());
                            // The QQ login marker is reset to 0 along with the stored user data.
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(jsonObj.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * The up and down buttons swap the two containers, so one of the list layout and the grid
     * layout is visible at a time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:// 分享
                showShare();
                break;
            case R.id.iv_search:// 搜索
                Intent searchIntent = new Intent(getActivity(), SearchTagsActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.up_btn:// 列表方式
                ll_classify_all.setVisibility(View.GONE);
                ll_classify_list.setVisibility(View.VISIBLE);
                break;
            case R.id.down_btn://宫格方式
                ll_classify_list.setVisibility(View.GONE);
                ll_classify_all.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void getClassifyData() {
        // The empty JSON object is sent as the body; headers and query both ask for version 1.1.
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        String tag = "findCategory";
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .addHeader("v", "1.1")
                .url("https://api.shop.example/category/" + tag + "?v=1.1")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is hidden on the error path as well as on the response path,
                        // pairing with showProgress(true).
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject jsonObj = JSONObject.parseObject(response);

                        if (jsonObj.getIntValue("resultCode") == 200) {
                            // The old array, which the adapters may still hold, is emptied before
                            // dataList points to the new one; the new array is then handed to both
                            // adapters below.
                            dataList.clear();
                            dataList = jsonObj.getJSONArray("data");
                            // The first category starts selected. The type loop below gives the
                            // same result setBottomLine(0) would: index 0 gets 1, index 1 gets 3,
                            // the rest get 4. With an empty data array, nothing is marked.
                            if (!dataList.isEmpty()) {
                                dataList.getJSONObject(0).put("isShow", 1);
                            }
                            for (int i = 0; i < dataList.size(); i++) {
                                if (i == 0) {
                                    dataList.getJSONObject(i).put("type", 1);
                                } else if (i == 1) {
                                    dataList.getJSONObject(i).put("type", 3);
                                } else {
                                    dataList.getJSONObject(i).put("type", 4);
                                }
                            }
                            // The adapters receive the array after isShow and type have been
                            // written, so the first view they draw already marks entry 0.
                            gridAdapter.setDataList(dataList);

                            listAdapter.setDataList(dataList);
                            // The first category's children and banner fill the child list; with
                            // no categories, the child list and banner keep what they had.
                            if (!dataList.isEmpty()) {
                                childList = dataList.getJSONObject(0).getJSONArray("childList");
                                childAdapter.setData(childList);
                                setBanner(dataList.getJSONObject(0).getJSONArray("adImgList"));
                            }
                        } else {
                            showDialog(jsonObj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Turns each entry's imgPath into a page URL, in order. Each page is drawn by a fresh
     * ClassifyBannerAdapter, and page clicks go to onItemClick, which looks up the same index in
     * bannerList.
     */
    private void setBanner(JSONArray bannerListData) {
        bannerList = bannerListData;
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            urls.add(bannerList.getJSONObject(i).getString("imgPath"));
        }
        classify_banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new ClassifyBannerAdapter();
            }
        }, urls).setPageIndicator(new int[]{R.drawable.unselected_radius, R.drawable.selected_radius})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setOnItemClickListener(this);
    }

    /**
     * A grid tap switches to the list layout, marks the chosen category and scrolls the list to
     * it. Unlike a list tap, it leaves the child list's scroll position as it was.
     */
    @Override
    public void gridClickCallBack(int position) {
        ll_classify_all.setVisibility(View.GONE);
        ll_classify_list.setVisibility(View.VISIBLE);
        setBottomLine(position);
        // Scrolls the side list so the chosen category is visible.
        classify_list.setSelection(position);
        setBanner(dataList.getJSONObject(position).getJSONArray("adImgList"));
        childList = dataList.getJSONObject(position).getJSONArray("childList");
        childAdapter.setData(childList);
    }

    @Override
    public void moreClickCallBack(String productId, String name) {
        // Passes the product id as the first argument and 1 as the extra argument; the name is not
        // used.
        ActivityUtils.startIntent(getActivity(), productId, "", "", "", 1);
    }

    @Override
    public void itemClickCallBack(String id, String name) {
        // The name goes first and the id second in this call.
        ActivityUtils.startIntent(getActivity(), name, id, "", "");
    }

    /**
     * Banner pages with an empty url do nothing. Type 0 treats url as a goods id and opens the
     * goods detail screen; any other or missing type passes url on to UrlStart.
     */
    @Override
    public void onItemClick(int position) {
        JSONObject item = bannerList.getJSONObject(position);
        if (item.getString("url").equals("")) {
            return;
        } else {
            if (item != null && item.get("type") != null && item.getInteger("type") == 0) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", item.getString("url"));
                startActivity(intent);
            } else {
                UrlStart.start(getContext(), item.getString("url"));
            }
        }
    }

    /**
     * 设置底部线段显示
     */
    private void setBottomLine(int position) {
        // Marks the entry at position with isShow 1 and all the others with 0. The inner pass does
        // not depend on i, so each run of it writes the same types: position gets "1", its
        // neighbours "2" and "3", the rest "4". Example: position 2 of 5 gives types 4, 2, 1, 3,
        // 4. For position 0, the index -1 never occurs, so the types are 1, 3, 4 and so on.
        for (int i = 0; i < dataList.size(); i++) {
            if (i == position) {
                dataList.getJSONObject(position).put("isShow", 1);
            } else {
                dataList.getJSONObject(i).put("isShow", 0);
            }
            for (int j = 0; j < dataList.size(); j++) {
                if (j == position) {
                    dataList.getJSONObject(position).put("type", "1");
                } else if (j == position - 1) {
                    dataList.getJSONObject(position - 1).put("type", "2");
                } else if (j == position + 1) {
                    dataList.getJSONObject(position + 1).put("type", "3");
                } else {
                    dataList.getJSONObject(j).put("type", "4");
                }
            }
        }
        //刷新适配器
        listAdapter.notifyDataSetChanged();
        // Both adapters read the same array, so both are refreshed after the marks change.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 轮播适配器
     */
    public class ClassifyBannerAdapter implements com.bigkoo.convenientbanner.holder.Holder<String> {
        /**
         * Each page gets its own holder from createHolder, so this field refers to that page's
         * image view only.
         */
        private ImageView headerPic;

        @Override
        public View createView(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.adapter_classify_banner_image_item, null);
            headerPic = (ImageView) view.findViewById(R.id.iv_header_ad);
            // FIT_XY stretches the image to fill the view, whatever its aspect ratio.
            headerPic.setScaleType(ImageView.ScaleType.FIT_XY);

            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Loads the page URL with a rounded-corner transform and shows default_banner if the
            // load fails; the memory cache stays on and the disk cache keeps the source data.
            Glide.with(context).load(Uri.parse(data)).error(R.mipmap.default_banner)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new GlideRoundTransform(getContext())).skipMemoryCache(false).into(headerPic);
        }
    }

    /**
     * Shares the site home page; unlike showSharePush, it adds a custom QR logo button whose click
     * does nothing.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setCustomerLogo(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_qr), "扫码下载App", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://www.shop.example/");
        oks.setText(getString(R.string.app_name));
        oks.setUrl("https://www.shop.example/");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://www.shop.example/");
        oks.show(getActivity());
    }

    private class ClassifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type "1" is handled, and its "name" extra is compared with each category's id
            // as text.
            switch (intent.getStringExtra("type")) {
                case "1":
                    //匹配传递过来的name
                    String id = intent.getStringExtra("name");
                    // Stays -1 when no category id matches, which leaves the screen as it is.
                    int targetIndex = -1;
                    //获取集合长度
                    int listSize = listAdapter.dataList.size();
                    //判断如果包含在内则获取目标下标
                    for (int i = 0; i < listSize; i++) {
                        // The loop does not stop at a match, so if ids repeat, the last match
                        // wins.
                        if (((JSONObject) listAdapter.dataList.get(i)).getInteger("id").toString().equals(id)) targetIndex = i;
                    }
                    //如果发生过改变的话，就可以进行赋值并设置底边线显示
                    if (targetIndex != -1) {
                        // The index comes from the list adapter's array and is then used on
                        // dataList; the two must be in the same order.
                        setBottomLine(targetIndex);
                        childList = dataList.getJSONObject(targetIndex).getJSONArray("childList");
                        childAdapter.setData(childList);
                        setBanner(dataList.getJSONObject(targetIndex).getJSONArray("adImgList"));
                        classify_child_list.setSelection(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unregistering only happens if initView created the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (classifyReceiver != null) {
            getActivity().unregisterReceiver(classifyReceiver);
        }
    }
}
