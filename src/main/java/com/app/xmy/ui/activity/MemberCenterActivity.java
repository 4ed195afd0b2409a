/*
 * Runs the points-mall member screen. onCreate sets the layout and initView fills the header from
 * the static user data in XMYApplication and wires the buttons. Three POST requests carrying the
 * user's token then run: sign-in status, banner image and the points activity list; getUserInfo
 * follows only a successful sign(). Each callback parses the body with fastjson, acts on
 * resultCode 200 and otherwise shows resultMsg in a dialog. The activity list builds one
 * MemberScoreFragment per entry into fgts, which MyPagerAdapter serves to the tab pager, and the
 * five benefit radio buttons open MemberRightWebViewActivity with weights 1 to 5.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.fragment.MemberScoreFragment;
import com.app.xmy.ui.view.PagerSlidingTabStrip;
import com.app.xmy.ui.view.ScrollableLayout;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.GlideCircleTransform;
import com.app.xmy.util.PreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 会员中心
 */

public class MemberCenterActivity extends BaseActivity {
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.user_header)
    ImageView user_header;
    @BindView(R.id.user_phone)
    TextView user_phone;
    @BindView(R.id.user_score)
    TextView user_score;
    @BindView(R.id.btn_sign)
    Button btn_sign;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;

    /**
     * The five benefit entries map to weights "1" (rb_score) through "5" (rb_crazy) in their click
     * listeners in initView.
     */
    @BindView(R.id.rb_score)
    RadioButton rb_score;
    @BindView(R.id.rb_member)
    RadioButton rb_member;
    @BindView(R.id.rb_gift)
    RadioButton rb_gift;
    @BindView(R.id.rb_kill)
    RadioButton rb_kill;
    @BindView(R.id.rb_crazy)
    RadioButton rb_crazy;

    /**
     * Server sign-in flag: false until isSign() reports true or sign() succeeds, and while it is
     * true a tap on btn_sign sends nothing.
     */
    private boolean isSign = false;
    /**
     * tabs and viewPager are not bound fields; initView looks them up by id.
     */
    private PagerSlidingTabStrip tabs;
    /**
     * Used by setTabsValue to turn dp and sp sizes into pixels.
     */
    private DisplayMetrics dm;
    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    /**
     * Pages built in getScoreActivity, index-aligned with titleList; MyPagerAdapter.getItem reads
     * this list, so it must be filled before the adapter is set on the pager.
     */
    List<Fragment> fgts;
    private MemberScoreFragment fruit;
    private MemberScoreFragment home;
    private MemberScoreFragment fashion;
    private MemberScoreFragment life;
    private MemberScoreFragment quan;
    /**
     * Starts as an empty array in onCreate and is replaced by the server's activity list; each
     * entry's id becomes a fragment's type argument and its name the tab title.
     */
    private JSONArray titleList;

    /**
     * The layout must be set before initView reads views from it; isSign() only starts a request,
     * and its result arrives later in the callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        AppManager.getAppManager().addActivity(this);
        titleList = new JSONArray();
        initView();
        isSign();
    }

    /**
     * Wires the header and click handlers from data already in memory, then starts the banner and
     * activity requests; the pager has no adapter until getScoreActivity answers.
     */
    public void initView() {
        setTitle("积分商城");
        setBack();
        setOverflowShowingAlways();
        dm = getResources().getDisplayMetrics();
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // fxPopWindow and showShare are not declared in this class; the popup is shown at iv_more.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
        scrollableLayout.getHelper().setCurrentScrollableContainer(fruit);
        // Reads the static userInfoBean and memberInfo directly, so both must already be set when
        // this screen opens; nothing here loads them first.
        user_phone.setText(XMYApplication.userInfoBean.getName());
        // The avatar is cropped to a circle by GlideCircleTransform, falls back to default_header
        // on error, and the transformed result is cached on disk (RESULT) with the memory cache
        // left on.
        Glide.with(this).load(XMYApplication.memberInfo.getString("avatar"))
                .error(R.mipmap.default_header)
                .transform(new GlideCircleTransform(this))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(user_header);
        // Three cases: a null accPoints shows 积分：0, a non-empty value is appended to the prefix
        // (for example "120" gives 积分：120), and an empty string leaves the label's existing text.
        if (XMYApplication.memberInfo.getString("accPoints") != null) {
            if (!XMYApplication.memberInfo.getString("accPoints").equals("")) {
                user_score.setText("积分：" + XMYApplication.memberInfo.getString("accPoints"));
            }
        } else {
            user_score.setText("积分：0");
        }
        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once isSign is true, taps do nothing; the flag is set by the isSign() response
                // or a successful sign().
                if (isSign) {
                    return;
                }
                sign();
            }
        });
        rb_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks this button before leaving the screen. The weight extra ("1" here, "2" to
                // "5" for the other buttons) is read by MemberRightWebViewActivity and sent as the
                // weight of its request.
                rb_score.setChecked(true);
                Intent intent = new Intent(MemberCenterActivity.this, MemberRightWebViewActivity.class);
                intent.putExtra("weight", "1");
                startActivity(intent);
            }
        });
        rb_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_member.setChecked(true);
                Intent intent = new Intent(MemberCenterActivity.this, MemberRightWebViewActivity.class);
                intent.putExtra("weight", "2");
                startActivity(intent);
            }
        });
        rb_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_gift.setChecked(true);
                Intent intent = new Intent(MemberCenterActivity.this, MemberRightWebViewActivity.class);
                intent.putExtra("weight", "3");
                startActivity(intent);
            }
        });
        rb_kill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_kill.setChecked(true);
                Intent intent = new Intent(MemberCenterActivity.this, MemberRightWebViewActivity.class);
                intent.putExtra("weight", "4");
                startActivity(intent);
            }
        });
        rb_crazy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_crazy.setChecked(true);
                Intent intent = new Intent(MemberCenterActivity.this, MemberRightWebViewActivity.class);
                intent.putExtra("weight", "5");
                startActivity(intent);
            }
        });
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The two requests update independent views, the banner image and the pager, so the order
        // of their answers does not matter.
        getBanner();
        getScoreActivity();
    }

    /**
     * Called after tabs.setViewPager in getScoreActivity. Sizes go through
     * TypedValue.applyDimension with dm: on a density 3.0 screen the 2dp indicator becomes 6 px,
     * and the int cast drops any fraction.
     */
    private void setTabsValue() {
        // 是否充满标签
        tabs.setShouldExpand(false);
        // 是否有分割线
        tabs.setDividerColor(0);
        // 底部线高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 指示线高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 标签字体大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 标签底部线颜色
        tabs.setIndicatorColor(getResources().getColor(R.color.color_white));
        // 选中标签字体颜色
        tabs.setSelectedTextColor(getResources().getColor(R.color.color_white));
        // 标签字体颜色
        tabs.setTextColor(getResources().getColor(R.color.color_white));
        // 标签背景
        tabs.setTabBackground(0);
    }

    /**
     * 将overflow按钮永远显示出来.
     */
    private void setOverflowShowingAlways() {
        // Uses reflection to set sHasPermanentMenuKey on this context's ViewConfiguration to
        // false, so the framework reports no hardware menu key. If the field is absent or access
        // is refused, the exception is printed and nothing changes.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否签到
    private void isSign() {
        // The body is an empty JSON object, so the token header is the only per-user input; the
        // later requests send the same empty body.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/point/isSign?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    // On a network failure nothing happens: the button keeps its text and isSign
                    // stays false.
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
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Stores the server flag so later taps on btn_sign are ignored when it
                            // is true; false leaves the button text unchanged.
                            isSign = data.getBoolean("isSign");
                            if (isSign) {
                                btn_sign.setText("已签到");
                            }
                        } else {
                            // Any resultCode other than 200 shows resultMsg in a dialog, the same
                            // handling used by every request below.
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    //签到
    private void sign() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/point/sign?v=1.0")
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
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            // Marks the user as signed in locally before the refresh; getUserInfo
                            // then reloads member info so the points label can be updated.
                            isSign = true;
                            btn_sign.setText("已签到");
                            toast("签到成功");
                            getUserInfo();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    //获取Banner
    private void getBanner() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/user/memberCenterMidImg?v=1.0")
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
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // midImg goes straight to showImage; a URL that fails to load shows
                            // default_banner instead.
                            String midImg = data.getString("midImg");
                            showImage(midImg);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Loads the banner into iv_banner with the memory cache on and the decoded, transformed result
     * cached on disk.
     */
    private void showImage(String url) {
        Glide.with(this).load(url)
                .error(R.mipmap.default_banner)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv_banner);
    }

    //获取积分活动
    private void getScoreActivity() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/point/findPointsActivity?v=1.0")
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
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            // titleList is replaced by the data array. A null array leaves the
                            // pager without an adapter, while an empty one builds an adapter with
                            // zero pages.
                            titleList = jsonObject.getJSONArray("data");
                            if(titleList != null) {
                                fgts = new ArrayList<>();
                                // Builds one fragment per entry in list order, so fgts.get(i) and
                                // titleList entry i describe the same tab; for example, entry 0
                                // with id "7" gives fragment 0 with type "7".
                                for (int i = 0; i < titleList.size(); i++) {
                                    MemberScoreFragment memberScoreFragment = new MemberScoreFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", titleList.getJSONObject(i).getString("id"));
                                    memberScoreFragment.setArguments(bundle);
                                    fgts.add(memberScoreFragment);
                                }
                                // fgts is complete before this point, because the adapter reads
                                // pages from it and takes its count from titleList. The strip is
                                // attached only after the adapter is set, and it is styled last.
                                adapter = new MyPagerAdapter(getSupportFragmentManager(), titleList);
                                viewPager.setAdapter(adapter);
                                viewPager.setCurrentItem(0);
                                tabs.setViewPager(viewPager);
                                setTabsValue();
                            }
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    //获取用户信息
    private void getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/user/userInfo")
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
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Prefixes the stored avatar file name with the head-image base path,
                            // so a value like "a.png" is saved as that path followed by a.png.
                            data.put("avatar", "https://apps.mall.example/common/headimage/" + data.getString("avatar"));
                            PreferenceManager.getInstance().saveMemberInfo(data.toJSONString());
                            // The label reads XMYApplication.memberInfo rather than data, so the
                            // new points appear only if saveMemberInfo also updates that static
                            // object.
                            user_score.setText("积分：" + XMYApplication.memberInfo.getString("accPoints"));
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Tab titles come from each entry's name in dataList, and pages come from the outer fgts list;
     * both are indexed by position, so they must have the same length and order.
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is called
     * for a position only the first time it is needed.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private JSONArray dataList;

        MyPagerAdapter(FragmentManager fm, JSONArray dataList) {
            super(fm);
            this.dataList = dataList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dataList.getJSONObject(position).getString("name");
        }

        @Override
        public int getCount() {
            // The count follows dataList, which is the same array that filled fgts, so positions 0
            // to size-1 are valid in both.
            return dataList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fgts.get(position);
        }
    }
}
