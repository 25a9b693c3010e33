/*
 * Renders a locally created announcement from an AnnouncementOnlyForLocalAttachment as a text line
 * with an optional image. A non-zero attachment colour gives plain coloured text. Otherwise
 * UIUtils formats the text and, when the attachment has an address, a thumbnail is loaded and the
 * address kept in url so that onItemClick can open it in ShowImageActivity. The image edge limits
 * are fractions of the screen width.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.util.DensityUtil;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.activity.ShowImageActivity;
import com.netease.nim.uikit.chatroom.element.AnnouncementOnlyForLocalAttachment;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

/**
 * 聊天室不用调用接口说明信息消息。
 */
public class ChatRoomMsgViewHolderRevokeNotificationLocalShow extends ChatRoomMsgViewNewHolderBase {
    // 缩略图
    public MsgThumbImageView thumbnail;
    /**
     * Image address of the bound message, or null for coloured text notices; onItemClick reads it,
     * so every bind has to set it.
     */
    public String url;

    public ChatRoomMsgViewHolderRevokeNotificationLocalShow(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Largest image edge is 0.703125 of the screen width, truncated; on a screen 1080 px wide,
     * (int) 759.375 gives 759.
     */
    public static int getImageMaxEdge() {
        return (int) (ScreenUtil.screenWidth * 0.703125);
    }

    /**
     * Smallest image edge; on a screen 1080 px wide, (int)(1080 * 0.2375) gives 256.
     */
    public static int getImageMinEdge() {
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }


    @Override
    public void inflateContentView() {
        // Has to run before bindContentView, because both of its branches use thumbnail.
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_notice);
    }

    @Override
    public void bindContentView() {
        AnnouncementOnlyForLocalAttachment attachment = (AnnouncementOnlyForLocalAttachment) message.getAttachment();
        String content = attachment.getContent();
        findViewById(R.id.sending_layout).setVisibility(View.GONE);
        // Text width is capped at 260 dp, converted to pixels for the current density.
        nameTextView.setMaxWidth(DensityUtil.dip2px(context, 260));
        UIUtils.setLocalNoticeMsg(content, nameTextView, context);

        // A non-zero colour means a plain coloured text notice with no image, so url and the
        // thumbnail are cleared.
        if (attachment.getColor() != 0) {
            nameTextView.setText(content);
            nameTextView.setTextColor(attachment.getColor());
            this.url = null;
            thumbnail.setVisibility(View.GONE);
        } else {
            UIUtils.setLocalNoticeMsg(content, nameTextView, context);
            this.url = attachment.getUrl();

            // A null or empty address hides the thumbnail and leaves url empty, so clicks do
            // nothing.
            if (TextUtils.isEmpty(url)) {
                thumbnail.setVisibility(View.GONE);
            } else {
                thumbnail.setVisibility(View.VISIBLE);

                // An address that does not start with http (this also covers https) is treated as
                // a relative path and prefixed with a fixed https host; the prefixed form is also
                // what a click opens.
                if (!url.startsWith("http")) {
                    url = "https://res.media.example/" + url;
                }
                loadThumbnailImage(url, false, "png");
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_nim_message_item_notice;
    }

    /**
     * A non-null path loads with no placeholder and is bounded by getImageMaxEdge() in both
     * dimensions; a null path shows the default image resource instead. Both cases use the rounded
     * mask from maskBg().
     */
    private void loadThumbnailImage(String path, boolean is3GP, String sign) {
        if (path != null) {
            thumbnail.loadAsPathNoPlace(path, getImageMaxEdge(), getImageMaxEdge(), maskBg(), sign);
        } else {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        }
    }

    // 设置图片显示大小
    private void setImageSize(String path) {
        // Takes the size from the bounds decoded from the local file, falling back to the width
        // and height recorded in an image or video attachment; when neither gives bounds, the
        // layout is left unchanged. Otherwise ImageUtil fits the size between the minimum and
        // maximum edges before it is applied to thumbnail.
        int[] bounds = null;
        if (path != null) {
            bounds = BitmapDecoder.decodeBound(new File(path));
        }

        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[2];
                bounds[0] = attachment.getWidth();
                bounds[1] = attachment.getHeight();
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[2];
                bounds[0] = attachment.getWidth();
                bounds[1] = attachment.getHeight();
            }
        }

        if (bounds != null) {
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    // 遮罩背景
    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    // 点击查看大图
    @Override
    public void onItemClick() {
        // Opens the viewer only when the last bind stored an address; coloured text notices set
        // url to null, so clicks on them do nothing.
        if (!TextUtils.isEmpty(url)) {
            ShowImageActivity.start(context, url);
        }
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
