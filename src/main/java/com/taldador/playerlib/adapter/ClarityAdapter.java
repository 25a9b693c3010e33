/*
 * Shows a list of named quality options built from a name-to-integer map and reports a tapped
 * row's name and number to an OnClarityClickListener. The constructor turns the map into FileItem
 * rows once, marks the rows whose value equals currentValue, and sorts them. Binding colours
 * marked rows blue and the rest white. A tap does not move the highlight, so the marked rows stay
 * fixed for the adapter's lifetime.
 */
package com.taldador.playerlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.R;
import app.common.listener.FileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ClarityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read only by buildItems; a null map leaves the list empty and getItemCount returns 0.
     */
    public final Map<String, Integer> values;
    /**
     * Final, so the highlighted rows are decided once in the constructor and never change.
     */
    public final int currentValue;
    public Context context;
    public List<FileItem> items;
    public OnClarityClickListener listener;

    public ClarityAdapter(Context context, Map<String, Integer> values, int currentValue) {
        this.context = context;
        this.currentValue = currentValue;
        this.values = values;
        items = new ArrayList<>();
        buildItems();
    }

    /**
     * Runs only from the constructor, after items has been created. It appends one row per map key
     * in the map's own iteration order, then reorders them.
     */
    private void buildItems() {
        if (values != null) {
            for (String name : values.keySet()) {
                Integer value = values.get(name);
                // The Integer is unboxed and compared by value, so every entry that shares
                // currentValue is marked; if none match, no row is highlighted.
                boolean isSelected = value == currentValue;
                FileItem item = new FileItem(name, value, isSelected);
                items.add(item);
            }
            if (items.size() > 0) {
                // Orders rows by getProgressText() in descending compareTo order, with o2 compared
                // against o1.
                Collections.sort(items, (o1, o2) -> o2.getProgressText().compareTo(o1.getProgressText()));
            }
        }
    }

    public void setListener(OnClarityClickListener listener) {
        this.listener = listener;
    }

    public interface OnClarityClickListener {
        void onClaritySelected(String clarityName, int clarityValue);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileItem item = items.get(position);
        // Skips a null entry and leaves that row's view as it was last bound.
        if (item == null) return;

        ClarityViewHolder clarityViewHolder = (ClarityViewHolder) holder;
        clarityViewHolder.label.setText(item.getName());

        // Marked rows use the blue accent and all others white. Both branches set a colour, so a
        // recycled view never keeps the previous row's colour.
        if (item.isSelected()) {
            clarityViewHolder.label.setTextColor(Color.parseColor("#456EFF"));
        } else {
            clarityViewHolder.label.setTextColor(Color.parseColor("#FFFFFF"));
        }

        clarityViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only reports the choice, with the row's name and getProgress(); the listener
                    // decides what to do. With no listener set, a tap does nothing.
                    listener.onClaritySelected(item.getName(), item.getProgress());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_speed_txt, parent, false);
        return new ClarityViewHolder(view);
    }

    public static class ClarityViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView label;

        public ClarityViewHolder(View itemView) {
            super(itemView);
            // Uses the same row layout and view ids as SpeedAdapter.
            container = (LinearLayout) itemView.findViewById(R.id.speed_main);
            label = (TextView) itemView.findViewById(R.id.tv_speed);
        }
    }
}
