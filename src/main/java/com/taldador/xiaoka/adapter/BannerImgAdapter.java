/*
 * Gives the banner widget one rounded, full-size image page per picture entry. The image is loaded
 * from the entry's ad picture URL through ImageLoader, using the context passed at construction.
 * The holder's view is built in code rather than inflated, and onBindView only swaps the image.
 */
package com.taldador.xiaoka.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.entity.BannerListBean;
import com.youth.banner.adapter.BannerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import app.common.ImageLoader;

import java.util.List;

public class BannerImgAdapter extends BannerAdapter<BannerListBean.PicListDTO, BannerImgAdapter.BannerHolder> {

    /**
     * Used for image loading in onBindView; the holder views are created from the parent's context
     * instead.
     */
    public Context context;

    public BannerImgAdapter(List<BannerListBean.PicListDTO> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    public void onBindView(BannerHolder holder, BannerListBean.PicListDTO data, int position, int size) {
        ImageLoader.loadPlain(context, data.getAdPic(),holder.imageView);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        // MATCH_PARENT in both directions makes each page fill the banner, and CENTER_CROP fills
        // it by cropping the picture instead of leaving empty bands.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The corner radius of 8 is passed through SizeUtils.dp2px before it reaches the view.
        imageView.setCornerRadius(SizeUtils.dp2px(8.0F));
        return new BannerHolder(imageView);
    }

    public static class BannerHolder extends RecyclerView.ViewHolder{
        public RoundedImageView imageView;

        public BannerHolder(RoundedImageView view) {
            super(view);
            this.imageView=view;
        }
    }
}
