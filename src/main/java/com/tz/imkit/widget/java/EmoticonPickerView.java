/*
 * A vertical layout holding one ViewPager whose pages the inner adapter builds on demand. Each
 * page is a seven-column GridView that EmojiAdapter fills, starting from that page's first emoji
 * index. A tap is mapped back to a global index and passed to the listener either as the emoji
 * from EmojiUtils or as the "/DEL" key for a delete cell. The click handler reads the listener
 * field on each tap, so the listener can be set or replaced at any time.
 */
package com.tz.imkit.widget.java;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.emoji.EmojiAdapter;
import app.emoji.EmojiUtils;

/**
 * 表情面板：每页 27 个表情加一个删除键，左右翻页；点选交给 IEmoticonSelectedListener
 */
public class EmoticonPickerView extends LinearLayout {

    private static final int PAGE_SIZE = 27;

    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new EmojiPagerAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmoticonListener(IEmoticonSelectedListener listener) {
        this.listener = listener;
    }

    private class EmojiPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Rounds up so a partial last page still gets its own page: 100 emojis give (100 + 26)
            // / 27 = 4 pages.
            return (EmojiUtils.getEmojiCount() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int start = position * PAGE_SIZE;
            GridView grid = new GridView(container.getContext());
            // Seven columns fit 27 emojis plus the delete cell in four rows.
            grid.setNumColumns(7);
            grid.setAdapter(new EmojiAdapter(container.getContext(), start));
            grid.setOnItemClickListener((parent, view, i, id) -> {
                // Taps made before setEmoticonListener are ignored.
                if (listener == null) {
                    return;
                }
                // Page start plus position on the page: on page 1, cell 5 is emoji 32. With 100
                // emojis, page 3 cell 19 reaches 100 and is therefore a delete cell.
                int index = start + i;
                // 每页最后一格和表情结束处是删除键
                if (i == PAGE_SIZE || index == EmojiUtils.getEmojiCount()) {
                    listener.onEmojiSelected("/DEL");
                } else {
                    listener.onEmojiSelected(EmojiUtils.getEmoji(index));
                }
            });
            // The grid itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem removes that same object.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
