package com.app.xmy.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.GuessLikeNewAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.GoodsInfoBean;
import com.app.xmy.bean.MessageBean;
import com.app.xmy.bean.UserInfoBean;
import com.app.xmy.ui.activity.AddressManagementActivity;
import com.app.xmy.ui.activity.ApplyRefundAty;
import com.app.xmy.ui.activity.ChooseHeaderActivity;
import com.app.xmy.ui.activity.CollectionActivity;
import com.app.xmy.ui.activity.CouponActivity;
import com.app.xmy.ui.activity.FootPrintActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.MessageActivity;
import com.app.xmy.ui.activity.MoneyListActivity;
import com.app.xmy.ui.activity.MyOrderActivity;
import com.app.xmy.ui.activity.PersonInfoActivity;
import com.app.xmy.ui.activity.ScoreListActivity;
import com.app.xmy.ui.activity.SettingActivity;
import com.app.xmy.ui.activity.ShoppingCardActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.util.AppUtils;
import com.app.xmy.util.GlideCircleTransform;
import com.app.xmy.util.LoginCheckUtils;
import com.app.xmy.util.PreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout mHeaderView;
    private TextView tv_setting, number_message, tv_bind_phone;
    private TextView number_pay, number_send, number_accept, number_comment, number_refund, number_order;
    private TextView tv_message, tv_balance, tv_account, tv_address, tv_score, tv_refund, tv_order, tv_wait_pay, tv_wait_accept, tv_wait_comment, tv_send, user_name;
    private TextView tv_score_title, tv_balance_title;
    private LinearLayout ll_collection, ll_coupon, ll_call, ll_score, ll_balance, ll_history;
    private CustomGridView grid_guess;
    private GuessLikeNewAdapter adapter;
    private LoginReceiver loginReceiver;
    private UserInfoBean userInfoBean;
    private ImageView iv_message, user_header;

    private FrameLayout fl_card;
    private int type = 0;
    private List<GoodsInfoBean> dataList;
    private JSONArray recommendList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_me, container, false);
        userInfoBean = XMYApplication.userInfoBean;
        dataList = new ArrayList<>();
        recommendList = new JSONArray();
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();

        number_message.setVisibility(View.GONE);

        if (AppUtils.getIsLogin()) {
            getUserInfo();
            getStatusData();
            getMessageSize();
        }
    }


    private void initView(final View view) {
        view.findViewById(R.id.rl_inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                getRecommendData();
                TextView tv_guess_u = (TextView) view.findViewById(R.id.tv_guess_u);
                tv_guess_u.setTextColor(getResources().getColor(R.color.color_font_gray));
                TextView tv_guess_like = (TextView) view.findViewById(R.id.tv_guess);
                tv_guess_like.setTextColor(getResources().getColor(R.color.color_font_black));
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_my_choiceness_g);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tv_guess_u.setCompoundDrawables(drawableLeft, null, null, null);
                Drawable drawableLeft2 = getResources().getDrawable(R.mipmap.icon_my_guess_c);
                drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                tv_guess_like.setCompoundDrawables(drawableLeft2, null, null, null);

            }
        });

        view.findViewById(R.id.rl_inner_u).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLikeData();
                type = 0;
                TextView tv_guess_u = (TextView) view.findViewById(R.id.tv_guess_u);
                tv_guess_u.setTextColor(getResources().getColor(R.color.color_font_black));
                TextView tv_guess_like = (TextView) view.findViewById(R.id.tv_guess);
                tv_guess_like.setTextColor(getResources().getColor(R.color.color_font_gray));
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_my_choiceness_c);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tv_guess_u.setCompoundDrawables(drawableLeft, null, null, null);
                Drawable drawableLeft2 = getResources().getDrawable(R.mipmap.me_guess);
                drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                tv_guess_like.setCompoundDrawables(drawableLeft2, null, null, null);
            }
        });


        number_pay = (TextView) view.findViewById(R.id.number_pay);
        number_send = (TextView) view.findViewById(R.id.number_send);
        number_message = (TextView) view.findViewById(R.id.number_message);
        number_accept = (TextView) view.findViewById(R.id.number_accept);
        number_comment = (TextView) view.findViewById(R.id.number_comment);
        number_refund = (TextView) view.findViewById(R.id.number_refund);
        number_order = (TextView) view.findViewById(R.id.number_order);
        tv_bind_phone = (TextView) view.findViewById(R.id.tv_bind_phone);

        mHeaderView = (LinearLayout) view.findViewById(R.id.me_login_bg);

        grid_guess = (CustomGridView) view.findViewById(R.id.grid_guess);
        adapter = new GuessLikeNewAdapter(getActivity(), recommendList);
        grid_guess.setAdapter(adapter);
        grid_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JSONObject jsonObject = (JSONObject) adapter.getList().get(i);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                if (type == 0) {
                    intent.putExtra("goodsId", String.valueOf(jsonObject.getInteger("goodsId")));
                } else if (type == 1) {
                    intent.putExtra("goodsId", String.valueOf(jsonObject.getInteger("id")));
                }
                startActivity(intent);

            }
        });

        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setOnClickListener(this);
        tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        tv_balance_title = (TextView) view.findViewById(R.id.tv_balance_title);
        tv_score_title = (TextView) view.findViewById(R.id.tv_score_title);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        user_name = (TextView) view.findViewById(R.id.tv_name);
        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceManager.getInstance().getLoginTag() == false) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ChooseHeaderActivity.class);
                    startActivity(intent);
                }
            }
        });
        user_header = (ImageView) view.findViewById(R.id.iv_header);
        user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceManager.getInstance().getLoginTag() == false) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ChooseHeaderActivity.class);
                    startActivity(intent);
                }
            }
        });

        tv_account = (TextView) view.findViewById(R.id.tv_account);
        tv_account.setOnClickListener(this);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        ll_score = (LinearLayout) view.findViewById(R.id.ll_score);
        ll_score.setOnClickListener(this);
        tv_refund = (TextView) view.findViewById(R.id.tv_refund);
        tv_refund.setOnClickListener(this);
        tv_order = (TextView) view.findViewById(R.id.tv_order);
        tv_order.setOnClickListener(this);
        tv_wait_pay = (TextView) view.findViewById(R.id.tv_wait_pay);
        tv_wait_pay.setOnClickListener(this);
        tv_send = (TextView) view.findViewById(R.id.tv_wait_send);
        tv_send.setOnClickListener(this);
        tv_wait_accept = (TextView) view.findViewById(R.id.tv_wait_accept);
        tv_wait_accept.setOnClickListener(this);
        tv_wait_comment = (TextView) view.findViewById(R.id.tv_wait_comment);
        tv_wait_comment.setOnClickListener(this);
        ll_balance = (LinearLayout) view.findViewById(R.id.ll_balance);
        ll_balance.setOnClickListener(this);
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        ll_history.setOnClickListener(this);
        ll_collection = (LinearLayout) view.findViewById(R.id.ll_collection);
        ll_collection.setOnClickListener(this);
        ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
        ll_call.setOnClickListener(this);
        ll_coupon = (LinearLayout) view.findViewById(R.id.ll_coupon);
        ll_coupon.setOnClickListener(this);

        tv_setting = (TextView) view.findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);

        fl_card = (FrameLayout) view.findViewById(R.id.fl_card);
        fl_card.setOnClickListener(this);

        getLikeData();

    }


    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.app.xmy.login".equals(intent.getAction())) {
                userInfoBean = XMYApplication.userInfoBean;
                showUserInfo();
            } else if ("com.app.xmy.logout".equals(intent.getAction())) {
                userInfoBean = XMYApplication.userInfoBean;
                showUserInfo();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // 未登录时除设置外都先去登录
        if (userInfoBean == null && v.getId() != R.id.tv_setting) {
            LoginCheckUtils.start(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.fl_card:
                Intent intent = new Intent(getActivity(), ShoppingCardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_account:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.tv_address:
                startActivity(new Intent(getActivity(), AddressManagementActivity.class));
                break;
            case R.id.ll_score:
                Intent intent2 = new Intent(getActivity(), ScoreListActivity.class);
                intent2.putExtra("score", tv_score.getText().toString());
                startActivity(intent2);
                break;
            case R.id.tv_refund:
                startActivity(new Intent(getActivity(), ApplyRefundAty.class));
                break;
            case R.id.tv_order:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.tv_wait_pay:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.tv_wait_send:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 2);
                startActivity(intent);
                break;
            case R.id.tv_wait_accept:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 3);
                startActivity(intent);
                break;
            case R.id.tv_wait_comment:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 4);
                startActivity(intent);
                break;
            case R.id.ll_balance:
                Intent intent3 = new Intent(getActivity(), MoneyListActivity.class);
                intent3.putExtra("balance", tv_balance.getText().toString());
                startActivity(intent3);
                break;
            case R.id.ll_history:
                startActivity(new Intent(getActivity(), FootPrintActivity.class));
                break;
            case R.id.ll_collection:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.ll_call:
                String phoneNumber = "4001234567";
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.ll_coupon:
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.app.xmy.login");
        filter.addAction("com.app.xmy.logout");
        getActivity().registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }

    }

    private void showUserInfo() {

        if (XMYApplication.memberInfo != null) {

            if ((XMYApplication.memberInfo.getString("phone") == null || "".equals(XMYApplication.memberInfo.getString("phone")))) {
                if (!(XMYApplication.memberInfo.getString("mobilePhone") == null || "".equals(XMYApplication.memberInfo.getString("mobilePhone")))) {
                }
            }

            mHeaderView.setBackgroundResource(R.mipmap.bg_my_header_login);
            if (XMYApplication.memberInfo.getString("accPoints") != null && !XMYApplication.memberInfo.getString("accPoints").equals("")) {
                tv_score.setText(XMYApplication.memberInfo.getString("accPoints"));
                tv_score.setTextColor(getResources().getColor(R.color.color_font_green));
                tv_score_title.setBackgroundResource(R.drawable.shape_green_bg);
            }
            if (XMYApplication.memberInfo.getString("balance") != null && !XMYApplication.memberInfo.getString("balance").equals("")) {
                tv_balance.setText("¥" + XMYApplication.memberInfo.getString("balance"));
                tv_balance.setTextColor(getResources().getColor(R.color.color_red));
                tv_balance_title.setBackgroundResource(R.drawable.shape_red_bg);
            }

            String url = XMYApplication.getMemberInfo().getString("avatar");
            url = url.replace("app.old-shop.example", "app.shop.example");
            Glide.with(getActivity())
                    .load(url)
                    .error(R.mipmap.default_header)
                    .transform(new GlideCircleTransform(getActivity()))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(user_header);

            user_name.setText(XMYApplication.memberInfo.getString("name"));

            Drawable drawable = getResources().getDrawable(R.mipmap.btnmyobligation);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_wait_pay.setCompoundDrawables(null, drawable, null, null);
            Drawable drawable2 = getResources().getDrawable(R.mipmap.btnmywaiting);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_send.setCompoundDrawables(null, drawable2, null, null);
            Drawable drawable3 = getResources().getDrawable(R.mipmap.btnmycheck);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            tv_wait_accept.setCompoundDrawables(null, drawable3, null, null);
            Drawable drawable4 = getResources().getDrawable(R.mipmap.btnmyevaluate);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            tv_wait_comment.setCompoundDrawables(null, drawable4, null, null);
            Drawable drawable5 = getResources().getDrawable(R.mipmap.btnmyexchange);
            drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
            tv_refund.setCompoundDrawables(null, drawable5, null, null);
        } else {
            mHeaderView.setBackgroundResource(R.mipmap.bg_my_header_un_login);
            user_name.setText("登录/注册");
            tv_balance.setText("--");
            tv_balance.setTextColor(getResources().getColor(R.color.color_font_gray));
            tv_score.setText("--");
            tv_score.setTextColor(getResources().getColor(R.color.color_font_gray));
            tv_balance_title.setBackgroundResource(R.drawable.shape_bg_gray);
            tv_score_title.setBackgroundResource(R.drawable.shape_bg_gray);
            number_pay.setVisibility(View.GONE);
            number_send.setVisibility(View.GONE);
            number_accept.setVisibility(View.GONE);
            number_comment.setVisibility(View.GONE);
            user_header.setImageResource(R.mipmap.default_header);
            Drawable drawable = getResources().getDrawable(R.mipmap.btnmyobligationg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_wait_pay.setCompoundDrawables(null, drawable, null, null);
            Drawable drawable2 = getResources().getDrawable(R.mipmap.btnmywaitingg);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_send.setCompoundDrawables(null, drawable2, null, null);
            Drawable drawable3 = getResources().getDrawable(R.mipmap.btnmycheckg);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            tv_wait_accept.setCompoundDrawables(null, drawable3, null, null);
            Drawable drawable4 = getResources().getDrawable(R.mipmap.btnmyevaluateg);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            tv_wait_comment.setCompoundDrawables(null, drawable4, null, null);
            Drawable drawable5 = getResources().getDrawable(R.mipmap.btnmyexchangeg);
            drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
            tv_refund.setCompoundDrawables(null, drawable5, null, null);
        }

    }


    private void getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/userInfo")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject object = JSONObject.parseObject(response);
                            if (object.getIntValue("resultCode") == 200) {
                                JSONObject obj = object.getJSONObject("data");
                                obj.put("avatar", "https://apps.shop.example/common/headimage/" + obj.getString("avatar"));
                                PreferenceManager.getInstance().saveMemberInfo(obj.toJSONString());
                                if (obj.getString("id") != null) {
                                    UserInfoBean userInfoBean = XMYApplication.getInstance().getUserInfoBean();
                                    userInfoBean.setUid(obj.getString("id"));
                                    XMYApplication.getInstance().setUserInfoBean(userInfoBean);
                                }
                                Log.d("Orin", "" + obj.toJSONString());

                                showUserInfo();
                            } else if (object.getIntValue("resultCode") == 100) {
                                PreferenceManager.getInstance().deleteUserInfo();
                                PreferenceManager.getInstance().deleteMemberInfo();
                                PreferenceManager.getInstance().deleteALInfo();
                                Intent loginIntent = new Intent("com.app.xmy.logout");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("isLogin", "0");
                                loginIntent.putExtras(bundle);
                                if (getActivity() != null) {
                                    getActivity().sendBroadcast(loginIntent);
                                }
                                PreferenceManager.getInstance().setQQLoginTap(0);
                            } else {
                                showDialog(object.get("resultMsg").toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    private void getRecommendData() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/user/getGuessLikeGoods?v=1.0")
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
                            if (jsonObject.getJSONArray("data") != null) {
                                recommendList = jsonObject.getJSONArray("data");
                                adapter.setData(recommendList);
                            } else {
                                adapter.setData(recommendList);
                            }

                        } else if (jsonObject.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent loginIntent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            loginIntent.putExtras(bundle);
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(loginIntent);
                            }
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }

                });
    }

    private void getLikeData() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/common/getAppSeriousGoods?v=1.0")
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
                            if (jsonObject.getJSONArray("data") != null) {
                                recommendList = jsonObject.getJSONArray("data");
                                adapter.setData(recommendList);
                            } else {
                                adapter.setData(recommendList);
                            }
                        } else if (jsonObject.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent loginIntent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            loginIntent.putExtras(bundle);
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(loginIntent);
                            }
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }

                });
    }


    // 设置订单状态的数据显示
    private void getStatusData() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/order/orderCount?v=1.0")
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
                            JSONArray array = jsonObject.getJSONArray("data");
                            showNumber(array);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }

                    }

                });
    }


    private void showNumber(JSONArray array) {
        if (array == null || array.size() < 1) {

            number_pay.setVisibility(View.GONE);
            number_send.setVisibility(View.GONE);
            number_accept.setVisibility(View.GONE);
            number_comment.setVisibility(View.GONE);
            number_message.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            int number = array.getJSONObject(i).getInteger("count");

            switch (array.getJSONObject(i).getString("status")) {
                case "1":
                    if (number > 0) {
                        number_pay.setVisibility(View.VISIBLE);
                        number_pay.setText("" + number);
                    } else {
                        number_pay.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    if (number > 0) {
                        number_send.setVisibility(View.VISIBLE);
                        number_send.setText("" + number);
                    } else {
                        number_send.setVisibility(View.GONE);
                    }
                    break;
                case "3":
                    if (number > 0) {
                        number_accept.setVisibility(View.VISIBLE);
                        number_accept.setText("" + number);
                    } else {
                        number_accept.setVisibility(View.GONE);
                    }
                    break;
                case "4":
                    if (number > 0) {
                        number_comment.setVisibility(View.VISIBLE);
                        number_comment.setText("" + number);
                    } else {
                        number_comment.setVisibility(View.GONE);
                    }
                    break;
                case "5":
                    break;
            }
        }

    }

    // 是否存在未读消息
    private void getMessageSize() {
        number_message.setVisibility(View.GONE);
        String token = XMYApplication.userInfoBean == null || XMYApplication.userInfoBean.getToken().isEmpty() ? "" : XMYApplication.userInfoBean.getToken();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", "1");
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", token)
                .url("https://apps.shop.example/user/msglist?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        MessageBean messageBean = new Gson().fromJson(response, MessageBean.class);
                        if (messageBean.getResultCode() == 200) {
                            int i = 0;
                            List<MessageBean.DataBean> dataBeanList = messageBean.getData();
                            for (MessageBean.DataBean dataBean : dataBeanList) {
                                if (dataBean.getReadstatus() == 0) {
                                    i++;
                                }
                            }
                            if (i > 0) {
                                number_message.setText("" + i);
                                number_message.setVisibility(View.VISIBLE);
                            } else {
                                number_message.setVisibility(View.GONE);
                            }

                        } else {
                            showDialog(messageBean.getResultMsg());
                        }

                    }

                });
    }
}
