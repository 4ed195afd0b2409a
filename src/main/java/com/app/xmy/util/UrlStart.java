/*
 * Turns a link string into an in-app screen by testing for substrings in a fixed priority order
 * and starting at most one activity per call. An empty string does nothing. Tag links open login,
 * register, the coupon center or a category list. Search and type links are parsed into fields and
 * handed to ActivityUtils.startIntent. Product-detail and frozen-product links open their screens,
 * and anything else opens a web view.
 */
package com.app.xmy.util;

import android.content.Context;
import android.content.Intent;

import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.ClassifyMenuListActivity;
import com.app.xmy.ui.activity.CouponCenterActivity;
import com.app.xmy.ui.activity.FrozenProductActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.RegisterActivity;
import com.app.xmy.ui.activity.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlStart {

    /**
     * 跳转
     *
     * @param context
     * @param activityName
     */
    public static void start(Context context, String activityName) {
        // activityName must not be null, since calling equals on it would throw a
        // NullPointerException. An empty string falls through with no screen started.
        if (activityName.equals("")) {

        } else {
            // Branch order matters: this check matches "tag=" anywhere, or "tag" with "couponCenters",
            // so it runs before every search, goods and web branch.
            if (activityName.contains("tag=")
                    || (activityName.contains("tag") && activityName.contains("couponCenters"))) {
                // Login is tested before register, so a string containing both tags opens login.
                if (activityName.contains("tag=login")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else if (activityName.contains("tag=reg")) {
                    Intent intent = new Intent(context, RegisterActivity.class);
                    context.startActivity(intent);
                } else if (activityName.contains("couponCenters")) {
                    //领券中心
                    if (null == XMYApplication.memberInfo) {
                        LoginCheckUtils.start(context);
                        return;
                    }
                    Intent intent = new Intent(context, CouponCenterActivity.class);
                    context.startActivity(intent);

                } else {
                    // Takes everything after the first "tag=" up to the end, so any later query
                    // parameters become part of the id.
                    String tag = activityName.substring(activityName.indexOf("tag=") + 4, activityName.length());
                    Intent intent1 = new Intent(context, ClassifyMenuListActivity.class);
                    intent1.putExtra("id", tag);
                    context.startActivity(intent1);
                }
            } else if (activityName.contains("searchGoodsByName=")) {//...?searchGoodsByName=xxx
                String decode = "";
                try {
                    // The whole string is decoded before slicing, so percent escapes in the
                    // keyword become characters. UTF-8 is a charset every Java platform must
                    // support, so the fallback to the raw string is not expected to run.
                    decode = URLDecoder.decode(activityName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    decode = activityName;
                }
                // For "a?searchGoodsByName=tea%20cup" this decodes to "a?searchGoodsByName=tea
                // cup" and passes "tea cup" as the last argument, with the other three empty.
                ActivityUtils.startIntent(context, "", "", "", decode.substring(decode.indexOf("ByName=") + 7, decode.length()));
            } else if (activityName.contains("searchGoods")
                    && activityName.contains("wordId") && activityName.contains("screenName")) {
                //...?searchGoods=xxx&wordId=xxx&screenName=xxx
                String decode = "";
                try {
                    decode = URLDecoder.decode(activityName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    decode = activityName;
                }
                // For "x?searchGoods=5&wordId=9&screenName=hot" the three slices give id "5",
                // wordId "9" and screenName "hot". The fields must appear in this order and be
                // joined by '&'; otherwise an index is -1 or out of order and substring throws.
                String id = decode.substring(decode.indexOf("chGoods=") + 8, decode.indexOf("&wordId"));
                String wordId = decode.substring(decode.indexOf("wordId=") + 7, decode.indexOf("&screenName"));
                String screenName = decode.substring(decode.indexOf("enName=") + 7, decode.length());

                ActivityUtils.startIntent(context, id, wordId, screenName, "");
            } else if (activityName.contains("search=")) {
                //...?search=xxx
                String goodsName = activityName.substring(activityName.indexOf("search=") + 7, activityName.length());
                // Here the value is cut first and decoded afterwards. If decoding fails, the raw
                // slice is kept.
                try {
                    goodsName = URLDecoder.decode(goodsName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                ActivityUtils.startIntent(context, "", "", "", goodsName);
            } else if (activityName.contains("typeGoods")
                    && activityName.contains("wordId")) {
                //...?typeGoods=xxx&wordId=xxx
                String tag = activityName.substring(activityName.indexOf("typeGoods=") + 10, activityName.indexOf("&wordId"));
                String wordId = activityName.substring(activityName.indexOf("wordId=") + 7, activityName.length());
                // For "?typeGoods=3&wordId=7" this passes tag "3" and wordId "7". No URL decoding
                // is done on this branch.
                ActivityUtils.startIntent(context, tag, wordId, "", "");
            }   else if (activityName.contains("Second/goYNDPPage")) {
                Intent intent = new Intent(context, FrozenProductActivity.class);
                // The type extra is 1 for this link.
                intent.putExtra("type",1);
                context.startActivity(intent);

            }
            else if (activityName.contains("goods/goodsInfo?goodsId=")) {//普通商品
                int start = "http://m.shop.example/goods/goodsInfo?goodsId=".length();
                start = activityName.indexOf("goodsId=") + 8/*"goodsId=".length*/;
                // end is the first '&' anywhere in the string. For
                // "...goodsInfo?goodsId=42&from=a" the id is "42", and with no '&' the id runs to
                // the end.
                int end = activityName.indexOf("&");
                String goodsId = "";
                if (end == -1) {
                    goodsId = activityName.substring(start, activityName.length());
                } else {
                    goodsId = activityName.substring(start, end);
                }
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsId);
                context.startActivity(intent);

            }else {
                Intent intent = new Intent(context, WebViewActivity.class);
                if (activityName.contains("?")) {
                    intent.putExtra("url", activityName.substring(0, activityName.indexOf("?")));
                    intent.putExtra("title", "专题活动");
                } else {
                    intent.putExtra("url", activityName);

                    intent.putExtra("title", "专题活动");
                }
                context.startActivity(intent);
            }
        }
    }
}
