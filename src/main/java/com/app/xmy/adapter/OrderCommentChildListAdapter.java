/*
 * Binds one goods line of a comment entry, showing its picture, name, price and a fixed rating
 * label. The comment text and the reply are each shown only when non-empty. BaseQuickAdapter calls
 * convert once per item with that row's holder.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.CommentListBean;
import com.app.xmy.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderCommentChildListAdapter extends BaseQuickAdapter<CommentListBean.DataBean.CommentGoodsBean, BaseViewHolder> {
    Context mContext;
int width;
    public OrderCommentChildListAdapter(Context context, int layoutResId, @Nullable List<CommentListBean.DataBean.CommentGoodsBean> commentGoodsBeanList) {
        super(layoutResId, commentGoodsBeanList);
        mContext=context;
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.DataBean.CommentGoodsBean commentGoodsBean) {

        ImageView imageView = helper.getView(R.id.iv_icon);
        // Shows the default product image both while loading and if loading fails.
        Glide.with(mContext).load(commentGoodsBean.getPath())
                .error(R.mipmap.default_product).placeholder(R.mipmap.default_product).into(imageView);

        helper.setText(R.id.tv_name, commentGoodsBean.getName())
                .setText(R.id.tv_price, "￥" + commentGoodsBean.getPrice());

        commentGoodsBean.getCommentStar().hashCode();
        // The label is always 已好评, whatever star value the goods carries.
        helper.setText(R.id.tv_level,"已好评");

        TextView textView=helper.getView(R.id.tv_comment);
        // Comment content and reply must be non-null, because equals is called on them. An empty
        // string hides the text view or the whole reply block. Setting visibility in both branches
        // keeps a recycled row from showing the previous item's state.
        if (!commentGoodsBean.getCommentConten().equals("")){
            textView.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_comment,commentGoodsBean.getCommentConten());
        }
        else {
            textView.setVisibility(View.GONE);

        }

        LinearLayout linearLayout=helper.getView(R.id.ll_reply);
        if (!commentGoodsBean.getReply().equals("")){
            linearLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply,commentGoodsBean.getReply());
        }
        else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
