/*
 * Shows a file message as a card with icon, name, size, download status and a progress bar, and
 * opens or downloads the file on tap. bindContentView must run first: it stores the message's
 * FileAttachment in msgAttachment, which initDisplay, the status helpers and onItemClick all read.
 * A non-empty local path shows the file as downloaded; otherwise the attachment status picks the
 * not-downloaded, in-progress or failed state. A tap with a local path renames the file to its
 * real name when needed, records that on the message, opens it and reports an upload event;
 * without a path it asks the SDK to download the attachment.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.util.FileIcons;
import com.netease.nim.uikit.util.LibUploadUtils;
import com.netease.nim.uikit.util.MessagePopuWindow;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.util.FileOpenUtils;

/**
 * 文件消息
 */

public class MsgViewHolderMVPFileMsg extends MsgViewHolderBase {

    /**
     * Content container, used as the popup anchor and measured on the first long press.
     */
    public View llContent;
    /**
     * Cached size of llContent; read only while thumbnailHeight is 0, so the first long press
     * fixes it for this holder.
     */
    public int thumbnailHeight = 0;
    public int thumbnailWidth = 0;
    /**
     * Reassigned on every bind; it is null until the first bind, so onItemClick and the helpers
     * depend on bindContentView having run.
     */
    public FileAttachment msgAttachment;
    public ProgressBar progressBar;
    public ImageView fileIcon;
    public ImageView ivDownIcon;
    public TextView fileNameLabel;

    public TextView tvFileSize;
    public TextView tvFileStatus;

