/*
 * Shows a course card with a cover image, a title and a price taken from the JSON in a
 * CourseAttachment, and opens a message popup menu on long press. bindContentView loads the cover
 * with Glide and sets the texts. onItemLongClick measures the card once and places
 * MessagePopuWindow above it.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.util.MessagePopuWindow;

import com.bumptech.glide.Glide;

public class MsgViewHolderCourse extends MsgViewHolderBase {

    public int thumbnailHeight = 0;
    public int thumbnailWidth = 0;
    public ImageView ivCover;
    public TextView tvDesc;
    public TextView tvPrice;
    public View courseContentView;

    public MsgViewHolderCourse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_course;
    }

    @Override
    public void inflateContentView() {
        ivCover=findViewById(R.id.iv_cover);
        tvDesc=findViewById(R.id.tv_desc);
        tvPrice=findViewById(R.id.tv_price);
        courseContentView=findViewById(R.id.course_content_view);
    }

    /**
     * This override is empty, so this holder does none of the base class's bindHolder work.
     */
    @Override
    public void bindHolder(BaseViewHolder holder) {

    }

    @Override
    public void bindContentView() {
        CourseAttachment courseAttachment=(CourseAttachment) message.getAttachment();
        JSONObject msg=courseAttachment.getMsg();
        // A missing price concatenates to "null" and is shown as "¥null".
        String price=""+msg.get("price");
        String courseTitle=msg.getString("courseTitle");
        String cover=msg.getString("cover");
        // 加载课程封面
        Glide.with(context).load(cover).into(ivCover);

        tvDesc.setText(courseTitle);
        tvPrice.setText("¥"+price);
    }

    @Override
    public boolean onItemLongClick() {
        if (mIsLvingRoomMessage){
            return false;
        }

        // The card size is measured on the first long press and cached, so later long presses
        // reuse those first measurements.
        if (thumbnailHeight == 0) {
            thumbnailHeight = courseContentView.getMeasuredHeight();
            thumbnailWidth = courseContentView.getMeasuredWidth();
        }
        // xoff centers a dp62-wide popup on the card: a 300 px card with dp62 at 186 px gives 57.
        // yoff lifts the popup from the anchor's bottom by the card height, 10 px and dp40, so 200
        // + 10 + 120 gives -330.
        int xoff = (thumbnailWidth - (int) context.getResources().getDimension(R.dimen.dp62)) / 2;
        int yoff = -thumbnailHeight - 10 - (int) context.getResources().getDimension(R.dimen.dp40);

        MessagePopuWindow menu = new MessagePopuWindow(context, message);
        menu.showAsDropDown(courseContentView, xoff, yoff);
        return true;
    }

    @Override
    public boolean shouldDisplayReceipt() {
        return false;
    }

}
