/*
 * Lists spec strings in a RecyclerView and highlights the single row whose adapter position equals
 * mPosition, drawing the rest in the normal style.
 */
package com.app.xmy.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.app.xmy.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecNewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until setmPosition is called.
     */
    private int mPosition;

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Only stores the index; the caller must refresh the adapter for the highlight to move.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public SpecNewAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_spec);
        textView.setText(item);
        if (mPosition == helper.getAdapterPosition()) {
            textView.setTextColor(Color.parseColor("#4C862B"));
            textView.setBackgroundResource(R.drawable.shape_spec_pre_new);
        } else {
            textView.setTextColor(Color.parseColor("#262626"));
            textView.setBackgroundResource(R.drawable.shape_spec_nor_new);
        }
    }
}
