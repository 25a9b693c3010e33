/*
 * Opens a picture message in full screen by passing one string under "url". That string is the
 * local file path when the file exists, otherwise the attachment's remote URL.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.activity.ShowImageActivity;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * A picture message in full screen: its file when it is on the phone, else its address.
 */
public class WatchMessagePictureActivity extends ShowImageActivity {

    public static void start(Context context, IMMessage message) {
        // Messages without a file attachment start nothing.
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String picture = attachment.getPath();
        // A path that is empty or no longer on disk falls back to the URL.
        if (TextUtils.isEmpty(picture) || !new File(picture).exists()) {
            picture = attachment.getUrl();
        }
        // If both are empty, nothing opens.
        if (TextUtils.isEmpty(picture)) {
            return;
        }
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra("url", picture);
        // Adds NEW_TASK when started from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
