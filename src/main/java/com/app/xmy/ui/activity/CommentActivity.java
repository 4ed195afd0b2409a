/*
 * Lets a user rate and comment on each goods item of one order, then posts those comments to the
 * server one after another. onCreate reads the order id from the launching intent, sets up the
 * title bar, rating bar and list, and fetches the order detail, whose goods list replaces list and
 * feeds the adapter. Text typed for an item reaches list through the adapter callback. A tap on
 * the right-hand title button calls submit, which posts the item at count; each accepted response
 * in addComment advances count and posts the next, and the last one closes the screen.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.CommentAdapter;
import com.app.xmy.adapter.CommentCallback;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.AddComment;
import com.app.xmy.bean.CommentBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Call;
import okhttp3.MediaType;

public class CommentActivity extends BaseActivity {

    /**
     * Starts as an empty list and is replaced by the server's goods list when the order detail
     * arrives; submit, addComment and the adapter callback all read this field, so each sees
     * whichever list is current.
     */
    private List<CommentBean.DataBean.GoodsBean> list;
    private CommentAdapter mAdapter;

    private String content = "";
    private String orderId = "";
    private String imageUrl = "";
    private int star = 5;
    /**
     * Index of the next goods item to post, shared by submit and addComment; only an accepted
     * response advances it, and a server rejection sets it back to 0.
     */
    private int count = 0;

    private CommentBean mCommentBean;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_comment)
    EditText etComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        imageUrl = getIntent().getStringExtra("url");
        orderId = getIntent().getStringExtra("orderId");
        initView();
        // The goods load asynchronously, so until the response arrives list is empty and a tap on
        // the title button sends nothing.
        getOrderDetail(orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        setTitle("商品评价");
        setBack();
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit() only starts the first request; the success toast and finish() run from
                // addComment's response handler once the last item has been accepted.
                submit();
            }
        });

        ratingBar.setOnRatingChangeListener((ratingBar1, rating) -> {
            star = (int) rating;
            String score = String.valueOf(rating);
            // Matches the rating's string form, so only whole values from 1.0 to 5.0 change the
            // status label; any other value leaves it as it was, while star keeps the value
            // truncated to an int.
            switch (score) {
                case "1.0":
                    tvStatus.setText("非常差");
                    break;
                case "2.0":
                    tvStatus.setText("差");
                    break;
                case "3.0":
                    tvStatus.setText("一般");
                    break;
                case "4.0":
                    tvStatus.setText("好");
                    break;
                case "5.0":
                    tvStatus.setText("非常好");
                    break;
            }
        });

        list = new ArrayList<>();
        mAdapter = new CommentAdapter(R.layout.item_comment, list, new CommentCallback() {
            @Override
            public void callback(Object obj, int pos, int type) {
                // Type 1 carries the text typed for the item at pos; other types are ignored.
                // Because list is read at call time, the text lands in the server's list once that
                // has replaced the initial empty one.
                if (type == 1) {
                    String comment = (String) obj;
                    list.get(pos).setComment(comment);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Starts the chain with the item at count; star and content come from the goods item itself,
     * and an empty list sends nothing.
     */
    private void submit() {
        if (list.size() > 0) {
            CommentBean.DataBean.GoodsBean goodsBean = list.get(count);
            AddComment comment = new AddComment();
            comment.setOrderId(orderId);
            comment.setGoodsId(goodsBean.getGoodsId());
            comment.setUserId(XMYApplication.userInfoBean.getUid());
            comment.setCommentConten(goodsBean.getComment());
            comment.setCommentStar(String.valueOf(goodsBean.getStar()));
            // Every comment goes out as type "1" with an empty image path.
            comment.setCommentType("1");
            comment.setImagePath("");
            addComment(comment);
        }
    }

    /**
     * Posts one comment as JSON with the user's token. On resultCode 200 it posts the next item,
     * or after the last one toasts and finishes. Example: with three items, accepted responses
     * move count 0→1→2→3, and 3 equals the list size, so the screen closes.
     */
    private void addComment(AddComment addComment) {
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/comment/addComment?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(new Gson().toJson(addComment))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only shows a toast; count keeps its value, so the next
                        // tap resends the same item.
                        toast("网络异常，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        com.alibaba.fastjson.JSONObject mResponse = JSONObject.parseObject(response);
                        if (mResponse.getIntValue("resultCode") == 200) {
                            count++;
                            // post the comment of the next goods item, one request at a time
                            if (count < list.size()) {
                                CommentBean.DataBean.GoodsBean goodsBean = list.get(count);
                                AddComment comment1 = new AddComment();
                                comment1.setOrderId(orderId);
                                comment1.setGoodsId(goodsBean.getGoodsId());
                                comment1.setUserId(XMYApplication.userInfoBean.getUid());
                                comment1.setCommentConten(goodsBean.getComment());
                                comment1.setCommentStar(String.valueOf(goodsBean.getStar()));
                                comment1.setCommentType("1");
                                comment1.setImagePath("");
                                addComment(comment1);
                            } else {
                                toast("评价成功");
                                finish();
                            }
                        } else {
                            // A rejection resets count, so the next tap starts over from the first
                            // item, and the server's resultMsg is shown in a dialog.
                            count = 0;
                            showDialog(mResponse.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Requests the order detail by orderId. On resultCode 200 the returned goods list replaces
     * list and is handed to the adapter; otherwise the server's resultMsg is shown.
     */
    private void getOrderDetail(String orderId) {
        com.alibaba.fastjson.JSONObject mJsonObject = new com.alibaba.fastjson.JSONObject();
        mJsonObject.put("orderId", orderId);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/order/detail?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(mJsonObject.toJSONString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("获取订单信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mCommentBean = new Gson().fromJson(response, CommentBean.class);
                        if (mCommentBean.getResultCode() == 200) {
                            list = mCommentBean.getData().getGoods();
                            mAdapter.setNewData(list);
                        } else {
                            showDialog(mCommentBean.getResultMsg());
                        }
                    }
                });
    }
}
