package com.app.xmy.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.xmy.R;
import com.app.xmy.bean.CommentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Builds one editable review row for each bought item, with a picture, a name, a comment EditText
 * and a MaterialRatingBar. Text the user types is sent to the CommentCallback together with the
 * row position and the field index 1. Rating changes are written straight into the bean's star and
 * set a matching word in tv_status. On each bind the EditText shows item.getComment() and the bar
 * shows item.getStar().
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean.DataBean.GoodsBean, BaseViewHolder> {

    private CommentCallback mCommentCallback;

    public CommentAdapter(int layoutResId, @Nullable List<CommentBean.DataBean.GoodsBean> data, CommentCallback commentCallback) {
        super(layoutResId, data);

        mCommentCallback = commentCallback;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentBean.DataBean.GoodsBean item) {

        //商品图片
        ImageView iconView = helper.getView(R.id.iv_icon);
        // The default product image shows while the picture loads and again if the load fails.
        Glide.with(mContext).load(item.getImgurl()).error(R.mipmap.default_product).placeholder(R.mipmap.default_product).into(iconView);

        //商品名字
        helper.setText(R.id.tv_name, item.getGoodsName());

        //商品评论
        final EditText et_comment = helper.getView(R.id.et_comment);
        // The row position at bind time is stored in the tag, and the watcher reads it back when
        // it reports text.
        et_comment.setTag(helper.getPosition());

        // A new watcher is made on each bind, and only afterTextChanged does any work.
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text changes are reported only while this field has focus, so text set by the
                // program does not count as user input.
                if (et_comment.hasFocus()) {
                    int tag = (int) et_comment.getTag();
                    // The CommentCallback is used as a raw type here, and a String is passed as
                    // the comment. The third argument, 1, is the value this adapter uses for
                    // whichEditText.
                    mCommentCallback.callback(et_comment.getText().toString(), tag, 1);
                }

            }
        };

        // The watcher is attached only while the field has focus. The setText call below therefore
        // runs with no watcher on this field and sends nothing to the callback.
        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    et_comment.addTextChangedListener(watcher);

                } else {
                    et_comment.removeTextChangedListener(watcher);
                }
            }
        });

        et_comment.setText(item.getComment());

        //商品评分
        MaterialRatingBar materialRatingBar = helper.getView(R.id.ratingBar);
        // A recycled row still holds the listener of the goods it showed before, which setRating
        // would fire; it is taken off first.
        materialRatingBar.setOnRatingChangeListener(null);
        // The star is turned into a float through its string form. For example, a star of 4
        // becomes "4" and then 4.0f.
        materialRatingBar.setRating(Float.parseFloat(String.valueOf(item.getStar())));
        materialRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {


                // The float is matched by its string form, so a rating of 3 gives "3.0" and
                // selects "一般". A rating that is not a whole number, or 0, matches no case and
                // leaves the text unchanged.
                switch (String.valueOf(rating)) {

                    case "1.0":

                        helper.setText(R.id.tv_status, "非常差");
                        break;
                    case "2.0":

                        helper.setText(R.id.tv_status, "差");
                        break;
                    case "3.0":

                        helper.setText(R.id.tv_status, "一般");
                        break;
                    case "4.0":

                        helper.setText(R.id.tv_status, "好");
                        break;
                    case "5.0":

                        helper.setText(R.id.tv_status, "非常好");
                        break;
                }

                // The cast drops the fraction, so a rating of 3.5 is stored as 3.
                item.setStar((int) rating);

            }
        });

    }
}
