/*
 * Binds a letter-label row in the mention-member list: convert looks up the label TextView from
 * the row holder passed to that call, then writes the bean's getFirstChart text into it. refresh
 * needs textView to be set, so inflate must run first, which convert does on every bind.
 */
package com.netease.nim.uikit.business.ait.selector.holder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.bean.AitContactBean;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/**
 * 通讯录@人员界面-人员列表-字母
 */
public class SimpleMvpLabelViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AitContactBean> {

    public TextView textView;

    public SimpleMvpLabelViewHolder(BaseQuickAdapter quickAdapter) {
        super(quickAdapter);
    }

    public void inflate(BaseViewHolder baseViewHolder) {
        textView = baseViewHolder.getView(R.id.tv_label);
    }

    public void refresh(String label) {
        textView.setText(label);
    }

    @Override
    public void convert(BaseViewHolder holder, AitContactBean data, int position, boolean isScrolling) {
        inflate(holder);
        refresh(data.getFirstChart());
    }

}
