/*
 * Shows a user's orders in two switchable panes: an order pane that pages orders from the server
 * into recycleOrder through OrderNewAdapter, and a comment pane that loads the user's comment
 * history into mRecyclerView through OrderCommentListAdapter. The "type" argument sets the status
 * filter for each order request. The order list reloads from page one when the fragment first
 * becomes visible, on each later resume while the order pane is active, and after a cancel,
 * confirm-receipt or default-comment request succeeds. Row buttons and the OrderAdapter callbacks
 * route an order by its status to cancel, pay, confirm, logistics or comment actions. Below the
 * lists, one grid switches between two product feeds that share an adapter and a list.
 */
package com.app.xmy.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.GuessLikeNewAdapter;
import com.app.xmy.adapter.OrderAdapter;
import com.app.xmy.adapter.OrderCommentListAdapter;
import com.app.xmy.adapter.OrderNewAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.CommentListBean;
import com.app.xmy.bean.OrderCommentParentBean;
import com.app.xmy.bean.OrderNewBean;
import com.app.xmy.ui.activity.CommentActivity;
import com.app.xmy.ui.activity.DispatchActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.OrderDetailActivity;
import com.app.xmy.ui.activity.PayMethodOrderActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.ui.view.CustomLoadMoreView;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.app.xmy.util.NullStringEmptyTypeAdapterFactory;
import com.app.xmy.util.PreferenceManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The three OrderAdapter.OnItemClickListener callbacks below repeat the routing that initView
 * wires into OrderNewAdapter's own click listeners, but they take their values as strings.
 */
public class MyOrderPJFragment extends BaseFragment implements OrderAdapter.OnItemClickListener {

