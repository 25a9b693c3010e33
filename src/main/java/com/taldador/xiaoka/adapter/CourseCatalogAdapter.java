/*
 * Binds course-level rows in a catalog list. Each row gets a cover image and name, plus a dimmed
 * overlay with an icon when lockState is 1. It also shows either a playing animation or a
 * two-digit position number. The number comes from the row's layout position, not from the bean,
 * so it follows the row's place in the list.
 */
package com.taldador.xiaoka.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.study.CourseLevelBean;

import app.common.ImageLoader;

import java.util.List;

public class CourseCatalogAdapter extends BaseQuickAdapter<CourseLevelBean, BaseViewHolder> {

    public CourseCatalogAdapter(@Nullable List<CourseLevelBean> data) {
        super( R.layout.item_catalog_level, data);
    }

    private String formatIndex(int index) {
        // Zero-pads numbers below 10 only: 3 gives "03", 0 gives "00", and 12 stays "12".
        return (index < 10 ? "0" : "") + index;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CourseLevelBean bean) {
        // The check is on getFirstImage but the image loaded is getCcFirstImage; a row whose
        // first image is empty has any pending load cancelled and the layout placeholder shown.
        if (!TextUtils.isEmpty(bean.getFirstImage())) {
            ImageLoader.loadPlain(getContext(), bean.getCcFirstImage(), (ImageView) holder.getView( R.id.img_cover));
        } else {
            ImageView cover = holder.getView( R.id.img_cover);
            Glide.with(getContext()).clear(cover);
            cover.setImageResource(R.drawable.img_hodle);
        }
        holder.setText( R.id.tv_desc, bean.getName());
        // The alpha is set on every bind, but the overlay is seen only when the lock branch below
        // makes it visible.
        holder.getView( R.id.img_cover_bg).setAlpha(0.7f);

        // Each branch sets both views, so a recycled row never shows the animation and the number
        // at the same time.
        if (bean.isPlaying()) {
            holder.getView( R.id.lt_animationView).setVisibility(View.VISIBLE);
            holder.getView( R.id.tv_number).setVisibility(View.GONE);
        } else {
            // Adding one makes the first row read "01" instead of "00".
            holder.setText( R.id.tv_number, formatIndex(holder.getLayoutPosition() + 1));
            holder.getView( R.id.tv_number).setVisibility(View.VISIBLE);
            holder.getView( R.id.lt_animationView).setVisibility(View.GONE);
        }

        // Both overlay views are shown or hidden together, and only lockState 1 shows them.
        if (bean.getLockState()==1){
            holder.getView( R.id.img_cover_bg).setVisibility(View.VISIBLE);
            holder.getView( R.id.iv_unlock).setVisibility(View.VISIBLE);
        }else {
            holder.getView( R.id.img_cover_bg).setVisibility(View.GONE);
            holder.getView( R.id.iv_unlock).setVisibility(View.GONE);
        }
    }
}
