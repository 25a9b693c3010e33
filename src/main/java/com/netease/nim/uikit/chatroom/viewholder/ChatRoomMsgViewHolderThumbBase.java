/*
 * bindContentView picks a thumbnail source and passes it to loadThumbnailImage. That method first
 * sizes the view through setImageSize and then loads the image, after which refreshStatus shows or
 * hides the progress overlay. Subclasses supply the content layout and thumbFromSourceFile. When
 * neither local file exists, a download is requested from the chat room service. The percentage
 * shown is read from the adapter each time the row binds.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomMsgAdapter;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.File;

/**
 * A picture in the chat room: its thumbnail (the local file, else the thumbnail downloaded, else
 * the picture's address) at a size that keeps its aspect, with the transfer progress over it.
 */
public abstract class ChatRoomMsgViewHolderThumbBase extends ChatRoomMsgViewNewHolderBase {

    /**
     * Filled by inflateContentView. All three views must exist in the subclass's content layout,
     * because refreshStatus and loadThumbnailImage use them without null checks.
     */
    public MsgThumbImageView thumbnail;
    public View progressCover;
    public TextView progressLabel;

    public ChatRoomMsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * The thumbnail to show for a picture whose file is at path.
     */
    public abstract String thumbFromSourceFile(String path);

    /**
     * Runs once per holder, right after the base class has inflated getContentResId into the
     * content container.
     */
    @Override
    public void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = findViewById(R.id.message_item_thumb_progress_text);
    }

    /**
     * Sources are tried in order: the thumbnail file on disk, then a thumbnail made from the
     * original file, then a remote address. For example, a received picture not yet downloaded has
     * neither file, so it shows the thumbnail URL and may start a download.
     */
    @Override
    public void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        String thumbPath = attachment.getThumbPath();
        // A path that is set but whose file no longer exists counts as missing and falls through
        // to the next source.
        if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
            loadThumbnailImage(thumbPath);
        } else if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            loadThumbnailImage(thumbFromSourceFile(path));
        } else {
            // Prefers the image's thumbnail URL. It falls back to the full URL for other file
            // attachments, or for images with no thumbnail URL; that URL may itself be empty.
            String url = attachment instanceof ImageAttachment && !TextUtils.isEmpty(((ImageAttachment) attachment).getThumbUrl())
                    ? ((ImageAttachment) attachment).getThumbUrl() : attachment.getUrl();
            loadThumbnailImage(url);
            AttachStatusEnum status = message.getAttachStatus();
            // Asks for a download only when a URL exists and the status is def or transferred.
            // transferred is included because this branch is reached only when the files are
            // missing from disk, even though the attachment is marked done.
            if (!TextUtils.isEmpty(attachment.getUrl()) && (status == AttachStatusEnum.transferred || status == AttachStatusEnum.def)) {
                NIMClient.getService(ChatRoomService.class).downloadAttachment(message, true);
            }
        }
        // Runs on every path, so the overlay matches the current message even when the holder has
        // just shown another one.
        refreshStatus();
    }

    /**
     * Counts as transferring while the message status is sending, whatever its direction, or while
     * a received attachment is still transferring. The percentage text is set only when the
     * adapter is a ChatRoomMsgAdapter, from its getProgress value for this message.
     */
    private void refreshStatus() {
        boolean transferring = message.getStatus() == MsgStatusEnum.sending
                || (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() == AttachStatusEnum.transferring);
        progressCover.setVisibility(transferring ? View.VISIBLE : View.GONE);
        progressLabel.setVisibility(transferring ? View.VISIBLE : View.GONE);
        if (transferring && adapter instanceof ChatRoomMsgAdapter) {
            float progress = ((ChatRoomMsgAdapter) adapter).getProgress(message);
            progressLabel.setText(StringUtil.getPercentString(progress));
        }
    }

    /**
     * Sizes the view before loading, so the load uses the final bounds. A null or empty path shows
     * the default picture with the same round background resource.
     */
    private void loadThumbnailImage(String path) {
        setImageSize(path);
        if (!TextUtils.isEmpty(path)) {
            thumbnail.loadAsPath(path, getImageMaxEdge(), getImageMaxEdge(), R.drawable.nim_message_item_round_bg, "png");
        } else {
            thumbnail.loadAsResource(R.drawable.nim_image_default, R.drawable.nim_message_item_round_bg);
        }
    }

    /**
     * Takes the pixel size from the file via BitmapDecoder.decodeBound when a path is given, else
     * from the image attachment's stored width and height. With neither, the view keeps whatever
     * size it had before.
     */
    private void setImageSize(String path) {
        int[] bounds = null;
        if (path != null) {
            bounds = BitmapDecoder.decodeBound(new File(path));
        }
        // Only image attachments carry stored dimensions; other file attachments with no readable
        // file keep the previous size.
        if (bounds == null && message.getAttachment() instanceof ImageAttachment) {
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
        }
        if (bounds != null) {
            // Keeps the size between the min and max edges; on a 1080-pixel-wide screen these are
            // 216 and 432 pixels.
            ImageUtil.ImageSize size = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(size.width, size.height, thumbnail);
        }
    }

    /**
     * Forty percent of the screen width, truncated by the cast; a 1079-pixel width gives 431
     * rather than 431.6.
     */
    public static int getImageMaxEdge() {
        return (int) (0.4 * ScreenUtil.screenWidth);
    }

    /**
     * Twenty percent of the screen width, truncated the same way; 1079 pixels give 215.
     */
    public static int getImageMinEdge() {
        return (int) (0.2 * ScreenUtil.screenWidth);
    }
}
