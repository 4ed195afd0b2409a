// Replaces the item holder of the paged-menu library com.stx.xhb.pagemenulibrary (not served). Written from
// the app's anonymous holders (HomeFragment, SecKillActivity, ClassifyDetailFragment): the holder looks up
// its views in initView, called from the constructor, and fills them in bindView.
package com.stx.xhb.pagemenulibrary.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    public AbstractHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    /** holder is this holder; position indexes the whole list given to PageMenuLayout.setPageDatas. */
    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int position);
}
