/*
 * Shows five fixed playback-rate labels, from "2.0" down to "0.5", each followed by "X".
 * currentSpeed holds the index of the highlighted row, not a rate. A tap moves that index, redraws
 * every row and passes the parsed rate and its position to an OnSpeedSelectedListener.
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

import java.util.ArrayList;
import java.util.List;

public class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<String> speeds;
    public OnSpeedSelectedListener listener;
    /**
     * Compared with row positions, so it works as an index; the initializer 3.0f would select
     * "1.0", but the constructor always replaces it.
     */
    public float currentSpeed = 3.0f;

    public SpeedAdapter(Context context, int clarityIndex) {
        this.context = context;
        // The int argument is stored as the highlighted row index, for example 0 highlights "2.0".
        this.currentSpeed = clarityIndex;
        initSpeeds();
    }

    /**
     * The order is the on-screen order, and positions index this list, so reordering it changes
     * which rate each position and the stored index mean.
     */
    private void initSpeeds() {
        speeds = new ArrayList<>();
        speeds.add("2.0");
        speeds.add("1.5");
        speeds.add("1.25");
        speeds.add("1.0");
        speeds.add("0.5");
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the caller has to refresh the
     * RecyclerView before the rows disappear.
     */
    public void clearData() {
        if (speeds != null) {
            speeds.clear();
        }
    }

    public void setListener(OnSpeedSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return speeds == null ? 0 : speeds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A float-to-int comparison that matches exactly one row when currentSpeed holds a whole
        // index from 0 to 4 and no row otherwise.
        if(currentSpeed == position){
            ((SpeedViewHolder) holder).label.setTextColor(Color.parseColor("#456EFF"));
        }else{
            ((SpeedViewHolder) holder).label.setTextColor(Color.parseColor("#FFFFFF"));
        }

        ((SpeedViewHolder) holder).label.setText(speeds.get(position) + "X");
        ((SpeedViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is stored before the refresh so every rebound row sees the new
                // index. Without notifyDataSetChanged the previously highlighted row would stay
                // blue.
                currentSpeed = position;
                notifyDataSetChanged();
                if (listener != null) {
                    // The label string is parsed back into a float, for example "1.25" at position
                    // 2 gives 1.25f and 2.
                    listener.onSpeedSelected(Float.parseFloat(speeds.get(position)), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_speed_txt, parent, false);
        return new SpeedViewHolder(view);
    }

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(float speed, int position);
    }

    public static class SpeedViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView label;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.speed_main);
            label = (TextView) itemView.findViewById(R.id.tv_speed);
        }
    }
}