    public MsgViewHolderMVPFileMsg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private void initDisplay() {
        // The small icon is chosen from the display name, so the name's extension decides it.
        int resId = FileIcons.smallIcon(msgAttachment.getDisplayName());
        fileIcon.setImageResource(resId);
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    private void layoutDirection() {
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        if (isReceivedMessage()) {
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    private void loadImageView() {
        // Downloaded state: size followed by a slash, grey status text, and the download icon and
        // progress bar hidden; INVISIBLE keeps the icon's space in the layout, unlike GONE.
        String fileSize = FileUtil.formatFileSize(msgAttachment.getSize());
        tvFileSize.setText( "" + fileSize + "/");
        tvFileStatus.setText("已下载");
        tvFileStatus.setTextColor(Color.parseColor("#A1A1A3"));
        ivDownIcon.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    private void updateFail(){
        // Failed state: red status text, the progress bar shown with the error drawable, and the
        // download icon replaced by a refresh icon.
        tvFileStatus.setText("下载失败");
        tvFileStatus.setTextColor(Color.parseColor("#EB4B35"));

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.mvp_download_file_progress_bg_error));

        ivDownIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.download_mvp_file_refresh_icon));
        ivDownIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 更新文件状态
     */
    private void updateFileStatusLabel() {
        // Hides the bar and restores the normal drawable, so a holder that last showed the failed
        // state does not keep the error drawable.
        progressBar.setVisibility(View.GONE);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.mvp_download_file_progress_bg));
        // Two spaces follow the size, so a size text S becomes S, two spaces and a slash.
        String fileSize = FileUtil.formatFileSize(msgAttachment.getSize()) + "  ";
        // Downloaded or not is decided by whether a file exists at the save path, not by the
        // attachment status.
        if (AttachmentStore.isFileExist(msgAttachment.getPathForSave())) {
            tvFileStatus.setText("已下载");
            ivDownIcon.setVisibility(View.INVISIBLE);
        } else {
            tvFileStatus.setText("未下载");
            ivDownIcon.setVisibility(View.VISIBLE);
            ivDownIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.download_mvp_file_icon));
        }

        tvFileStatus.setTextColor(Color.parseColor("#A1A1A3"));
        tvFileSize.setText( fileSize + "/");
    }

    @Override
    public void bindContentView() {
        // msgAttachment is assigned before initDisplay, which reads it.
        layoutDirection();
        msgAttachment = (FileAttachment) message.getAttachment();
        final String path = msgAttachment.getPath();
        initDisplay();
        // A non-empty path counts as downloaded without checking the attachment status.
        if (!TextUtils.isEmpty(path)) {
            loadImageView();
        } else {
            AttachStatusEnum status = message.getAttachStatus();

            // def and transferred share one state, chosen by file existence; a status not listed
            // here leaves the views as the last bind set them.
            switch (status) {
                case def:
                    updateFileStatusLabel();
                    break;
                case transferred:
                    updateFileStatusLabel();
                    break;
                case transferring:
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.mvp_download_file_progress_bg));
                    // The adapter's progress fraction is scaled by 100, e.g. 0.37 becomes 37; the
                    // cast truncates, so 0.999 gives 99.
                    float progress = getMsgAdapter().getProgress(message);
                    int pr = (int) (progress * 100);
                    progressBar.setProgress(pr);
                    ivDownIcon.setVisibility(View.VISIBLE);
                    ivDownIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.download_mvp_file_icon));
                    tvFileStatus.setText("下载中");
                    tvFileStatus.setTextColor(Color.parseColor("#A1A1A3"));
                    break;
                case fail:
                    updateFail();
                    break;
            }

        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_mvp_file;
    }

    @Override
    public void inflateContentView() {
        llContent = view.findViewById(R.id.ll_content);
        fileIcon = view.findViewById(R.id.message_item_file_icon_image);
        ivDownIcon = view.findViewById(R.id.iv_down_icon);
        fileNameLabel = view.findViewById(R.id.message_item_file_name_label);
        tvFileSize = view.findViewById(R.id.tv_file_size);
        tvFileStatus = view.findViewById(R.id.tv_file_status);
        progressBar = view.findViewById(R.id.message_item_file_transfer_progress_bar);
        // The normal drawable is set once here; updateFileStatusLabel and the transferring case
        // set it again because updateFail swaps in the error one.
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.mvp_download_file_progress_bg));
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    /**
     * 处理过的文件路径
     */
    public String FixFileName(String extension, String orginPath,String orignName) {
        try {
            // A path already containing the extension is returned unchanged, e.g. extension pdf
            // and path /d/abc.pdf; an empty extension never takes this shortcut.
            if (!StringUtil.isEmpty(extension) && orginPath.contains(extension)) {
                return orginPath;
            }

            // A missing file, a blank name or any exception yields an empty string instead of a
            // path.
            File f = new File(orginPath);
            if (f.exists()) {
                String newName = orignName.trim();
                if (!"".equals(newName) && newName != null) {
                    // The new name keeps the old directory: path /d/abc and name report.pdf give
                    // /d/report.pdf.
                    newName = orginPath.substring(0, orginPath.lastIndexOf("/")) + "/" + newName;
                    f.renameTo(new File(newName));
                    // The attachment path and a fresh local extension holding isHasSetNewFilePath
                    // and mvpFilePaths are written to the message; the new map replaces any
                    // earlier local extension.
                    msgAttachment.setPath(newName);
                    message.setAttachment(msgAttachment);

                    Map<String, Object> localExtensionMap = new HashMap<>();
                    localExtensionMap.put("isHasSetNewFilePath", true);
                    localExtensionMap.put("mvpFilePaths", newName);
                    message.setLocalExtension(localExtensionMap);
                    // The changed message goes to updateIMMessageStatus, then the unread count for
                    // the sender's account and session type is cleared.
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                    NIMClient.getService(MsgService.class).clearUnreadCount(message.getFromAccount(), message.getSessionType());
                    return newName;

                } else {
                    return "";
                }
            } else {
                return "";
            }

        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public void onItemClick() {
        String filePath = msgAttachment.getPath();
        String commandExample = msgAttachment.getExtension();
        if (!TextUtils.isEmpty(filePath)) {
            // The wanted name is the attachment's file name plus the display name's extension in
            // lower case, e.g. abc with a PDF extension gives abc.pdf; whatever FixFileName
            // returns, including an empty string, goes to openFile.
            filePath = FixFileName(commandExample, filePath, msgAttachment.getFileName() + "." + FileUtil.getExtensionName(msgAttachment.getDisplayName()).toLowerCase());
            FileOpenUtils.openFile(context, filePath);

            // im群成员页面上传
            Map<String, Object> localParamMap = new HashMap<>();
            // The event carries the session id and the current user id and is reported on every
            // tap that has a local path.
            localParamMap.put("sessionid", message.getSessionId());
            localParamMap.put("userid", StringUtil.getUserId(context));
            LibUploadUtils.getInStance().getUploadListerner().imGroupMembersPageUpload(true,localParamMap,"A-10010-E0003");
        } else {
            // Without a local path, the tap asks the SDK to download the attachment instead of
            // opening anything.
            NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        }

    }

    @Override
    public boolean onItemLongClick() {
        // Living-room messages get no popup and report the long press as unhandled.
        if (mIsLvingRoomMessage) {
            return false;
        }
        if (thumbnailHeight == 0) {
            thumbnailHeight = llContent.getMeasuredHeight();
            thumbnailWidth = llContent.getMeasuredWidth();
        }
        // x subtracts one dp62 width, unlike the link holder's two: (400 - 124) / 2 = 138 px if
        // the width is 400 px and dp62 is 124 px; y lifts the popup above the card by 10 px plus
        // dp40.
        int xOff = (thumbnailWidth - (int) context.getResources().getDimension(R.dimen.dp62)) / 2;
        int yOff = -thumbnailHeight - 10 - (int) (context.getResources().getDimension(R.dimen.dp40));
        MessagePopuWindow popupWindow = new MessagePopuWindow(context, message);
        popupWindow.showAsDropDown(llContent, xOff, yOff);
        return true;
    }
}
