/*
 * Adds a top loading row to BaseQuickAdapter by reporting one header while fetching is enabled,
 * which shifts every data position by getHeaderCount. Binding that row starts a fetch, and the
 * fetching flag together with the LoadMoreView status keeps one request in flight at a time. The
 * owner answers with fetchMoreComplete, which re-arms the row, or fetchMoreEnd, which stops it and
 * can remove it.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.loadmore.LoadMoreView;

import java.util.List;

/**
 * A list that fetches older items at its top: once a fetch listener is set, a loading row leads
 * the data, and showing it asks the listener for more; fetchMoreComplete and fetchMoreEnd put the
 * fetched items before the data (fetchMoreEnd also tells that there are no more).
 */
public abstract class BaseFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    /**
     * View type of the loading row, checked before any data type.
     */
    public static final int FETCHING_VIEW = 0x00001111;

    public LoadMoreView fetchMoreView;
    public LoadMoreView loadMoreView;
    public RequestFetchMoreListener requestFetchMoreListener;
    public boolean fetchMoreEnable;
    public boolean fetching;

    public BaseFetchLoadAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        super(recyclerView, layoutResId, data);
    }

    public void setFetchMoreView(LoadMoreView fetchMoreView) {
        this.fetchMoreView = fetchMoreView;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        requestFetchMoreListener = listener;
        // Both parts are needed, so setFetchMoreView must come before this call or no loading row
        // appears.
        fetchMoreEnable = listener != null && fetchMoreView != null;
        // The item count changes by the header, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderCount() {
        return fetchMoreEnable ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return FETCHING_VIEW;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FETCHING_VIEW) {
            return createBaseViewHolder(mLayoutInflater.inflate(fetchMoreView.getLayoutId(), parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == FETCHING_VIEW) {
            fetchMoreView.convert(holder);
            // Only a bind while idle starts a fetch: fetching blocks repeats until an answer
            // arrives, and STATUS_END from fetchMoreEnd blocks it until fetchMoreComplete resets
            // the status.
            if (!fetching && fetchMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                fetching = true;
                fetchMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                fetchMoreView.convert(holder);
                // The request is posted rather than called here, so a listener that changes the
                // data does so after this bind, not during RecyclerView's layout pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked because the listener may have been cleared before the post
                        // runs.
                        if (requestFetchMoreListener != null) {
                            requestFetchMoreListener.onFetchMoreRequested();
                        }
                    }
                });
            }
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * The fetched items, in list order, go before the data; more may be fetched.
     */
    public void fetchMoreComplete(List<T> data) {
        addFetched(data);
        fetching = false;
        if (fetchMoreView != null) {
            fetchMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        // A full refresh, since every data position moved by the number of items added.
        notifyDataSetChanged();
    }

    /**
     * The last fetched items go before the data and fetching ends; gone hides the loading row.
     */
    public void fetchMoreEnd(List<T> data, boolean gone) {
        addFetched(data);
        fetching = false;
        if (fetchMoreView != null) {
            fetchMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        }
        if (gone) {
            // Drops the header, so getHeaderCount becomes 0 and every data row moves up by one
            // position.
            fetchMoreEnable = false;
        }
        notifyDataSetChanged();
    }

    private void addFetched(List<T> data) {
        if (data != null && !data.isEmpty()) {
            // Inserted at 0 in their own order: data [c, d] plus fetched [a, b] becomes [a, b, c,
            // d].
            mData.addAll(0, data);
        }
    }

    /**
     * The adapter position of the last item of the data (-1 plus the header when it is empty).
     */
    public int getBottomDataPosition() {
        // E.g. with the loading row and 5 items: 1 + 5 - 1 = 5.
        return getHeaderCount() + mData.size() - 1;
    }

    /**
     * Redraws the row of the item at this index of the data.
     */
    public void notifyDataItemChanged(int dataIndex) {
        // E.g. data index 2 is adapter position 3 while the loading row shows.
        notifyItemChanged(getHeaderCount() + dataIndex);
    }
}
