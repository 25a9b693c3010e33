/*
 * Lets each view type bring its own layout and binder. addItemType registers both, and getViewType
 * picks a type per item. Row creation inflates the type's layout and builds a new
 * RecyclerViewHolder for it by reflection, and convert hands binding to that holder.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * A fetch-load list with several kinds of rows: each view type has its layout and the item holder
 * class that binds it; a row's item holder is made for the row (with this adapter) when the row is.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseFetchLoadAdapter<T, K> {

    public final SparseArray<Integer> layouts = new SparseArray<>();
    public final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        // 0 because layouts come from addItemType, not from one shared layout.
        super(recyclerView, 0, data);
    }

    /**
     * The view type of an item, one of those added with addItemType.
     */
    public abstract int getViewType(T item);

    public void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    @Override
    public int getDefItemViewType(int dataPosition) {
        // Receives a data index: the loading row is handled before this, and the header offset is
        // already removed, e.g. adapter position 3 arrives as 2 while the loading row shows.
        return getViewType(mData.get(dataPosition));
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every type getViewType returns must be added first; for any other type layouts.get gives
        // null, and unboxing it throws.
        K holder = createBaseViewHolder(mLayoutInflater.inflate(layouts.get(viewType), parent, false));
        holder.itemHolder = newItemHolder(holderClasses.get(viewType));
        return holder;
    }

    private RecyclerViewHolder newItemHolder(Class<? extends RecyclerViewHolder> c) {
        try {
            for (Constructor<?> constructor : c.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                // Takes the first public one-argument constructor whose parameter type accepts
                // this adapter; e.g. one declared with BaseMultiItemFetchLoadAdapter accepts any
                // subclass.
                if (params.length == 1 && params[0].isAssignableFrom(getClass())) {
                    return (RecyclerViewHolder) constructor.newInstance(this);
                }
            }
        } catch (Exception e) {
            // Reflection failures, including an exception thrown by the constructor, surface as
            // IllegalStateException naming the class.
            throw new IllegalStateException("can't make " + c.getName(), e);
        }
        throw new IllegalStateException(c.getName() + " has no constructor taking its adapter");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void convert(K holder, T item, int position, boolean isScrolling) {
        holder.itemHolder.convert(holder, item, position, isScrolling);
    }
}
