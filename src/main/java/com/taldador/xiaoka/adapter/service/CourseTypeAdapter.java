/*
 * Lists service types with an icon, a name and a remaining count. Taps on a row's use button are
 * forwarded, as the row's position, to an optional ItemClickListener.
 */
package com.taldador.xiaoka.adapter.service;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.service.CourseTypeBean;

import app.common.ImageLoader;

import java.util.List;

public class CourseTypeAdapter extends BaseQuickAdapter<CourseTypeBean, BaseViewHolder> {

    /**
     * Stays null until setItemClickListener is called; taps made before then are ignored.
     */
    public ItemClickListener itemClickListener;

    public CourseTypeAdapter (@Nullable List<CourseTypeBean> data) {
        super(R.layout.item_service_type, data);
    }


    @Override
    public void convert (@NonNull BaseViewHolder helper, CourseTypeBean item) {
        ImageLoader.loadPlain(getContext(), item.getIcon(), helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_name, item.getItemName());
        helper.setText(R.id.tv_number, item.getAvailableCount() + "次");
        // A count of zero or below hides the use button, and a positive count shows it; the count
        // itself reads as, for example, 3次.
        if (item.getAvailableCount() > 0) {
            helper.getView(R.id.tv_use).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.tv_use).setVisibility(View.GONE);

        }
        // The listener is replaced on every bind and reads getLayoutPosition when tapped rather
        // than capturing it now, so a recycled holder reports its current row.
        helper.getView(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(helper.getLayoutPosition());
                }
            }
        });
    }

    public void setItemClickListener (ItemClickListener itemClickListenerTemp) {
        this.itemClickListener = itemClickListenerTemp;
    }

    public interface ItemClickListener {
        void onItemClick (int position);
    }
}
