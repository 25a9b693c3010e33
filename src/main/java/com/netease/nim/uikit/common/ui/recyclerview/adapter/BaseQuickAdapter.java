/*
 * Base of the list adapters: it owns the data list and row inflation, and maps adapter positions
 * to data positions by subtracting getHeaderCount, which subclasses raise to put rows before the
 * data. Row creation goes through onCreateDefViewHolder and binding through convert. convert also
 * receives whether the list is moving, tracked by a scroll listener added in the constructor.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the kit's lists: one row layout per item, bound by convert with the item, its
 * position in the data and whether the list is scrolling.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public int mLayoutResId;
    public List<T> mData;
    public RecyclerView recyclerView;
    /**
     * Rows appear without an animation once this is off.
     */
    public boolean openAnimation = true;
    public boolean isScrolling;

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.recyclerView = recyclerView;
        // A null list is replaced by an empty one; a given list is kept as is, so the caller's
        // later changes show in the adapter.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
        // recyclerView must not be null; its context supplies the inflater.
        this.mContext = recyclerView.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // True while dragging or settling, false once the list is idle.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    public abstract void convert(K holder, T item, int position, boolean isScrolling);

    public List<T> getData() {
        return mData;
    }

    public void closeLoadAnimation() {
        openAnimation = false;
    }

    /**
     * Rows the adapter shows before the data (0 here).
     */
    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With one header, position 4 asks for the type of data index 3.
        return getDefItemViewType(position - getHeaderCount());
    }

    public int getDefItemViewType(int dataPosition) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public K createBaseViewHolder(View view) {
        // Unchecked: a subclass whose K is narrower than BaseViewHolder must override this, or
        // using the holder as K fails with ClassCastException.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int dataPosition = position - getHeaderCount();
        // Passes the scrolling flag as it stands at bind time.
        convert(holder, mData.get(dataPosition), dataPosition, isScrolling);
    }
}