    RecyclerView mRecyclerView;
    /**
     * dpj and his are the two tab labels: dpj shows the order pane and his shows the comment pane.
     */
    TextView his,dpj;
    /**
     * Read once from the "type" argument. "0" requests all orders unfiltered; any other value is
     * sent as the status and the results pass through filterData.
     */
    private String orderType;
    private NestedScrollView nsv;
    OrderCommentListAdapter orderCommentListAdapter;
    private CommentListBean mCommentListBean;
    List<OrderCommentParentBean> objectList;
    /**
     * Holds the last value given to setUserVisibleHint, so onActivityCreated can tell whether the
     * fragment became visible before its views existed.
     */
    boolean isVisibleToUser;
    private List<Object> orderList = new ArrayList<>();
    /**
     * Selects the JSON key the grid click handler reads for the goods id: 0 reads "goodsId" after
     * getLikeData, 1 reads "id" after getRecommendData.
     */
    private int type=0;
    /**
     * 0 while the order pane is shown, 1 while the comment pane is shown; onResume and
     * setUserVisibleHint reload orders only when it is 0.
     */
    private int  ListType=0;
    /**
     * Stays false until the first onResume finishes, so that first resume does not repeat the load
     * already started from onActivityCreated or setUserVisibleHint.
     */
    private boolean isFrist = false;
    /**
     * Set in onActivityCreated; until then setUserVisibleHint must not load, because the views and
     * adapters do not exist yet.
     */
    private boolean isLoadFinish=false;
    private CustomGridView grid_guess; // 相似宝贝
    private GuessLikeNewAdapter adapter;
    /**
     * Starts as an empty array in onCreateView and is replaced by each non-null "data" array from
     * either feed; a response without data leaves the previous items in place.
     */
    private JSONArray recomendList;  //相似宝贝列表
    private View mEmptyView;
    private OrderNewAdapter mAdapter ;
    /**
     * Backing list handed to mAdapter; getOrderList clears and refills it before calling
     * setNewData.
     */
    private List<OrderNewBean.DataBean> mList;
    private RecyclerView recycleOrder;
    private TextView tv_no_order;
    /**
     * Index of the last order page loaded. A full reload resets it to 1, and getOrderListMore
     * increments it only when a page adds rows.
     */
    private int page=1;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; each defaultComment
     * call replaces it.
     */
    BaseDialog defaultCommentDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_pj, container, false);
        recomendList = new JSONArray();
        Bundle args = getArguments();
        // The fragment must be created with an arguments Bundle. Without one this line throws, and
        // a missing "type" key leaves orderType null for the equals calls in the order requests.
        orderType = args.getString("type");
        // All views, adapters and listeners are wired here, before onActivityCreated can start a
        // load that writes to them.
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        dpj = (TextView) view.findViewById(R.id.pj_tv_dpj);
        his = (TextView) view.findViewById(R.id.pj_tv_his);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommentListBean = new CommentListBean();
        // The adapter starts with the data list of an empty CommentListBean; getCommentData later
        // swaps in the server list with setNewData.
        orderCommentListAdapter = new OrderCommentListAdapter(getContext(),R.layout.layout_order_comment_parent,mCommentListBean.getData());
        orderCommentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each comment row opens the detail screen of the order the comment belongs to;
                // concatenating with "" turns the order id into a string.
                CommentListBean.DataBean dataBean  = (CommentListBean.DataBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
                intent.putExtra("orderId",""+dataBean.getComment().getOrderId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(orderCommentListAdapter);

        // Switches the grid to the recommendation feed. type is set before the request, so a tap
        // on a grid item uses the "id" key once the new data arrives.
        view.findViewById(R.id.rl_inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                getRecommendData();//宝贝相似
                // These lookups use the root view passed to initView, not the clicked view v,
                // because the two labels lie outside the clicked layout.
                TextView tvGuessU = (TextView) view.findViewById(R.id.tv_guess_u);
                tvGuessU.setTextColor(getResources().getColor(R.color.color_font_gray));
                TextView tvGuess = (TextView) view.findViewById(R.id.tv_guess);
                tvGuess.setTextColor(getResources().getColor(R.color.color_font_black));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_choiceness_g);
                // setCompoundDrawables draws with the bounds it is given, so each icon is sized to
                // its intrinsic minimum first; without this the icon gets whatever bounds it
                // already had and may not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGuessU.setCompoundDrawables(drawable, null, null, null);
                Drawable gaiDrawable = getResources().getDrawable(R.mipmap.icon_my_guess_c);
                gaiDrawable.setBounds(0, 0, gaiDrawable.getMinimumWidth(), gaiDrawable.getMinimumHeight());
                tvGuess.setCompoundDrawables(gaiDrawable, null, null, null);
            }
        });
        // Mirror of the handler above: it sets type back to 0, reloads the like feed, and swaps
        // the colors and icons the other way.
        view.findViewById(R.id.rl_inner_u).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                getLikeData(); //猜你喜欢
                TextView tvGuessU = (TextView) view.findViewById(R.id.tv_guess_u);
                tvGuessU.setTextColor(getResources().getColor(R.color.color_font_black));
                TextView tv_guess = (TextView) view.findViewById(R.id.tv_guess);
                tv_guess.setTextColor(getResources().getColor(R.color.color_font_gray));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_choiceness_c);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGuessU.setCompoundDrawables(drawable, null, null, null);
                Drawable gaiDrawable = getResources().getDrawable(R.mipmap.me_guess);
                gaiDrawable.setBounds(0, 0, gaiDrawable.getMinimumWidth(), gaiDrawable.getMinimumHeight());
                tv_guess.setCompoundDrawables(gaiDrawable, null, null, null);
            }
        });
        tv_no_order = (TextView)view.findViewById(R.id.tv_no_order);

        //猜你喜欢
        grid_guess = (CustomGridView) view.findViewById(R.id.grid_guess);
        adapter = new GuessLikeNewAdapter(getActivity(), recomendList);
        grid_guess.setAdapter(adapter);
        grid_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items are fastjson JSONObjects. getInteger returns an Integer, so
                // String.valueOf picks the Object overload and a missing key gives the text
                // "null". When type is neither 0 nor 1, no goodsId extra is added.
                JSONObject jsonObject = (JSONObject) adapter.getList().get(position);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                if(type==0){
                    intent.putExtra("goodsId", String.valueOf(jsonObject.getInteger("goodsId")));
                }else if(type==1){
                    intent.putExtra("goodsId", String.valueOf(jsonObject.getInteger("id")));
                }
                startActivity(intent);
            }
        });

        // bottom_layout is shown together with tv_no_order whenever the active list is empty, and
        // hidden when it has rows.
        mEmptyView = view.findViewById(R.id.bottom_layout); //没有订单

        recycleOrder = (RecyclerView) view.findViewById(R.id.rlv_order); //recyclerview
        recycleOrder.setLayoutManager(new LinearLayoutManager(getActivity()));  //布局
        //初始化数据
        mList = new ArrayList<>();
        // This view is separate from mEmptyView. The adapter shows it in place of rows when its
        // data is empty, and it is inflated with no parent so the adapter can attach it.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.order_empty,null,false);
        mAdapter = new OrderNewAdapter(R.layout.item_new_order,mList);
        mAdapter.setEmptyView(emptyView);
        recycleOrder.setAdapter(mAdapter);

        /**
         * 订单列表按钮点击事件
         */
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same two buttons serve each row, and what a tap does depends on the order's
                // status, as the switches below show.
                OrderNewBean.DataBean data = (OrderNewBean.DataBean) adapter.getItem(position);
                String orderId = String.valueOf(data.getOrderId());
                // For btn_order_cancel, status 1 calls cancelOrder, 2 calls cancleOrder, 3 opens
                // DispatchActivity with the order id, and 4 asks for a default comment; any other
                // status does nothing.
                switch (view.getId()){
                    case R.id.btn_order_cancel: //取消订单
                        switch (data.getStatus()){
                            case 1:
                                cancelOrder(orderId); //取消确认订单
                                break;
                            case 2:
                                cancleOrder(orderId);  // 取消已支付成功订单
                                break;
                            case 3:
                                Intent intent = new Intent(getActivity(), DispatchActivity.class);  // 查看物流
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                                break;
                            case 4:
                                defaultComment(orderId); // 默认好评
                                break;
                            default:
                                break;
                        }
                        break;
                    // For btn_order_pay, status 1 opens payment, 3 asks the user to confirm
                    // receipt, and 4 opens CommentActivity; status 2 and any other value do
                    // nothing.
                    case R.id.btn_order_pay:
                        switch (data.getStatus()){
                            case 1:// 支付
                                JSONObject object = new JSONObject();
                                object.put("id", orderId);
                                // Only a positive total is sent as is; zero or a negative total is
                                // sent as 0.0. For example, a total of -5 reaches the payment
                                // screen as 0.0.
                                if(data.getTotal() > 0){
                                    object.put("totalMoney", data.getTotal());
                                }else {
                                    object.put("totalMoney", (double)0);
                                }
                                object.put("number", data.getNo());
                                object.put("isOuter", data.getIsAcrossBorders());
                                Intent intent = new Intent(getActivity(), PayMethodOrderActivity.class);
                                // The payment screen gets everything as one JSON string extra,
                                // "result", with the keys id, totalMoney, number and isOuter.
                                intent.putExtra("result", object.toJSONString());
                                startActivity(intent);
                                break;
                            case 3://确认收货
                                CommonDialog dialog = new CommonDialog(getActivity(), "请确认您已经收到商品!", false);
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(CommonDialog sweetAlertDialog) {
                                        // confirmOrder only starts the request. The dialog closes
                                        // at once, and the list refreshes later, when the server
                                        // answers 200.
                                        confirmOrder(orderId);
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                                dialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(CommonDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                });
                                dialog.show();
                                break;
                            case 4://评价
                                Intent intent_english = new Intent(getActivity(), CommentActivity.class);
                                // The comment screen gets an empty "url" extra and the order id.
                                intent_english.putExtra("url", "");
                                intent_english.putExtra("orderId", orderId);
                                startActivity(intent_english);
                                break;
                            default:
                                break;
                        }

                        break;

                }
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets isDel as a boolean: true only when the row's isDel is
                // exactly 1, so any other value, 2 included, gives false.
                OrderNewBean.DataBean data = (OrderNewBean.DataBean) adapter.getItem(position);

                Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
                intent.putExtra("orderId",""+data.getOrderId());
                //是否被删除
                if (data.getIsDel() ==1){
                    intent.putExtra("isDel", true);
                }else {
                    intent.putExtra("isDel", false);
                }

                startActivity(intent);
            }
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the user scrolls to the load-more footer;
                // getOrderListMore appends the next page and updates the footer state.
                getOrderListMore();
            }
        });
        // 自定义加载更多视图
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        //点击待评价事件
        dpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the order pane sets ListType to 0, which turns the reloads in
                // onResume and setUserVisibleHint back on, and then reloads from page one.
                dpj.setTextColor(getResources().getColor(R.color.color_font_green));
                his.setTextColor(getResources().getColor(R.color.color_font_black));
                mRecyclerView.setVisibility(View.GONE);
                recycleOrder.setVisibility(View.VISIBLE);
                ListType=0;
                // 加载订单列表
                showDialog("");
                getOrderList();
            }
        });

        his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the comment pane sets ListType to 1, so resuming or becoming
                // visible no longer reloads orders. The comments are fetched again on every tap.
                his.setTextColor(getResources().getColor(R.color.color_font_green));
                dpj.setTextColor(getResources().getColor(R.color.color_font_black));
                ListType =1;
                mRecyclerView.setVisibility(View.VISIBLE);
                recycleOrder.setVisibility(View.GONE);
                getCommentData();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as a return from the payment, comment or detail screens, refresh the
        // orders only when the order pane is active. The first resume is skipped because isFrist
        // is still false.
        if(ListType==0 && isFrist){
            getOrderList();
        }
        isFrist = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isLoadFinish has just become true, so the check depends only on whether
        // setUserVisibleHint already reported the fragment visible. If it did not, the later
        // visible hint does the first load.
        isLoadFinish = true;
        if(isVisibleToUser && isLoadFinish){
            // 加载订单列表
            getOrderList();
        }
        ///////////////猜你喜欢////////////
        getLikeData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The visible hint can arrive before onActivityCreated, and isLoadFinish blocks a load
        // until the adapters exist. After that, each change to visible while the order pane is
        // active reloads page one.
        if(isVisibleToUser && isLoadFinish && ListType==0){
            // 加载 订单列表
            getOrderList();
        }
    }

    /**
     * 请求订单数据
     */
    private void getOrderList(){
        // This always requests the first page, with pageIndex sent as the string "1";
        // orderbycreatetime is fixed at 0.
        showProgress(true);
        JSONObject object = new JSONObject();
        object.put("orderbycreatetime",0);
        object.put("pageIndex","1");
        // Order type "0" sends an empty status, so the server returns all orders; any other type
        // is sent as the status value.
        if(orderType.equals("0")){
            object.put("status","");
        }else{
            object.put("status",orderType);
        }
        // The token header is empty when no user is stored, and holds the stored user's token
        // otherwise.
        String videoUrl = "";
        if(XMYApplication.userInfoBean != null && XMYApplication.userInfoBean.toString() !=null){
            videoUrl = videoUrl + XMYApplication.userInfoBean.getToken();
        }
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid","")
                .addHeader("token",videoUrl).url("https://apps.shop.example/order/all?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
                toast("网络异常，请稍后重试");
            }
            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed here on a response, and in onError when the request fails
                // at the network level.
                dialog.hide();
                // getIntValue returns 0 for a missing resultCode, so such a response takes the
                // else branch and shows resultMsg.
                JSONObject objectResponse = JSONObject.parseObject(response);
                if(objectResponse.getIntValue("resultCode") == 200){
                    Gson gson = new Gson();
                    // The whole response body is parsed into OrderNewBean with a plain Gson,
                    // unlike the comment list, which uses a custom type adapter factory.
                    OrderNewBean orderGroup = gson.fromJson(response,OrderNewBean.class);
                    // 清除数据
                    mList.clear();
                    // 设置数据
                    if (orderType.equals("0")){
                        // With type "0" the page goes in unfiltered; otherwise only rows that pass
                        // filterData are kept.
                        mList.addAll(orderGroup.getData());
                    }else {
                        //数据过滤
                        mList.addAll(filterData(orderGroup.getData()));
                    }
                    //初始化页数
                    page = 1;
                    // 通知适配器更新数据
                    mAdapter.setNewData(mList);

                    // 列表数据大于0
                    if(mAdapter.getData().size() > 0 ){
                        tv_no_order.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        recycleOrder.setVisibility(View.VISIBLE);
                    }else{
                        recycleOrder.setVisibility(View.GONE);
                        tv_no_order.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.VISIBLE);

                    }
                }else {
                    // On a non-200 code the list is left as it was, and the server's resultMsg is
                    // shown in a dialog.
                    showDialog(objectResponse.get("resultMsg").toString());
                }

            }
        });
    }

    /**
     * 加载更多
     */
    private void getOrderListMore(){
        // The body matches getOrderList except that pageIndex is page+1, sent as a string: after a
        // reload page is 1, so the request asks for "2". No progress dialog is shown; the
        // adapter's footer shows the state.
        JSONObject object = new JSONObject();
        object.put("orderbycreatetime",0);
        object.put("pageIndex",""+(page+1));
        if(orderType.equals("0")){
            object.put("status","");
        }else{
            object.put("status",orderType);
        }
        String videoUrl = "";
        if(XMYApplication.userInfoBean != null && XMYApplication.userInfoBean.toString() !=null){
            videoUrl = videoUrl + XMYApplication.userInfoBean.getToken();
        }
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid","")
                .addHeader("token",videoUrl).url("https://apps.shop.example/order/all?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the footer is marked as failed and page stays unchanged, so
                // a retry asks for the same page.
                mAdapter.loadMoreFail();
            }
            @Override
            public void onResponse(String response, int id) {
                JSONObject objectResponse = JSONObject.parseObject(response);
                if(objectResponse.getIntValue("resultCode") == 200){
                    Gson gson = new Gson();
                    OrderNewBean orderGroup = gson.fromJson(response,OrderNewBean.class);

                    // mList now refers to this page's rows only, and only this page is passed to
                    // addData.
                    if (orderType.equals("0")){
                        mList = orderGroup.getData();
                    }else {
                        mList = filterData(orderGroup.getData());
                    }
                    //判断是否有数据
                    if (mList.size() >0) {
                        // 通知适配器更新数据
                        mAdapter.addData(mList);
                        //页数+1
                        page++;
                        mAdapter.loadMoreComplete();
                    }
                    else {
                        //改变加载状态
                        mAdapter.loadMoreEnd();
                    }
                }else {
                    // On a non-200 code the dialog shows resultMsg, and the footer state is not
                    // changed.
                    showDialog(objectResponse.get("resultMsg").toString());
                }

            }
        });
    }

    /**
     * 过滤数据
     */
    private List<OrderNewBean.DataBean> filterData(List<OrderNewBean.DataBean> data){
        // Keeps, in their original order, the rows whose isDel is not 0, in a new list; the input
        // list is not changed. For example, rows with isDel 0, 1 and 2 give a list of the second
        // and third. Empty input gives an empty list.
        List<OrderNewBean.DataBean> list = new ArrayList<>();
        for (OrderNewBean.DataBean t : data) {
            if (t.getIsDel() != 0){
                list.add(t);
            }
        }
        return list;
    }

    /**
     * 取消确认订单
     * @param orderId
     */
    private void cancelOrder(String orderId){
        // The body holds only the order id. The token is read straight from userInfoBean, so a
        // user must be stored before this runs.
        JSONObject object = new JSONObject();
        object.put("orderId",orderId);
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid","")
                .addHeader("token",XMYApplication.userInfoBean.getToken()).url("https://apps.shop.example/order/cancel?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            // Network errors are ignored here: nothing is shown and the list is not reloaded.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject objectResponse = JSONObject.parseObject(response);
                if (objectResponse.getIntValue("resultCode") == 200) {
                    JSONArray jsonArray = objectResponse.getJSONArray("data");
                    // After a 200 reply the user sees a success toast, and the list reloads from
                    // page one so the changed status appears.
                    toast("取消订单成功");
                    // 加载订单列表
                    getOrderList();

                } else
                    {
                        showDialog(objectResponse.get("resultMsg").toString());
                    }

            }
        });
    }

    @Override
    public void onCancelClick(String cause, String orderId) {
        // The cause codes "1" to "4" match the statuses in the btn_order_cancel switch in
        // initView; any other code is ignored.
        switch (cause) {
            case "1": //取消确认订单
                cancelOrder(orderId);
                break;
            case "2"://取消已支付成功订单
                cancleOrder(orderId);
                break;
            case "3"://查看物流
                Intent intent = new Intent(getActivity(), DispatchActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case "4": //默认好评
                defaultComment(orderId);
                break;

        }

    }

    @Override
    public void onPayCallBack(String status, String orderId, String totalMonye, String number,boolean isOuter) {
        // Unlike the inline pay button, which clamps the total, this path passes totalMonye to the
        // payment screen unchanged. Status "2" does nothing.
        switch (status){
            case "1":// 支付
                JSONObject object = new JSONObject();
                object.put("id", orderId);
                object.put("totalMoney", totalMonye);
                object.put("number", number);
                object.put("isOuter",isOuter);
                Intent intent = new Intent(getActivity(), PayMethodOrderActivity.class);
                intent.putExtra("result", object.toJSONString());
                startActivity(intent);
                break;
            case "2":    // 支付成功
                break;
            case "3"://确认收货
                CommonDialog dialog = new CommonDialog(getActivity(), "请确认您已经收到商品!",false);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonDialog sweetAlertDialog) {
                        confirmOrder(orderId);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                dialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
                dialog.show();
                break;

            case "4"://评价
                Intent intent_english = new Intent(getActivity(), CommentActivity.class);
                intent_english.putExtra("url", "");
                intent_english.putExtra("orderId", orderId);
                startActivity(intent_english);
                break;
        }
    }

    @Override
    public void onItemCallBack(String orerId,boolean isDel) {
        Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
        intent.putExtra("orderId",orerId);
        //是否被删除
        intent.putExtra("isDel", isDel);
        startActivity(intent);
    }

    //取消已支付成功订单
    private void cancleOrder(String orderId){
        // Same flow as cancelOrder for orders with status 2, sent to a different endpoint. After a
        // 200 reply it shows the same toast and reloads.
        JSONObject object = new JSONObject();
        object.put("orderId", orderId);
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid","")
                .addHeader("token",XMYApplication.userInfoBean.getToken()).url("https://apps.shop.example/order/cancelPaySuccess?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject objectResponse = JSONObject.parseObject(response);
                if (objectResponse.getIntValue("resultCode") == 200) {
                    toast("取消订单成功");
                    // 加载订单列表
                    getOrderList();

                } else {
                    showDialog(objectResponse.get("resultMsg").toString());
                }

            }
        });

    }
    //确认收货
    private void confirmOrder(String orderId){
        JSONObject object = new JSONObject();
        object.put("orderId", orderId);
        // On a 200 reply the list just reloads, with no toast. Network errors are ignored.
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid","")
                .addHeader("token",XMYApplication.userInfoBean.getToken()).url("https://apps.shop.example/order/confirmReceipt?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject objectResponse = JSONObject.parseObject(response);
                if (objectResponse.getIntValue("resultCode") == 200) {
                    // 加载订单列表
                    getOrderList();

                } else {
                    showDialog(objectResponse.get("resultMsg").toString());
                }

            }
        });

    }
    //默认好评
    private void defaultComment(final String orderId){
        // The builder shows the dialog at once; the text and button listeners are set on it after
        // it is already on screen.
        defaultCommentDialog = new BaseDialog.Builder(getContext())
                .setContentView(R.layout.dialog_toast)
                .setCancelable(true)
                .show();
        TextView contentText = (TextView) defaultCommentDialog.getView(R.id.content);
        contentText.setText("确定默认好评吗？");
        // The "no" button only closes the dialog; no request is sent.
        defaultCommentDialog.getView(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultCommentDialog.dismiss();
            }
        });
        // The "yes" button sends the default-comment request and closes the dialog right away. On
        // a 200 reply the order list reloads; on another code resultMsg is shown.
        defaultCommentDialog.getView(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                object.put("orderId", orderId);
                OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid","")
                        .addHeader("token",XMYApplication.userInfoBean.getToken()).url("https://apps.shop.example/comment/defComment?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                        .content(object.toString()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject objectResponse = JSONObject.parseObject(response);
                        if (objectResponse.getIntValue("resultCode") == 200) {
                            // 加载订单列表
                            getOrderList();

                        } else {
                            showDialog(objectResponse.get("resultMsg").toString());
                        }

                    }
                });
                defaultCommentDialog.dismiss();
            }
        });
    }

    /**
     * 向服务器请求宝贝相似
     */
    private void getRecommendData() {
        // The request body is an empty JSON object. As in the order actions, the token comes
        // straight from userInfoBean.
        JSONObject recommendObject = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "").addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/getGuessLikeGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(recommendObject.toString()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject recommendObject = JSONObject.parseObject(response);
                        if (recommendObject.getIntValue("resultCode") == 200) {
                            // When the reply has no data array, the grid is reset with the list it
                            // already had, so earlier items stay on screen.
                            if(recommendObject.getJSONArray("data")!=null){
                                recomendList = recommendObject.getJSONArray("data");
                                adapter.setData(recomendList);
                            }else{
                                adapter.setData(recomendList);
                            }
                        } else  if (recommendObject.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            //发送广播： 用户已经退出
                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            //0表示未登录
                            bundle.putSerializable("isLogin", "0");
                            intent.putExtras(bundle);
                            // The broadcast is sent only while the fragment is still attached.
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(intent);
                            }
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        }else {
                            showDialog(recommendObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    //猜你喜欢

    private  void getLikeData() {
        // Handled like getRecommendData but from a different endpoint. Both write recomendList and
        // the same adapter, so whichever reply arrives last fills the grid.
        JSONObject recommendObject = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "").addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/common/getAppSeriousGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(recommendObject.toString()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject recommendObject = JSONObject.parseObject(response);
                        if (recommendObject.getIntValue("resultCode") == 200) {
                            if(recommendObject.getJSONArray("data")!=null){
                                recomendList = recommendObject.getJSONArray("data");
                                adapter.setData(recomendList);
                            }else{
                                adapter.setData(recomendList);
                            }
                        } else if (recommendObject.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            //发送广播： 用户已经退出
                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            //0表示未登录
                            bundle.putSerializable("isLogin", "0");
                            intent.putExtras(bundle);
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(intent);
                            }
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        }else {
                            showDialog(recommendObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    private void getCommentData(){
        // The request body is an empty JSON object. The progress shown here is hidden in both
        // callbacks.
        showProgress(true);
        JSONObject object = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid","")
                .addHeader("token",XMYApplication.userInfoBean.getToken()).url("https://apps.shop.example/comment/getCommendNew?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
                toast("网络异常，请稍后重试");
            }
            @Override
            public void onResponse(String response, int id) {
                dialog.hide();
                JSONObject objectResponse = JSONObject.parseObject(response);
                if(objectResponse.getIntValue("resultCode") == 200){
                    // When the data array is missing, nothing changes: the comment list and all
                    // view visibility stay as before.
                    JSONArray jsonArray = objectResponse.getJSONArray("data");
                    if(jsonArray != null){
                        // Unlike getOrderList's plain Gson, this parser registers the project's
                        // NullStringEmptyTypeAdapterFactory before reading CommentListBean.
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory())
                                .create();
                        mCommentListBean = gson.fromJson(response, CommentListBean.class);
                        List<CommentListBean.DataBean>  newList = new ArrayList<>();
                       // The rows are copied into a new list, so the adapter gets a list of its
                       // own instead of the bean's list.
                       for (CommentListBean.DataBean dataBean:mCommentListBean.getData()
                               ) {
                            newList.add(dataBean);
                        }
                        orderCommentListAdapter.setNewData(newList);
                        // This toggles mRecyclerView, the comment list, rather than recycleOrder,
                        // together with the shared empty views.
                        if (newList.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            tv_no_order.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_order.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }
}
