/*
 * Renders an image message bubble in a chat list. bindContentView reads an image address from the
 * message's GetTzaiAttachment, falls back to a fixed default address when none is available, and
 * loads that address into the thumbnail sized by setImageSize. refreshStatus then sets the alert
 * button and progress overlay from the message's send and attachment status. A long press opens a
 * MessagePopuWindow placed above the thumbnail, and static helpers map an image address to a cache
 * file under downloadPath.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.HundredMsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.util.MessagePopuWindow;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 图片消息项
 */
public class MsgImage extends MsgViewHolderBase {

    /**
     * Rewritten on every bind: path gets the resolved address and thumbPath an empty string.
     */
    public String path;
    public String thumbPath;

    /**
     * Thumbnail size measured on the first long press and reused afterwards. Zero means not yet
     * measured.
     */
    public int thumbnailWidth;
    public int thumbnailHeight;

    // 图片显示相关
    public View progressCover;
    public TextView progressLabel;
    public HundredMsgThumbImageView thumbnail;
    public static final String CACHE_FILENAME_PREFIX = "cache_";

    public static String downloadPath = "/mnt/sdcard/tzai";

    public MsgImage(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        thumbnailHeight = 0;
        thumbnailWidth = 0;
    }

    @Override
    public boolean isShowBubble() {
        return true;
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_hundred_picture;
    }

    @Override
    public void inflateContentView() {
        thumbnail = (HundredMsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
        progressBar = (ProgressBar) findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);
    }

    @Override
    public void bindContentView() {
        GetTzaiAttachment msgAttachment = (GetTzaiAttachment) message.getAttachment();
        message.getLocalExtension();
        AbsNimLog.d("CustomAttachParserNew", msgAttachment.toString());
        String url;
        // Any exception from getUrl is treated like a missing address, so the default image is
        // shown and the bind does not fail.
        try {
            url = msgAttachment.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "https://cdn.example/res/images/default.png";
        }
        path = url;
        thumbPath = "";
        String type;
        type = "png";
        if (!TextUtils.isEmpty(thumbPath)) {
            if (url.toLowerCase().endsWith("gif")) {
                type = "gif";
            }
            loadThumbnailImage(thumbPath, false, type);
        } else if (!TextUtils.isEmpty(path)) {
            if (url.toLowerCase().endsWith("gif")) {
                type = "gif";
            }
            // The address itself is used as the thumbnail source and flagged as the original
            // image.
            loadThumbnailImage(thumbFromSourceFile(path), true, type);
        } else {
            if (url.toLowerCase().endsWith("gif")) {
                type = "gif";
            }
            loadThumbnailImage(null, false, type);
            AttachStatusEnum status = message.getAttachStatus();
            if (status == AttachStatusEnum.transferred || status == AttachStatusEnum.def) {
                // 去下载
                downloadAttachment();
            }
        }

        refreshStatus(path, thumbPath);

        // Only the left margin is changed, to dp5, and the layout's other margins are kept. Params
        // that are not margin params are left untouched.
        if (null != thumbnail) {
            ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            if (null != layoutParams && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
                thumbnail.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Sizing happens before loading so the view has its bounds first. A null thumbPath shows the
     * bundled default drawable, and both branches use the same mask background.
     */
    private void loadThumbnailImage(String thumbPath, boolean isOriginal, String type) {
        setImageSize(thumbPath);
        if (thumbPath != null) {
            thumbnail.loadAsPath(thumbPath, getImageMaxEdge(), getImageMaxEdge(), maskBg(), type);
        } else {
            thumbnail.loadAsResource(R.drawable.icon_image_default, maskBg());
        }
    }

    public String thumbFromSourceFile(String path) {
        return path;
    }

    // 设置图片显示大小， 宽高都在一定范围内 且保持原始宽高比
    private void setImageSize(String thumb) {
        // Bounds come first from decoding the file header. If that gives nothing, image and video
        // messages use the width and height stored in their SDK attachment. Any other type keeps
        // the view's current size.
        int[] bounds = null;
        if (thumb != null) {
            bounds = BitmapDecoder.decodeBound(new File(thumb));
        }
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }
        if (bounds != null) {
            // ImageUtil fits the original size between the min and max edges derived from screen
            // width.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1],
                    getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    private void refreshStatus(String path, String tpath) {
        // The alert button changes only when both paths are empty. Otherwise it keeps its previous
        // visibility.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(tpath)) {
            if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }
        // The overlay shows while an outgoing message is sending, or while a received attachment
        // is still transferring. The label gets the adapter's progress for this message as a
        // percent string.
        if (message.getStatus() == MsgStatusEnum.sending
                || (isReceivedMessage() && message.getAttachStatus() == AttachStatusEnum.transferring)) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            progressLabel.setText(StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
        } else {
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onItemLongClick() {
        // In a living-room list the press is not consumed and no popup appears.
        if (mIsLvingRoomMessage) return false;
        // The measured size is read once and cached. A height still at 0 means the view had not
        // been measured yet, so the next press tries again.
        if (thumbnailHeight == 0) {
            thumbnailHeight = thumbnail.getMeasuredHeight();
            thumbnailWidth = thumbnail.getMeasuredWidth();
        }
        // Centres a dp62-wide offset under the thumbnail. For example, a width of 300 px with dp62
        // = 124 px gives (300 − 124) / 2 = 88.
        int marginLeft = (thumbnailWidth - (int) context.getResources().getDimension(R.dimen.dp62)) / 2;
        // A negative offset lifts the popup above the thumbnail. For example, a height of 200 px
        // with dp40 = 80 px gives −200 − 10 − 80 = −290, so the popup's top sits 90 px above the
        // thumbnail's top.
        int marginBottom = thumbnailHeight * -1 - 10 - (int) context.getResources().getDimension(R.dimen.dp40);
        MessagePopuWindow messagePopuWindow = new MessagePopuWindow(context, message);
        messagePopuWindow.showAsDropDown(thumbnail, marginLeft, marginBottom);
        return true;
    }

    @Override
    public void onItemClick() {
    }

    // props
    private int maskBg() {
        return R.drawable.nim_tzai_item_round_bg;
    }

    /**
     * For example, a screen width of 1080 px gives 0.515625 × 1080 = 556.875, truncated to 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * For example, a width of 1080 px gives 0.2375 × 1080 = 256.5, truncated to 256.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    public static String createFilePath(File path, String url) {
        String filePath = null;
        try {
            // Asterisks are removed before URL-encoding, so the whole address becomes one file
            // name. For example, "a b/c*" becomes "cache_a+b%2Fc" inside the given directory. If
            // encoding throws, the method returns null.
            filePath = path.getAbsolutePath() + File.separator + CACHE_FILENAME_PREFIX + URLEncoder.encode(url.replace("*", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("createFilePath", "createFilePath - " + e);
        }
        return filePath;
    }

    public static File getFile(String url) {
        // The cache file for an address always sits directly in downloadPath, so equal addresses
        // map to the same file.
        return new File(createFilePath(new File(downloadPath), url));
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

}
