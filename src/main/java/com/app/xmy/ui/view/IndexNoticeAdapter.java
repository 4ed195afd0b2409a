/*
 * Serves the notices of a List it keeps by reference. getView reuses a passed-in TextView or
 * builds a styled one, then binds the title. It also sets a click handler that starts the detail
 * screen with that notice's id.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.HomeDataBean;
import com.app.xmy.ui.activity.NewsDetailActivity;

import java.util.List;

/**
 * Rows of the home page's NoticeView: one line per notice with its title; a tap opens that news
 * item in NewsDetailActivity, which reads its id from the "newsId" extra.
 */
public class IndexNoticeAdapter extends BaseAdapter {
    private final List<HomeDataBean.TdNewsBean> list;
    private final Context context;

    public IndexNoticeAdapter(List<HomeDataBean.TdNewsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeDataBean.TdNewsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not notice ids; the notice id goes only into the Intent.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView must be a TextView made by this adapter, because it is cast without a check.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // Styling is set only when the view is new: one line cut with an ellipsis at the end,
            // 13sp, vertically centred.
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_font_black));
        }
        final HomeDataBean.TdNewsBean notice = list.get(position);
        // Text and listener are set on every call because a reused view may have shown another
        // notice; the listener captures this call's notice.
        textView.setText(notice.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("newsId", notice.getId());
                // The screen is started from the context given to the constructor.
                context.startActivity(intent);
            }
        });
        return textView;
    }
}
