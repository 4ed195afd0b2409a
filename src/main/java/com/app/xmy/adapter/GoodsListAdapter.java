/*
 * Shows a product list in a RecyclerView, either as rows or as grid cells depending on the type
 * field set through setType, and shows a single empty placeholder when the JSON array has no
 * entries. getItemCount and getItemViewType both report that placeholder case, so
 * onCreateViewHolder inflates the empty layout for it and onBindViewHolder leaves it untouched.
 * For each product, binding reads the name, image, price, counts and promotion texts from its JSON
 * object and fills the matching holder. Taps are forwarded by position to the ItemClickListener.
 * changTVsize renders prices with a smaller currency sign and decimal part.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.view.TagTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 描述页面表格类型内容
 */

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Product objects in display order, replaced wholesale by setData; size() is called on it
     * without a null check, so it must never be null.
     */
    private JSONArray dataList;
    private Context context;
    /**
     * Must be set through setItemClickListener before any item can be tapped, because the click
     * handlers call it directly.
     */
    private int type = 0;//1:grid 0:Linear
    private ItemClickListener itemClickListener;

    public GoodsListAdapter(Context context, JSONArray list) {
        this.context = context;
        dataList = list;
    }

    /**
     * Changes what getItemViewType and onBindViewHolder report from the next layout pass on; 0
     * selects rows, 1 selects grid cells.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 3 for the lone placeholder item, otherwise the current type, so every item in a
     * non-empty list shares one layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.size() == 0) {
            return 3;
        } else {
            return type;
        }

    }

    /**
     * An empty array still reports one item so the placeholder can be shown; for example 0
     * products gives 1 and 5 products gives 5.
     */
    @Override
    public int getItemCount() {
        if (dataList.size() == 0) {
            return 1;
        } else {
            return dataList.size();
        }
    }


    /**
     * Keeps the given array by reference and redraws every item.
     */
    public void setData(JSONArray list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 maps to the row layout, 3 to the placeholder, and any other value to the
        // grid layout.
        if (viewType == 0) {//线性表格
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_list_type_item_new, parent, false);
            LinearViewHolder holder = new LinearViewHolder(view);
            return holder;
        } else if (viewType == 3) {//空视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);

            // The placeholder needs no view lookups, so an empty anonymous subclass of the
            // abstract ViewHolder is enough.
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
            };
            return viewHolder;

        } else {//方格表格
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_grid_type_item_new, parent, false);
            GridViewHolder holder = new GridViewHolder(view);
            return holder;

        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Branches on the type field and the array size rather than on the holder's view type;
        // with an empty array neither branch runs, so the placeholder keeps its inflated content.
        if (type == 0 && dataList.size() > 0) {//线性表格
            final JSONObject jsonObject = dataList.getJSONObject(position);
            LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
            // Tags shown next to the name: holds the category name when it is non-empty, otherwise
            // stays empty so no tag is drawn.
            List<String> list = new ArrayList<>();

            if (!TextUtils.isEmpty(jsonObject.getString("typeName"))) {
                list.add(jsonObject.getString("typeName"));
            }
            // Presence of the key decides, so a "name" key holding null still wins over fullName.
            if (jsonObject.containsKey("name")) {
                linearViewHolder.tvName.setContentAndTag(jsonObject.getString("name"), list);
            }else {
                linearViewHolder.tvName.setContentAndTag(jsonObject.getString("fullName"), list);
            }
            // Loads the product image, falls back to the default banner on failure, and caches the
            // resized result on disk.
            Glide
                    .with(context)
                    .load(jsonObject.getString("imgPath"))
                    .error(R.mipmap.default_banner)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(linearViewHolder.iv_picture);
            // Activity type 3 marks a points product: the raw price plus a points suffix, without
            // resizing. Any other or missing activity type gets a currency sign and goes through
            // changTVsize.
            if (jsonObject.containsKey("activityType")) {
                if (jsonObject.getIntValue("activityType") == 3) {//积分商品
                    linearViewHolder.tv_price.setText(jsonObject.getString("price") + "积分");
                } else {
                    linearViewHolder.tv_price.setText(changTVsize("￥" + jsonObject.getString("price")));
                }
            } else {
                linearViewHolder.tv_price.setText(changTVsize("￥" + jsonObject.getString("price")));
            }

            // A missing comment count or deal count is shown as 0 instead of the word null.
            if (jsonObject.getInteger("sumComment") == null) {
                linearViewHolder.tv_comment.setText(0 + "条评论");
            } else {
                linearViewHolder.tv_comment.setText(jsonObject.getInteger("sumComment") + "条评论");
            }
            if (jsonObject.getInteger("sumDeal") == null) {
                linearViewHolder.tv_sale.setText("累计成交 " + 0 + "笔");
            } else {
                linearViewHolder.tv_sale.setText("累计成交 " + jsonObject.getInteger("sumDeal") + "笔");
            }

            // The handler captures the position passed to this bind call and hands it to
            // itemClickCallBack.
            linearViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.itemClickCallBack(position);
                }
            });
            // Only the row layout has a cart icon; its tap goes to addShoppingCart with the same
            // bound position.
            linearViewHolder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.addShoppingCart(position);
                }
            });
            // The promotion label is hidden when activityContent is missing or empty, and
            // otherwise shows that text.
            if (jsonObject.getString("activityContent") != null) {
                if (TextUtils.isEmpty(jsonObject.getString("activityContent"))) {
                    linearViewHolder.tv_tag.setVisibility(View.GONE);
                } else {
                    linearViewHolder.tv_tag.setText(jsonObject.getString("activityContent"));
                    linearViewHolder.tv_tag.setVisibility(View.VISIBLE);
                }
            } else {
                linearViewHolder.tv_tag.setVisibility(View.GONE);
            }
            // buyContent drives two views together: both are hidden when it is missing or empty,
            // and both are shown when it has text.
            if (jsonObject.getString("buyContent") != null) {
                if (TextUtils.isEmpty(jsonObject.getString("buyContent"))) {
                    linearViewHolder.tv_tag1.setVisibility(View.GONE);
                    linearViewHolder.tv_tag_desc.setVisibility(View.GONE);

                } else {
                    linearViewHolder.tv_tag_desc.setText(jsonObject.getString("buyContent"));
                    linearViewHolder.tv_tag1.setVisibility(View.VISIBLE);
                    linearViewHolder.tv_tag_desc.setVisibility(View.VISIBLE);
                }
            } else {
                linearViewHolder.tv_tag1.setVisibility(View.GONE);
                linearViewHolder.tv_tag_desc.setVisibility(View.GONE);
            }
        } else if (type == 1 && dataList.size() > 0) {
            final JSONObject jsonObject = dataList.getJSONObject(position);
            List<String> list = new ArrayList<>();

            if (!TextUtils.isEmpty(jsonObject.getString("typeName"))) {
                list.add(jsonObject.getString("typeName"));
            }


            // The cast holds because view type 1 is neither 0 nor 3 and so is inflated as a
            // GridViewHolder.
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            gridViewHolder.tvName.setContentAndTag(jsonObject.getString("name"), list);

            if (jsonObject.containsKey("name")) {
                gridViewHolder.tvName.setContentAndTag(jsonObject.getString("name"), list);
            }else {
                gridViewHolder.tvName.setContentAndTag(jsonObject.getString("fullName"), list);
            }

            Glide
                    .with(context)
                    .load(jsonObject.getString("imgPath"))
                    .error(R.mipmap.default_banner)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(gridViewHolder.iv_picture);
            if (jsonObject.containsKey("activityType")) {
                if (jsonObject.getIntValue("activityType") == 3) {//积分商品
                    gridViewHolder.tv_price.setText(jsonObject.getString("price") + "积分");
                } else {
                    gridViewHolder.tv_price.setText(changTVsize("￥" + jsonObject.getString("price")));
                }
            } else {
                gridViewHolder.tv_price.setText(changTVsize("￥" + jsonObject.getString("price")));
            }
            gridViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.itemClickCallBack(position);
                }
            });
            if (jsonObject.getString("activityContent") != null) {
                if (TextUtils.isEmpty(jsonObject.getString("activityContent"))) {
                    gridViewHolder.tv_tag.setVisibility(View.GONE);
                } else {
                    gridViewHolder.tv_tag.setText(jsonObject.getString("activityContent"));
                    gridViewHolder.tv_tag.setVisibility(View.VISIBLE);
                }
            } else {
                gridViewHolder.tv_tag.setVisibility(View.GONE);
            }

            if (jsonObject.getString("buyContent") != null) {
                if (TextUtils.isEmpty(jsonObject.getString("buyContent"))) {
                    gridViewHolder.tv_tag1.setVisibility(View.GONE);
                    gridViewHolder.tv_tag_desc.setVisibility(View.GONE);
                } else {
                    gridViewHolder.tv_tag_desc.setText(jsonObject.getString("buyContent"));
                    gridViewHolder.tv_tag1.setVisibility(View.VISIBLE);
                    gridViewHolder.tv_tag_desc.setVisibility(View.VISIBLE);
                }
            } else {
                gridViewHolder.tv_tag1.setVisibility(View.GONE);
                gridViewHolder.tv_tag_desc.setVisibility(View.GONE);
            }


            if (jsonObject.getInteger("sumComment") == null) {
                gridViewHolder.tv_comment.setText(0 + "条评论");
            } else {
                gridViewHolder.tv_comment.setText(jsonObject.getInteger("sumComment") + "条评论");
            }
            if (jsonObject.getInteger("sumDeal") == null) {
                gridViewHolder.tv_sale.setText("累计成交 " + 0 + "笔");
            } else {
                gridViewHolder.tv_sale.setText("累计成交 " + jsonObject.getInteger("sumDeal") + "笔");
            }
        }


    }

    /**
     * Builds a price text whose first character and whole decimal part are drawn at 60% size; for
     * example "￥12.50" shrinks index 0 and indices 3 to 6 (".50"), leaving "12" at full size.
     */
    public static SpannableString changTVsize(String content) {
        SpannableString spannableString = new SpannableString(content);
        // The span always covers index 0 whenever the sign occurs anywhere in the string, so
        // callers put the sign first.
        if (content.contains("￥")) {
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(relativeSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体

        }

        // indexOf finds the first dot, and everything from that dot to the end is shrunk; a price
        // without a dot keeps all of its digits at full size.
        if (content.contains(".")) {
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(relativeSizeSpan, content.indexOf("."), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体

        }

        return spannableString;
    }

    //线性表格
    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        private TagTextView tvName;
        private TextView tv_sale;
        private TextView tv_comment;
        private ImageView iv_picture;
        private ImageView iv_left;
        private ImageView iv_right;
        private TextView tv_price;
        private ConstraintLayout ll_content;
        private ImageView iv_add_cart;
        private TextView tv_tag;
        private TextView tv_tag1;
        private TextView tv_tag_desc;

        /**
         * Resolves the row layout's views once per holder; the ids must exist in
         * adapter_goods_list_type_item_new.
         */
        public LinearViewHolder(View itemView) {
            super(itemView);
            tvName = (TagTextView) itemView.findViewById(R.id.tv_name);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);

            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            ll_content = (ConstraintLayout) itemView.findViewById(R.id.ll_content);
            iv_add_cart = (ImageView) itemView.findViewById(R.id.iv_add_cart);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_tag_desc = (TextView) itemView.findViewById(R.id.tv_tag_desc);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
        }
    }

    //方格表格
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        private TagTextView tvName;
        private TextView tv_sale;
        private TextView tv_comment;
        private ImageView iv_picture;
        private TextView tv_price;
        private ConstraintLayout ll_content;
        private TextView tv_tag;
        private TextView tv_tag1;
        private TextView tv_tag_desc;
        private ImageView iv_right;
        private ImageView iv_left;

        /**
         * The grid layout uses goods_name and goods_price for the name and price views, while the
         * other ids match those of the row layout.
         */
        public GridViewHolder(View itemView) {
            super(itemView);
            tvName = (TagTextView) itemView.findViewById(R.id.goods_name);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            tv_price = (TextView) itemView.findViewById(R.id.goods_price);
            ll_content = (ConstraintLayout) itemView.findViewById(R.id.ll_content);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_tag_desc = (TextView) itemView.findViewById(R.id.tv_tag_desc);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);

        }
    }

    /**
     * Replaces any earlier listener; both callbacks go to this single instance.
     */
    public void setItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }


    /**
     * itemClickCallBack receives the position of a tapped item in either layout; addShoppingCart
     * is only triggered by the row layout's cart icon.
     */
    public interface ItemClickListener {
        void itemClickCallBack(int postion);

        void addShoppingCart(int postion);
    }


}
