/*
 * Builds each cell in code as a FrameLayout holding a picture, a "+" label and a delete mark.
 * onBindViewHolder shows either the label or the picture with its mark. Because cells are
 * recycled, every bind resets the visibility and the click listeners left from earlier use.
 * Deleting removes the item from the caller's list and redraws everything, so the add cell comes
 * back once the count drops below selectMax.
 */
package com.app.xmy.selectimage;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a form: one cell per picked picture, each with a delete mark that takes it out of
 * the list, then an add cell while fewer than selectMax are picked; tapping the add cell calls
 * onAddPicClick. The list given to setList is changed in place.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick(int position);
    }

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on picked pictures; it only decides whether the add cell exists and never trims the
     * list.
     */
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // With 3 of 9 picked this gives 4 cells, the last being the add cell; with 9 of 9 it gives
        // 9 cells and no add cell. A list longer than selectMax is still shown in full.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    private boolean isAddCell(int position) {
        // True only for the extra cell, which exists only while the list holds fewer than
        // selectMax pictures.
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Pixels per dp, cast to int; at density 3.0 the 80 dp cell is 240 px tall and the padding
        // is 12 px.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80 * dp));
        cell.setPadding(4 * dp, 4 * dp, 4 * dp, 4 * dp);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView add = new TextView(context);
        add.setText("+");
        add.setTextSize(32);
        add.setTextColor(Color.GRAY);
        add.setGravity(Gravity.CENTER);
        cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added last, so in the FrameLayout it draws above the picture in the top-end corner.
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextSize(16);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.parseColor("#99000000"));
        delete.setGravity(Gravity.CENTER);
        cell.addView(delete, new FrameLayout.LayoutParams(20 * dp, 20 * dp, Gravity.TOP | Gravity.END));
        return new ViewHolder(cell, image, add, delete);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddCell(position)) {
            // Clears a picture a recycled holder may still show from an earlier position.
            holder.image.setImageDrawable(null);
            holder.add.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            // Reads the position when tapped rather than when bound, because the cell may have
            // moved since.
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick(holder.getAdapterPosition()));
        } else {
            LocalMedia media = list.get(position);
            holder.add.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            // Drops an add listener this holder may carry from being an add cell before.
            holder.itemView.setOnClickListener(null);
            Glide.with(context).load(picturePath(media)).centerCrop().into(holder.image);
            holder.delete.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a row, for example during a
                // pending data change, so nothing is removed.
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes from the same list object the caller passed to setList, so the caller
                // sees the deletion too.
                list.remove(index);
                notifyDataSetChanged();
            });
        }
    }

    /** The compressed picture if there is one, else the cropped one, else the original. */
    private static String picturePath(LocalMedia media) {
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        if (media.isCut()) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    /**
     * Keeps the three child views so binding never has to look them up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView add;
        final TextView delete;

        ViewHolder(View itemView, ImageView image, TextView add, TextView delete) {
            super(itemView);
            this.image = image;
            this.add = add;
            this.delete = delete;
        }
    }
}
