/*
 * Binds a list of image URL strings to a RecyclerView: each row is inflated from item_images, and
 * that row's URL is loaded into its iv_image view with Glide.
 */
package com.netease.nim.uikit.common.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImagesAdapter(RecyclerView recyclerView, @Nullable List<String> data) {
        super(recyclerView, R.layout.item_images, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String url, int position, boolean isScrolling) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // Calling into on a view replaces any earlier Glide load on it, so a recycled row does not
        // keep the previous row's image.
        Glide.with(mContext).load(url).into(imageView);
    }
}
