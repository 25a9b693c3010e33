/*
 * Shows a list of gift quantities, one number per row from the item_gift_list layout. Each row
 * gets 4dp of top and bottom padding outside full mode and none in full mode.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftCountAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public List<Integer> mTmpList;
    public Context mContext;

    public boolean isFull;

    public GiftCountAdapter(Context context, List<Integer> datas) {
        super(R.layout.item_gift_list,datas);
        this.mTmpList = datas;
        this.mContext = context;
    }

    /**
     * Preset quantity choices, six values, largest first.
     */
    public static List<Integer> tempList() {
        List<Integer> tempList = new ArrayList<>(16);
        tempList.add(1314);
        tempList.add(520);
        tempList.add(188);
        tempList.add(66);
        tempList.add(10);
        tempList.add(1);
        return tempList;
    }

    /**
     * Read only while rows bind, so a change shows on rows bound afterwards.
     */
    public void setFull(boolean full) {
        isFull = full;
    }

    @Override
    public void convert(BaseViewHolder helper, final Integer item) {
        View resultView = helper.getView(R.id.rl_content);
        // Padding is set in both branches because rows are recycled and could keep the other
        // mode's padding.
        if (!isFull) {
            resultView.setPadding(0, DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4));
        } else {
            resultView.setPadding(0, 0, 0, 0);
        }
        helper.setText(R.id.tv_gift_count, String.valueOf(item));
    }
}
