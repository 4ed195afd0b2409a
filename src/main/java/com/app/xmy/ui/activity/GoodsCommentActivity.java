/*
 * Loads the reviews for the goods id passed in the intent and shows them in a list that fetches
 * more pages as the user scrolls. onCreate sets up the adapter, empty view and load-more listener,
 * then initView sets the title and asks for the first page. getGoodsComments posts the goods id
 * and the current page index as JSON. Its callback either replaces the list (page 1) or appends to
 * it, and it advances the shared page counter only after a successful, non-empty load. Non-200
 * result codes show the server message in a dialog.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.CommentNewAdapter;
import com.app.xmy.adapter.GoodsCommentAdapter;
import com.app.xmy.bean.CommentNewBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.CustomLoadMoreView;
import com.app.xmy.util.AppManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class GoodsCommentActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GoodsCommentAdapter adapter;
    private LinearLayout ll_comment;
    private LinearLayout ll_empty_comment;
    private View divider_comment;
    private TextView tv_all;
    private TextView tv_good;
    private TextView tv_middle;
    private TextView tv_bad;
    private TextView tv_picture;
    private TextView tv_all_number;
    private TextView tv_good_number;
    private TextView tv_middle_number;
    private TextView tv_bad_number;
    private TextView tv_picture_number;
    private CommentNewAdapter mAdapter;
    /**
     * Backing list for mAdapter; the first successful response replaces it with the list parsed
     * from that response.
     */
    private List<CommentNewBean.DataBeanX.DataBean> mlist;
    private String goodsId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        AppManager.getAppManager().addActivity(this);
        // Read once here and sent unchanged with every page request.
        goodsId = getIntent().getStringExtra("goodsId");
        mlist = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentNewAdapter(R.layout.item_goods_comment_new,mlist);
        recyclerView.setAdapter(mAdapter);
        // The adapter calls this when the user scrolls to the end of the list, so each call
        // fetches whatever page the counter currently holds.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGoodsComments();
            }
        });
        // Shown by the adapter while it holds no items, for example before the first response
        // arrives or when the first page comes back empty.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(emptyView);
        // Replaces the adapter's default loading, failure and end footer with the app's own footer
        // view.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        setTitle("商品评价");
        setBack();
        getGoodsComments();
    }

    /**
     * Next page index to request; it starts at 1 and grows only after a successful, non-empty
     * load, so a failed request retries the same page. Example: after page 1 loads it is 2, and
     * the next load-more asks for page 2.
     */
    int page = 1;
    private void getGoodsComments() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsId",goodsId);
        jsonObject.put("pageIndex",page);

        // Sends a body such as {"goodsId":"…","pageIndex":2} as UTF-8 JSON, and the callback runs
        // on the main thread, where it can touch the adapter.
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.mall.example/comment/findCommentByGoodsId?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Marks the footer as failed so the user can tap it to retry; page is left
                        // unchanged.
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A result code of 200 means success; the items sit two levels down, under
                        // data.data.
                        CommentNewBean bean = new Gson().fromJson(response, CommentNewBean.class);
                        if(bean.getResultCode()==200){
                            // The first page replaces whatever the adapter showed, then page moves
                            // to 2.
                            if(page ==1){
                                mlist.clear();
                                mlist = bean.getData().getData();
                                mAdapter.setNewData(mlist);
                                mAdapter.loadMoreComplete();
                                page++;
                            }else {
                                List<CommentNewBean.DataBeanX.DataBean> newData = bean.getData().getData();
                                // An empty later page means there are no more reviews, so
                                // loadMoreEnd stops further load-more calls and page stays where
                                // it is.
                                if(newData.size()>0){
                                    mAdapter.addData(newData);
                                    mAdapter.loadMoreComplete();
                                    page++;
                                }else{
                                    mAdapter.loadMoreEnd();
                                }

                            }
                        }else{
                            // Any other result code shows the server's message, and page is not
                            // advanced.
                            showDialog(bean.getResultMsg());
                        }
                    }
                });
    }


}
