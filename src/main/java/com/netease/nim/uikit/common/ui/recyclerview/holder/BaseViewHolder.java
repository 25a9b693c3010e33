/*
 * Keeps one row's root view and remembers each subview found by id, so later binds of the same row
 * skip the search through the view tree.
 */
package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the kit's lists: its views, looked up once by id and kept.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views = new SparseArray<>();

    /**
     * The item holder that binds this row, for adapters with several kinds of rows.
     */
    public RecyclerViewHolder itemHolder;

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * The cast is unchecked, so asking for a type the view doesn't have throws ClassCastException
     * where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id the row lacks caches null, so later calls search again and still return null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
