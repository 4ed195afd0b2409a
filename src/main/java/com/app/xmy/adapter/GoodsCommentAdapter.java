/*
 * Lists goods reviews from a fastjson JSONArray of comment objects. Each row shows a round header
 * image, the reviewer name, a star rating, the review time and the text. getView reuses rows
 * through a ViewHolder in the view tag and reads every field by key from the row's JSON object.
 * The rating view is made non-clickable on every bind, so it only displays the stored score.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.ui.view.RatingBar;
import com.app.xmy.util.DateUtil;
import com.app.xmy.util.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray list;
    private List<String> commentPicList;
    private LayoutInflater inflater;
    private CommentPicAdapter adapter;

    public GoodsCommentAdapter(Context mContext, JSONArray list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show until setData supplies one.
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the JSON element when a list exists, and falls back to the position itself
        // otherwise.
        if (list != null)
            return list.get(position);
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(JSONArray list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View _convertView = convertView;
        ViewHolder holder;
        JSONObject jsonObject = list.getJSONObject(position);

        if (_convertView == null) {
            holder = new ViewHolder();
            _convertView = inflater.inflate(R.layout.adapter_goods_comment_list_item, null);
            holder.userImage = (ImageView)_convertView.findViewById(R.id.comment_header);
            holder.commentLevel = (RatingBar)_convertView.findViewById(R.id.comment_level);
            holder.userNick = (TextView)_convertView.findViewById(R.id.comment_name);
            holder.commentTime = (TextView)_convertView.findViewById(R.id.comment_time);
            holder.commentContent = (TextView)_convertView.findViewById(R.id.comment_content);
            holder.commentImages = (CustomGridView)_convertView.findViewById(R.id.grid_comment);
            _convertView.setTag(holder);
        } else holder = (ViewHolder)_convertView.getTag();

        Glide.with(mContext).load("")
                .error(R.mipmap.default_header)
                .transform(new GlideCircleTransform(mContext))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.userImage);

        holder.userNick.setText(jsonObject.getString("userName"));
        holder.commentLevel.setClickable(false);
        // commentStar is read as text and parsed, so "4.5" gives 4.5 stars and a missing key gives
        // 0. Any value present must be numeric for parseFloat to succeed.
        if (jsonObject.getString("commentStar") != null){
            holder.commentLevel.setStar(Float.parseFloat(jsonObject.getString("commentStar")));
        } else {
            holder.commentLevel.setStar(0.0f);
        }
        // auditTime is divided by 1000 with long division before DateUtil.formatTime receives it,
        // so 12345 becomes 12.
        holder.commentTime.setText(DateUtil.formatTime(jsonObject.getLong("auditTime") / 1000));
        holder.commentContent.setText(jsonObject.getString("commentConten"));

        return _convertView;
    }

    private class ViewHolder{
        ImageView userImage;
        TextView userNick;
        RatingBar commentLevel;
        TextView commentTime;
        TextView commentContent;
        CustomGridView commentImages;
    }

}
