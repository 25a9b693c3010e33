/*
 * Renders gift messages from either a GiftAttachment or a GiftEndAttachment into a dedicated gift
 * layout and hides the shared nameTextView. Both branches read nickname, interactImg and number
 * from the attachment's fastjson JSONObject and turn interactImg into an address with
 * Utils.getImgUrl. They then show "<nickname>送", an "x<number>" count and the gift image loaded by
 * Glide. Only the GiftEndAttachment branch, handled in initGift, also shows a combo count from
 * doubleHitNum; the plain gift branch hides that view.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.GiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.GiftEndAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.util.Utils;

/**
 * 礼物消息项
 */
public class ChatRoomMsgViewHolderGiftNotification extends ChatRoomMsgViewNewHolderBase {

    public ChatRoomMsgViewHolderGiftNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {

    }

    @Override
    public void bindContentView() {
        TextView tvName = (TextView) view.findViewById(R.id.nim_message_item_text_body);
        TextView tvNumGift = (TextView) view.findViewById(R.id.tv_gift_num);
        TextView tvNumGiftConsecutive = (TextView) view.findViewById(R.id.tv_gift_end);
        
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        // The gift layout carries its own name text, so the shared name view is hidden.
        nameTextView.setVisibility(View.GONE);
        // The combo view's visibility is set on both branches, so a holder reused between the two
        // attachment types shows the right views.
        if (message.getAttachment() instanceof GiftAttachment) {
            tvNumGiftConsecutive.setVisibility(View.GONE);
            JSONObject data = ((GiftAttachment) message.getAttachment()).getMsg();
            String nickName = data.getString("nickname");
            String interactImg = data.getString("interactImg");
            String giftNum = data.getString("number");
            String imgUrl = Utils.getImgUrl(interactImg);
            try {
                tvName.setText(nickName + "送");
                // An empty or missing number leaves tvNumGift unchanged; otherwise a number of 3
                // is shown as x3.
                if (TextUtils.isEmpty(giftNum)) {

                } else {
                    tvNumGift.setText("x" + giftNum);
                }
                // Glide loads asynchronously and, with DiskCacheStrategy.ALL, caches the image on
                // disk. An exception thrown while setting the text or starting the load is
                // printed, and the rest of that block is skipped.
                Glide.with(context).load(imgUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (message.getAttachment() instanceof GiftEndAttachment) {
            // The combo view is shown only for the end-of-gift message.
            tvNumGiftConsecutive.setVisibility(View.VISIBLE);
            initGift(tvName, tvNumGift, tvNumGiftConsecutive, ivImage);
        }
    }

    /**
     * Called only after bindContentView's instanceof check, which makes the GiftEndAttachment cast
     * here valid.
     */
    private void initGift(TextView tvName, TextView tvNumGift, TextView tvNumGiftConsecutive, ImageView ivImage) {
        JSONObject data = ((GiftEndAttachment) message.getAttachment()).getMsg();
        String nickName = data.getString("nickname");
        String interactImg = data.getString("interactImg");
        String giftNum = data.getString("number");
        // doubleHitNum may be missing, in which case it stays null and no combo count is shown.
        Integer doubleHitNum = data.getInteger("doubleHitNum");
        String imgUrl = Utils.getImgUrl(interactImg);
        try {
            tvName.setText(nickName + "送");
            // A doubleHitNum of 5 makes the combo view read 5连击.
            tvNumGiftConsecutive.setText(doubleHitNum == null ? "" : doubleHitNum + "连击");
            if (TextUtils.isEmpty(giftNum)) {

            } else {
                tvNumGift.setText("x" + giftNum);
            }
            Glide.with(context).load(imgUrl)
            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentResId() {
        // Uses the gift layout, which holds the text body, tv_gift_num, tv_gift_end and iv_image.
        return R.layout.chat_nim_message_item_gift;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
