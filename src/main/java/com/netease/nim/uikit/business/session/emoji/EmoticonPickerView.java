/*
 * Shows every EmojiManager emoji in a six-column grid through an inline adapter whose item is the
 * code text. A tap sends that code to the listener given to show, which InputPanel sets to itself.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * The emoji of EmojiManager in a grid; a tap hands the emoji's code to the listener.
 */
public class EmoticonPickerView extends GridView {

    /**
     * Null until show is called, so taps before that do nothing.
     */
    public IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        super(context);
        init();
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Twelve emoji in six columns make two rows.
        setNumColumns(6);
        setGravity(Gravity.CENTER);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EmojiManager.getDisplayCount();
            }

            @Override
            public Object getItem(int position) {
                return EmojiManager.getDisplayText(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when it is an ImageView; otherwise a new one is created.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                // Each cell is 40dp square, converted to pixels for the screen's density.
                int size = ScreenUtil.dip2px(40);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                view.setImageDrawable(EmojiManager.getDisplayDrawable(getContext(), position));
                return view;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Sends the code text, e.g. "[微笑]" for position 0, not the position.
                    listener.onEmojiSelected(EmojiManager.getDisplayText(position));
                }
            }
        });
    }

    /**
     * Replaces any earlier listener and only makes the grid visible; hiding is left to the caller,
     * e.g. InputPanel.hideEmojiLayout.
     */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        setVisibility(View.VISIBLE);
    }
}
