/*
 * Binds posted review beans into rows. Each row shows a round avatar made by GlideCircleTransform,
 * the audit time, the comment content, a reply block only when there is reply text, and the user
 * name. When the user name is exactly eleven digits, its middle four digits are masked.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.xmy.R;
import com.app.xmy.bean.CommentNewBean;
import com.app.xmy.util.DateUtil;
import com.app.xmy.util.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Pattern;

public class CommentNewAdapter extends BaseQuickAdapter<CommentNewBean.DataBeanX.DataBean, BaseViewHolder> {

    public CommentNewAdapter(int layoutResId, @Nullable List<CommentNewBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentNewBean.DataBeanX.DataBean item) {

        ImageView iv_protrait = helper.getView(R.id.iv_protrait);
        LinearLayout ll_reply = helper.getView(R.id.ll_reply);

        //用户头像
        Glide.with(mContext)
                .load(item.getCommentImage()).error(R.mipmap.default_header)
                .transform(new GlideCircleTransform(mContext))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_protrait);

        // A null reply and an empty reply both hide the reply block, and the visibility is set in
        // every case so a recycled row does not keep the previous state.
        if (item.getReply() != null) {

            if (TextUtils.isEmpty(item.getReply())) {
                ll_reply.setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_reply, item.getReply());
                ll_reply.setVisibility(View.VISIBLE);
            }
        } else {
            ll_reply.setVisibility(View.GONE);
        }


        // The audit time is in milliseconds and is divided down to seconds for the formatter, so
        // 1500000000000 becomes 1500000000.
        helper.setText(R.id.tv_time, DateUtil.formatTimeHasSeconds(item.getAuditTime() / 1000L))
                .setText(R.id.tv_content, item.getCommentConten());

        //正则表达式判断是否是手机号
        String regex = "[0-9]{11}";
        // Pattern.matches must match the whole string, so only a name of exactly eleven digits
        // counts, and a null name would throw.
        boolean b = Pattern.matches(regex, item.getUserName());
        if (b) {
            // The name keeps its first three and last four digits, so "12345678901" is shown as
            // "123****8901".
            helper.setText(R.id.tv_name, item.getUserName().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            helper.setText(R.id.tv_name, item.getUserName());
        }

    }


}
