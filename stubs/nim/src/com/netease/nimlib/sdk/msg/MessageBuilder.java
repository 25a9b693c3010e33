// Stand-in for the NetEase NIM IM SDK (not served by any registry): makes P2P/team messages, sent
// as the logged-in account. A file goes with its size, md5 and extension (and, for a picture, its
// size in pixels read with BitmapFactory).
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.NimMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        NimMessage message = new NimMessage(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        ImageAttachment attachment = fill(new ImageAttachment(), file, displayName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        attachment.setWidth(Math.max(options.outWidth, 0));
        attachment.setHeight(Math.max(options.outHeight, 0));
        return withFile(sessionId, sessionType, MsgTypeEnum.image, attachment);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        AudioAttachment attachment = fill(new AudioAttachment(), file, file.getName());
        attachment.setDuration(duration);
        return withFile(sessionId, sessionType, MsgTypeEnum.audio, attachment);
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        VideoAttachment attachment = fill(new VideoAttachment(), file, displayName);
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        return withFile(sessionId, sessionType, MsgTypeEnum.video, attachment);
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return withFile(sessionId, sessionType, MsgTypeEnum.file, fill(new FileAttachment(), file, displayName));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        NimMessage message = new NimMessage(sessionId, sessionType, MsgTypeEnum.location);
        message.setAttachment(new LocationAttachment(latitude, longitude, address));
        message.setContent(address);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        NimMessage message = new NimMessage(sessionId, sessionType, MsgTypeEnum.custom);
        message.setContent(content);
        message.setAttachment(attachment);
        if (config != null) {
            message.setConfig(config);
        }
        return message;
    }

    /** An anchor for history queries: no content, only the session and the time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        NimMessage message = new NimMessage(sessionId, sessionType, MsgTypeEnum.undef);
        message.anchorAt(time);
        return message;
    }

    private static <T extends FileAttachment> T fill(T attachment, File file, String displayName) {
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        attachment.setMd5(NimCloud.md5(file));
        attachment.setDisplayName(displayName == null ? file.getName() : displayName);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        attachment.setExtension(dot < 0 ? "" : name.substring(dot + 1));
        return attachment;
    }

    private static IMMessage withFile(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, FileAttachment attachment) {
        NimMessage message = new NimMessage(sessionId, sessionType, type);
        message.setAttachment(attachment);
        return message;
    }
}
