/*
 * Shows one news item from the id passed under "newsId" in the launching intent. It posts an empty
 * JSON body to the details endpoint with that id in the query. On a 200 result code it parses the
 * "data" object into a NewsBean, putting its title in the header text and its HTML text in the
 * WebView; any other code shows the server's message in a dialog.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.bean.NewsBean;
import com.app.xmy.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/*
* 新闻详情界面
* */
public class NewsDetailActivity extends BaseActivity {

    private String mNewsId;
    private WebView mWebView;
    private TextView tv_title1;
    private ImageView ivMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        findViewById(R.id.iv_share).setVisibility(View.GONE);

        ivMore = findViewById(R.id.iv_more);
        // The more icon opens the shared popup from the base activity, anchored on that icon.
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(ivMore);
            }
        });


        // initView must run first, because getData builds its URL from mNewsId and its callback
        // writes into the views initView looks up.
        initView();
        getData();
    }

    private void initView() {
        setBack();
        // If the extra is absent this is null, and string concatenation then puts the text "null"
        // into the request URL as the id.
        mNewsId = getIntent().getStringExtra("newsId");
        mWebView = findViewById(R.id.news_webview);
        tv_title1 = findViewById(R.id.tv_title1);

        mWebView.getSettings().setDefaultTextEncodingName("UTF -8");//设置默认为utf-8
    }

    private void getData() {

        JSONObject object = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8")
                .url("https://api.example/common/getNewDetails?id=" + mNewsId)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("tagg",response);
                JSONObject object = JSONObject.parseObject(response);
                // fastjson's getIntValue yields 0 for a missing key, so a reply without resultCode
                // takes the dialog branch.
                if (object.getIntValue("resultCode") == 200) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    if (jsonObject != null) {
                        NewsBean newsBean = JSON.parseObject(jsonObject.toJSONString(), NewsBean.class);
                        if (newsBean != null) {
                            setTitle("新闻详情");
                            tv_title1.setText(newsBean.getTitle());
                            // The HTML is rendered from the string itself rather than fetched,
                            // with no base URL for relative links.
                            mWebView.loadDataWithBaseURL(null, newsBean.getText(), "text/html", "UTF-8", null);
                        }
                    }
                } else {
                    showDialog(object.get("resultMsg").toString());
                }
            }
        });
    }
}
