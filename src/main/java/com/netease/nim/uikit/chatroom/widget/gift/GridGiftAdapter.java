/*
 * Fills one grid page with up to eight gifts of a single category, starting at startIndex in its
 * gift list. Each cell shows the gift's icon, name and points, plus an optional tag label and tag
 * image, with the images loaded through Glide. The selected gift is tracked by a static id shared
 * by every instance. Selecting through any adapter therefore marks the same gift in every grid
 * once each grid redraws.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveGiftList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GridGiftAdapter extends BaseAdapter {

    public Context context;
    public LiveGiftList.ListBeanX category;
    public int startIndex;
    /**
     * Static, so one selected gift id serves all instances; empty means none is selected.
     */
    public static String mSelectId = "";

    public GridGiftAdapter(Context context, LiveGiftList.ListBeanX category, int startIndex) {
        this.context = context;
        this.category = category;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // A null category is the pager's placeholder page: eight cells that getView leaves without
        // data.
        if (category == null)
            return GiftActionView.GIFT_PER_PAGE;
        int startIdx = startIndex;
        // Example: 11 gifts and startIndex 8 give min(3, 8) = 3 cells.
        return Math.min(category.getList().size() - startIdx, GiftActionView.GIFT_PER_PAGE);
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Absolute index of the gift in the category's list.
        return startIndex + i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StickerViewHolder holder = null;
        // Views are recycled: the holder is made once per inflated view and stored as its tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_gift_picker_view, null);
            holder = new StickerViewHolder();
            holder.imageView = view.findViewById(R.id.iv_gift_image);
            holder.descName = view.findViewById(R.id.tv_gift_name);
            holder.descScore = view.findViewById(R.id.tv_gift_score);
            holder.rlSelectBg = view.findViewById(R.id.rl_select_bg);
            holder.ivKeepTag = view.findViewById(R.id.iv_keep_tag);
            holder.iv_image = view.findViewById(R.id.iv_image);
            holder.fl_tag = view.findViewById(R.id.fl_tag);
            view.setTag(holder);
        } else {
            holder = (StickerViewHolder) view.getTag();
        }
        int index = startIndex + i;
        // Placeholder and out-of-range cells return the view as is, without binding data.
        if (category == null || index >= category.getList().size()) {
            return view;
        }
        LiveGiftList.ListBeanX.ListBean name = category.getList().get(index);
        if (name == null)
            return view;
        holder.descScore.setText(String.format("%d积分", name.getIntegral()));
        holder.descName.setText(name.getName());
        // Both branches set the background and animation because a recycled view may still carry
        // another gift's selection state.
        if (mSelectId.equals(name.getId())) {
            view.setSelected(true);
            //设置背景
            holder.rlSelectBg.setBackgroundResource(R.drawable.bg_gift_select);
            // The scale animation is reloaded and restarted on every bind of the selected cell.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_gift_scale);
            holder.imageView.startAnimation(animation);
        } else {
            holder.rlSelectBg.setBackgroundResource(R.color.transparent);
            holder.imageView.clearAnimation();
        }

        //标签显示隐藏
        if (TextUtils.isEmpty(name.getTagWord())) {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            holder.ivKeepTag.setVisibility(View.INVISIBLE);
        } else {
            holder.ivKeepTag.setText(name.getTagWord());
            //图片加载
            if (!TextUtils.isEmpty(name.getTag()))
                Glide.with(context)
                        .load(name.getTag())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .dontAnimate()
                        )
                        .into(holder.iv_image);
            holder.ivKeepTag.setVisibility(View.VISIBLE);
        }

        // The main icon loads on every bind; dontAnimate turns off Glide's transition.
        Glide.with(context)
                .load(name.getIcon())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()
                )
                .into(holder.imageView);
        return view;
    }

    /**
     * Writes the static id, so it changes the selection for every instance, not only this one.
     */
    public void setSelectId(String selectId) {
        mSelectId = selectId;
    }

    /**
     * Caches the cell's child views so getView avoids repeated findViewById calls.
     */
    public class StickerViewHolder {
        public ImageView imageView;
        /**
         * 描述信息
         */
        public TextView descScore;
        public TextView descName;
        public RelativeLayout rlSelectBg;
        public TextView ivKeepTag;
        public ImageView iv_image;
        public FrameLayout fl_tag;
    }

}
