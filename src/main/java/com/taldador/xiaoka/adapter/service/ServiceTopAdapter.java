/*
 * Binds service top entries to item_service_top rows, each showing only its icon loaded into
 * img_cover. The list given at construction may be null and is held by the base adapter.
 */
package com.taldador.xiaoka.adapter.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.service.ServiceTopBean;

import app.common.ImageLoader;

import java.util.List;

public class ServiceTopAdapter extends BaseQuickAdapter<ServiceTopBean, BaseViewHolder> {
    public ServiceTopAdapter (@Nullable List<ServiceTopBean> data) {
        super(R.layout.item_service_top, data);
    }

    @Override
    public void convert (@NonNull BaseViewHolder helper, ServiceTopBean item) {
        ImageLoader.loadPlain(getContext(), item.getIcon(), helper.getView(R.id.img_cover));
    }
}
