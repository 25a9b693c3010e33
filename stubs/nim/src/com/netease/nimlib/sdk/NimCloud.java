// Stand-in for the NetEase NIM IM SDK (not served by any registry): the in-memory IM cloud that
// replaces the SDK's server and its local database. It keeps accounts and profiles, for each
// account its messages (on the device and/or in the cloud history), recent contacts (the last
// message's text, or a short description such as "[图片]" when it has none), unread
// counts and pinned sessions, teams, chat rooms (members, history) and uploaded files. The
// service classes (AuthService, MsgService, ChatRoomService, ...) work on it, and every callback
// and observer event goes to the Android main thread (a post to the main Looper).
//
// Tests play the other side (a tutor, a teacher in a live room) through the entries marked
// "Other side": sendAs(from, message) stores a message as sent by another account and delivers it
// to the receiver exactly as a message sent from the app is delivered; the others make rooms and
// teams, enter/leave rooms, mute, put out, revoke, send read receipts and profiles.
// reset() forgets everything (between tests).
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTempMuteAddAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTempMuteRemoveAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NimCloud {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_WRONG_TOKEN = 302;
    public static final int CODE_CANCELLED = 400;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_PARAM = 414;
    public static final int CODE_OFFLINE = 415;
    public static final int CODE_REVOKE_TOO_LATE = 508;
    public static final int CODE_EXCEPTION = 1000;
    public static final int CODE_ROOM_MUTED = 13004;
    /** A message may be revoked this long after it was sent. */
    public static final long REVOKE_WINDOW = 2 * 60 * 1000L;

    public static final String ONLINE_STATUS = "onlineStatus";
    public static final String RECEIVE = "receive";
    public static final String MSG_STATUS = "msgStatus";
    public static final String RECENT = "recent";
    public static final String RECENT_DELETED = "recentDeleted";
    public static final String REVOKE = "revoke";
    public static final String RECEIPT = "receipt";
    public static final String PROGRESS = "progress";
    public static final String SYSTEM = "system";
    public static final String USER_INFO = "userInfo";
    public static final String ROOM_RECEIVE = "roomReceive";
    public static final String ROOM_MSG_STATUS = "roomMsgStatus";
    public static final String ROOM_PROGRESS = "roomProgress";
    public static final String ROOM_KICK_OUT = "roomKickOut";

    private static final String NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL = "nim_message";

    private static NimCloud cloud = new NimCloud();

    private Context context;
    private SDKOptions options;
    private StatusCode status = StatusCode.UNLOGIN;
    /** The account logged in on this device, or null. */
    private String account;
    private String chattingId = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;
    private final Map<String, User> users = new HashMap<>();
    /** Profiles this device has (getUserInfo answers only these). */
    private final Set<String> seenUsers = new HashSet<>();
    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Set<String> enteredRooms = new LinkedHashSet<>();
    private final Map<String, TeamImpl> teams = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> antiSpam = new LinkedHashMap<>();
    /** Messages of this device whose sending has not finished, by uuid. */
    private final Map<String, NimFuture<Void>> sending = new HashMap<>();
    private final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private MsgAttachmentParser parser;
    private long seq;
    private long systemMessageId;

    public static synchronized NimCloud get() {
        return cloud;
    }

    /** Forgets every account, message, room and observer; the context and options stay. */
    public static synchronized void reset() {
        NimCloud next = new NimCloud();
        next.context = cloud.context;
        next.options = cloud.options;
        cloud = next;
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---------------------------------------------------------------- device, login, observers

    /**
     * A new app process: this device is logged out, reads no session and is in no room, and the
     * observers of the last process are gone. What the cloud keeps (messages, rooms...) stays.
     */
    synchronized void init(Context context, SDKOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        List<String> left = new ArrayList<>(enteredRooms);
        enteredRooms.clear();
        for (String roomId : left) {
            leave(rooms.get(roomId), account);
        }
        account = null;
        status = StatusCode.UNLOGIN;
        chattingId = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        chattingType = SessionTypeEnum.None;
        sending.clear();
        observers.clear();
    }

    synchronized StatusCode status() {
        return status;
    }

    synchronized String account() {
        return account;
    }

    /**
     * Any non-empty token is accepted, unlike the SDK, which checks it with the server. Only
     * LOGINING and then LOGINED are posted, at once, with no connecting or syncing step between
     * them.
     */
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        NimFuture<LoginInfo> future = new NimFuture<>();
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return future.fail(CODE_WRONG_TOKEN);
        }
        if (account != null && !account.equals(info.getAccount())) {
            logout();
        }
        account = info.getAccount();
        user(account);
        seenUsers.add(account);
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        Box box = box(account);
        if (!box.recents.isEmpty()) {
            post(RECENT, snapshots(box, box.recents.keySet()));
        }
        return future.success(info);
    }

    public synchronized void logout() {
        if (account == null) {
            return;
        }
        for (String roomId : new ArrayList<>(enteredRooms)) {
            exitChatRoom(roomId);
        }
        account = null;
        chattingId = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        chattingType = SessionTypeEnum.None;
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode code) {
        status = code;
        post(ONLINE_STATUS, code);
    }

    private boolean online() {
        return account != null && status == StatusCode.LOGINED;
    }

    public synchronized void observe(String key, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(key, list);
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    private void post(final String key, final Object event) {
        onMain(() -> {
            List<Observer<?>> list;
            synchronized (NimCloud.this) {
                List<Observer<?>> registered = observers.get(key);
                list = registered == null ? Collections.emptyList() : new ArrayList<>(registered);
            }
            for (Observer<?> observer : list) {
                ((Observer<Object>) observer).onEvent(event);
            }
        });
    }

    /** The folder of the SDK's files on this device (downloads, thumbnails). */
    public synchronized File storageDir(String name) {
        // Unlike the SDK, which uses SDKOptions.sdkStorageRootPath when it is set, files always go
        // under the cache folder here, or under the temp folder before init.
        File root = context != null ? new File(context.getCacheDir(), "nim")
                : new File(System.getProperty("java.io.tmpdir"), "nim");
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    // ---------------------------------------------------------------- sending

    public synchronized InvocationFuture<Void> send(final NimMessage message, boolean resend) {
        final NimFuture<Void> future = new NimFuture<>();
        boolean room = message.sessionType == SessionTypeEnum.ChatRoom;
        message.fromAccount = account;
        message.direct = MsgDirectionEnum.Out;
        message.status = MsgStatusEnum.sending;
        if (!resend) {
            message.time = System.currentTimeMillis();
        }
        if (!online()) {
            message.status = MsgStatusEnum.fail;
            postStatus(message);
            return future.fail(CODE_OFFLINE);
        }
        message.fromNick = nick(account);
        if (message.attachment instanceof FileAttachment && ((FileAttachment) message.attachment).getUrl() == null) {
            message.attachStatus = AttachStatusEnum.transferring;
        }
        if (room) {
            Room r = rooms.get(message.sessionId);
            if (r == null || !enteredRooms.contains(r.id)) {
                message.status = MsgStatusEnum.fail;
                postStatus(message);
                return future.fail(CODE_NOT_FOUND);
            }
            if (r.muted(account)) {
                message.status = MsgStatusEnum.fail;
                postStatus(message);
                return future.fail(CODE_ROOM_MUTED);
            }
            ChatRoomMember me = r.members.get(account);
            ((NimMessage.Room) message).sender = new ChatRoomMessageExtension(me.getNick(), me.getAvatar(), me.getExtension());
        } else {
            Box box = box(account);
            NimMessage stored = message.copy();
            stored.local = true;
            insert(box, stored);
            updateRecent(box, stored);
            post(RECENT, snapshots(box, Collections.singleton(key(stored))));
        }
        sending.put(message.uuid, future);
        onMain(() -> finishSend(message, future));
        return future;
    }

    private synchronized void finishSend(NimMessage message, NimFuture<Void> future) {
        if (sending.get(message.uuid) != future) {
            return;
        }
        sending.remove(message.uuid);
        if (message.attachment instanceof FileAttachment && ((FileAttachment) message.attachment).getUrl() == null) {
            FileAttachment file = (FileAttachment) message.attachment;
            byte[] bytes = read(file.getPath());
            if (bytes == null) {
                message.status = MsgStatusEnum.fail;
                message.attachStatus = AttachStatusEnum.fail;
                storeState(message);
                postStatus(message);
                future.fail(CODE_PARAM);
                return;
            }
            upload(file, bytes);
            // The SDK reports upload progress as the transfer goes; here a single event arrives,
            // already at full size.
            post(progressKey(message), new AttachmentProgress(message.uuid, bytes.length, bytes.length));
            message.attachStatus = AttachStatusEnum.transferred;
        }
        message.status = MsgStatusEnum.success;
        message.server = message.settings().enableHistory;
        if (message.sessionType == SessionTypeEnum.ChatRoom) {
            Room r = rooms.get(message.sessionId);
            if (r != null) {
                r.history.add(message.copy());
            }
        } else {
            Box box = box(account);
            NimMessage stored = message.copy();
            stored.local = true;
            insert(box, stored);
            updateRecent(box, stored);
            deliver(message);
            post(RECENT, snapshots(box, Collections.singleton(key(stored))));
        }
        postStatus(message);
        future.success(null);
    }

    public synchronized InvocationFuture<Void> cancelUpload(NimMessage message) {
        NimFuture<Void> pending = sending.remove(message.uuid);
        if (pending == null) {
            return new NimFuture<Void>().fail(CODE_NOT_FOUND);
        }
        message.status = MsgStatusEnum.fail;
        message.attachStatus = AttachStatusEnum.cancel;
        storeState(message);
        postStatus(message);
        pending.fail(CODE_CANCELLED);
        return new NimFuture<Void>().success(null);
    }

    /** Hands a sent P2P/team message to the box of each receiver. */
    private void deliver(NimMessage sent) {
        if (sent.sessionType == SessionTypeEnum.P2P) {
            if (!sent.sessionId.equals(sent.fromAccount)) {
                deliverTo(sent.sessionId, sent);
            }
        } else if (sent.sessionType == SessionTypeEnum.Team || sent.sessionType == SessionTypeEnum.SUPER_TEAM) {
            TeamImpl team = teams.get(sent.sessionId);
            if (team != null) {
                for (String member : team.members.keySet()) {
                    if (!member.equals(sent.fromAccount)) {
                        deliverTo(member, sent);
                    }
                }
            }
        }
    }

    private void deliverTo(String owner, NimMessage sent) {
        NimMessage in = sent.copy();
        if (sent.sessionType == SessionTypeEnum.P2P) {
            in.sessionId = sent.fromAccount;
        }
        in.direct = MsgDirectionEnum.In;
        in.status = in.msgType == MsgTypeEnum.audio ? MsgStatusEnum.unread : MsgStatusEnum.success;
        in.attachStatus = AttachStatusEnum.def;
        in.attachment = forReceiver(sent);
        in.localExtension = null;
        in.remoteRead = false;
        in.local = true;
        in.seq = 0;
        Box box = box(owner);
        insert(box, in);
        boolean here = owner.equals(account) && online();
        if (in.settings().enableUnreadCount && !(here && isChatting(in.sessionId, in.sessionType))) {
            box.unread(key(in)).add(in.uuid);
        }
        updateRecent(box, in);
        if (here) {
            seenUsers.add(in.fromAccount);
            preload(in);
            post(RECEIVE, list(in.copy()));
            post(RECENT, snapshots(box, Collections.singleton(key(in))));
            notifyBar(in);
        }
    }

    /** The receiver's attachment: a file without the sender's path, or a custom one parsed back. */
    private MsgAttachment forReceiver(NimMessage sent) {
        MsgAttachment attachment = sent.attachment;
        if (attachment instanceof FileAttachment) {
            return ((FileAttachment) attachment).copyForReceiver();
        }
        if (attachment != null && parser != null && sent.msgType == MsgTypeEnum.custom) {
            String json = attachment.toJson(true);
            MsgAttachment parsed = json == null ? null : parser.parse(json);
            if (parsed != null) {
                return parsed;
            }
        }
        return attachment;
    }

    public synchronized void setAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    private void postStatus(NimMessage message) {
        boolean room = message.sessionType == SessionTypeEnum.ChatRoom;
        post(room ? ROOM_MSG_STATUS : MSG_STATUS, message.copy());
    }

    private static String progressKey(NimMessage message) {
        return message.sessionType == SessionTypeEnum.ChatRoom ? ROOM_PROGRESS : PROGRESS;
    }

    /** Copies the state of a message of this device's account onto the one stored in its box. */
    private void storeState(NimMessage message) {
        if (account == null || message.sessionType == SessionTypeEnum.ChatRoom) {
            return;
        }
        Box box = box(account);
        NimMessage stored = find(box, message.uuid);
        if (stored != null) {
            stored.status = message.status;
            stored.attachStatus = message.attachStatus;
            stored.attachment = message.attachment;
            updateRecent(box, stored);
        }
    }

    // ---------------------------------------------------------------- files

    private void upload(FileAttachment file, byte[] bytes) {
        if (file.getMd5() == null) {
            file.setMd5(md5(bytes));
        }
        // Unlike the SDK's http(s) NOS links, this address is only a key of the in-memory files
        // map. Equal contents get the same MD5, so they share one entry.
        String url = "nim://nos/" + file.getMd5();
        files.put(url, bytes);
        file.setUrl(url);
        file.setSize(bytes.length);
    }

    public synchronized AbortableFuture<Void> download(final NimMessage message, final boolean thumb) {
        final NimFuture<Void> future = new NimFuture<>();
        if (!(message.attachment instanceof FileAttachment)) {
            return future.fail(CODE_PARAM);
        }
        final FileAttachment file = (FileAttachment) message.attachment;
        final byte[] bytes = file.getUrl() == null ? null : files.get(file.getUrl());
        if (bytes == null) {
            if (!thumb) {
                message.attachStatus = AttachStatusEnum.fail;
                storeState(message);
                postStatus(message);
            }
            return future.fail(CODE_NOT_FOUND);
        }
        final AttachStatusEnum before = message.attachStatus;
        if (!thumb) {
            message.attachStatus = AttachStatusEnum.transferring;
            storeState(message);
        }
        onMain(() -> finishDownload(message, file, bytes, thumb, before, future));
        return future;
    }

    private synchronized void finishDownload(NimMessage message, FileAttachment file, byte[] bytes, boolean thumb,
                                             AttachStatusEnum before, NimFuture<Void> future) {
        if (future.isAborted()) {
            message.attachStatus = thumb ? before : AttachStatusEnum.cancel;
            storeState(message);
            postStatus(message);
            future.fail(CODE_CANCELLED);
            return;
        }
        boolean ok = thumb ? writeThumb(file, bytes, message.msgType) : write(new File(file.getPathForSave()), bytes);
        if (!thumb) {
            if (ok) {
                // As with sending, only one progress event arrives, at full size, where the SDK
                // reports as the download goes. The bytes are written at once, on the main thread.
                post(progressKey(message), new AttachmentProgress(message.uuid, bytes.length, bytes.length));
            }
            message.attachStatus = ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
            storeState(message);
        }
        postStatus(message);
        if (ok) {
            future.success(null);
        } else {
            future.fail(CODE_EXCEPTION);
        }
    }

    /** What the SDK fetches by itself for a received message: thumbnails, and voice clips whole. */
    private void preload(NimMessage in) {
        if (!(in.attachment instanceof FileAttachment)) {
            return;
        }
        FileAttachment file = (FileAttachment) in.attachment;
        byte[] bytes = file.getUrl() == null ? null : files.get(file.getUrl());
        if (bytes == null) {
            return;
        }
        if (in.msgType == MsgTypeEnum.audio) {
            if (write(new File(file.getPathForSave()), bytes)) {
                in.attachStatus = AttachStatusEnum.transferred;
            }
        } else if (in.msgType == MsgTypeEnum.image || in.msgType == MsgTypeEnum.video) {
            writeThumb(file, bytes, in.msgType);
        }
    }

    /** A picture's thumbnail is the picture; a video's is its first frame (MediaMetadataRetriever). */
    private boolean writeThumb(FileAttachment file, byte[] bytes, MsgTypeEnum type) {
        File thumb = new File(file.getThumbPathForSave());
        if (type != MsgTypeEnum.video) {
            // The SDK fetches a scaled thumbnail from the server; here the whole picture is
            // written as its own thumbnail.
            return write(thumb, bytes);
        }
        File video = new File(storageDir("tmp"), file.getMd5());
        if (!write(video, bytes)) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            retriever.setDataSource(video.getPath());
            Bitmap frame = retriever.getFrameAtTime();
            return frame != null && frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            video.delete();
            if (thumb.length() == 0) {
                thumb.delete();
            }
        }
    }

    private static byte[] read(String path) {
        try {
            return path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean write(File file, byte[] bytes) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- local store and queries

    public synchronized InvocationFuture<Void> saveLocal(NimMessage message, boolean notify, long time) {
        if (account == null) {
            return new NimFuture<Void>().fail(CODE_OFFLINE);
        }
        Box box = box(account);
        NimMessage copy = message.copy();
        copy.time = time;
        copy.local = true;
        if (copy.fromAccount == null) {
            copy.fromAccount = account;
        }
        NimMessage old = find(box, copy.uuid);
        copy.server = old != null && old.server;
        insert(box, copy);
        updateRecent(box, copy);
        post(RECENT, snapshots(box, Collections.singleton(key(copy))));
        if (notify) {
            post(RECEIVE, list(copy.copy()));
        }
        return new NimFuture<Void>().success(null);
    }

    public synchronized InvocationFuture<List<IMMessage>> queryLocal(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        if (account == null) {
            return new NimFuture<List<IMMessage>>().fail(CODE_OFFLINE);
        }
        List<NimMessage> session = new ArrayList<>();
        for (NimMessage m : box(account).messages) {
            if (m.local && key(m).equals(key(anchor.getSessionType(), anchor.getSessionId()))) {
                session.add(m);
            }
        }
        return new NimFuture<List<IMMessage>>().success(page(session, anchor, direction, limit, asc));
    }

    /** The cloud history before the anchor, newest first; persist puts it back on this device. */
    public synchronized InvocationFuture<List<IMMessage>> pullHistory(IMMessage anchor, int limit, boolean persist) {
        if (!online()) {
            return new NimFuture<List<IMMessage>>().fail(CODE_OFFLINE);
        }
        List<NimMessage> session = new ArrayList<>();
        for (NimMessage m : box(account).messages) {
            if (m.server && key(m).equals(key(anchor.getSessionType(), anchor.getSessionId()))) {
                session.add(m);
            }
        }
        List<IMMessage> page = page(session, anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
        if (persist) {
            for (IMMessage m : page) {
                find(box(account), m.getUuid()).local = true;
            }
        }
        return new NimFuture<List<IMMessage>>().success(page);
    }

    /** Up to limit messages next to the anchor (in time order, the anchor itself left out). */
    private static List<IMMessage> page(List<NimMessage> session, IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        int at = -1;
        for (int i = 0; i < session.size(); i++) {
            if (session.get(i).uuid.equals(anchor.getUuid())) {
                at = i;
            }
        }
        List<NimMessage> picked = new ArrayList<>();
        for (int i = 0; i < session.size(); i++) {
            NimMessage m = session.get(i);
            boolean older = at >= 0 ? i < at : m.time <= anchor.getTime();
            boolean newer = at >= 0 ? i > at : m.time >= anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD ? older : newer) {
                picked.add(m);
            }
        }
        if (picked.size() > limit) {
            picked = direction == QueryDirectionEnum.QUERY_OLD
                    ? picked.subList(picked.size() - limit, picked.size()) : picked.subList(0, limit);
        }
        List<IMMessage> result = new ArrayList<>();
        for (NimMessage m : picked) {
            result.add(m.copy());
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return result;
    }

    public synchronized void deleteLocal(IMMessage message) {
        if (account == null) {
            return;
        }
        Box box = box(account);
        NimMessage stored = find(box, message.getUuid());
        if (stored != null) {
            stored.local = false;
            box.unread(key(stored)).remove(stored.uuid);
            if (!stored.server) {
                box.messages.remove(stored);
            }
        }
    }

    public synchronized void clearServerHistory(String sessionId, SessionTypeEnum type) {
        if (account == null) {
            return;
        }
        List<NimMessage> messages = box(account).messages;
        for (NimMessage m : new ArrayList<>(messages)) {
            if (key(m).equals(key(type, sessionId))) {
                m.server = false;
                if (!m.local) {
                    messages.remove(m);
                }
            }
        }
    }

    public synchronized void clearLocalHistory(String sessionId, SessionTypeEnum type) {
        if (account == null) {
            return;
        }
        Box box = box(account);
        box.unread(key(type, sessionId)).clear();
        for (NimMessage m : new ArrayList<>(box.messages)) {
            if (key(m).equals(key(type, sessionId))) {
                m.local = false;
                if (!m.server) {
                    box.messages.remove(m);
                }
            }
        }
    }

    public synchronized void update(IMMessage message, boolean state) {
        if (account == null) {
            return;
        }
        NimMessage stored = find(box(account), message.getUuid());
        if (stored == null) {
            return;
        }
        if (state) {
            storeState((NimMessage) message);
        } else {
            Map<String, Object> ext = message.getLocalExtension();
            stored.localExtension = ext == null ? null : new HashMap<>(ext);
        }
    }

    public synchronized InvocationFuture<Void> sendReceipt(String sessionId, IMMessage message) {
        if (!online() || message.getSessionType() != SessionTypeEnum.P2P) {
            return new NimFuture<Void>().fail(online() ? CODE_PARAM : CODE_OFFLINE);
        }
        markRead(box(sessionId), account, message.getTime());
        return new NimFuture<Void>().success(null);
    }

    /** In owner's P2P session with reader, marks what owner sent up to time as read. */
    private static void markRead(Box owner, String reader, long time) {
        for (NimMessage m : owner.messages) {
            if (key(m).equals(key(SessionTypeEnum.P2P, reader)) && m.direct == MsgDirectionEnum.Out && m.time <= time) {
                m.remoteRead = true;
            }
        }
    }

    public synchronized InvocationFuture<Void> revoke(IMMessage message, boolean updateUnread) {
        if (!online()) {
            return new NimFuture<Void>().fail(CODE_OFFLINE);
        }
        NimMessage stored = find(box(account), message.getUuid());
        if (stored == null || stored.direct != MsgDirectionEnum.Out) {
            return new NimFuture<Void>().fail(CODE_NOT_FOUND);
        }
        if (stored.status != MsgStatusEnum.success) {
            return new NimFuture<Void>().fail(CODE_PARAM);
        }
        if (System.currentTimeMillis() - stored.time > REVOKE_WINDOW) {
            return new NimFuture<Void>().fail(CODE_REVOKE_TOO_LATE);
        }
        removeEverywhere(stored.uuid, account);
        return new NimFuture<Void>().success(null);
    }

    /** Takes a revoked message out of every box; this device's account hears of it unless it revoked. */
    private void removeEverywhere(String uuid, String revoker) {
        for (Map.Entry<String, Box> entry : boxes.entrySet()) {
            Box box = entry.getValue();
            NimMessage m = find(box, uuid);
            if (m == null) {
                continue;
            }
            box.messages.remove(m);
            String key = key(m);
            box.unread(key).remove(uuid);
            refreshRecent(box, key, m);
            if (entry.getKey().equals(account) && online()) {
                if (!revoker.equals(account)) {
                    post(REVOKE, new Revoke(m.copy(), revoker));
                }
                post(RECENT, snapshots(box, Collections.singleton(key)));
            }
        }
    }

    public synchronized void setChatting(String id, SessionTypeEnum type) {
        chattingId = id;
        chattingType = type;
        if (account != null && id != null && !MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(id)) {
            clearUnread(id, type);
        }
    }

    private boolean isChatting(String id, SessionTypeEnum type) {
        return chattingId != null && chattingId.equals(id) && chattingType == type;
    }

    // ---------------------------------------------------------------- recent contacts, unread

    public synchronized RecentContact recent(String id, SessionTypeEnum type) {
        if (account == null) {
            return null;
        }
        Box box = box(account);
        return box.recents.containsKey(key(type, id)) ? snapshot(box, key(type, id)) : null;
    }

    public synchronized InvocationFuture<List<RecentContact>> recents() {
        if (account == null) {
            return new NimFuture<List<RecentContact>>().fail(CODE_OFFLINE);
        }
        Box box = box(account);
        List<RecentContact> list = snapshots(box, box.recents.keySet());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return new NimFuture<List<RecentContact>>().success(list);
    }

    public synchronized int totalUnread() {
        int total = 0;
        if (account != null) {
            for (Set<String> unread : box(account).unread.values()) {
                total += unread.size();
            }
        }
        return total;
    }

    public synchronized InvocationFuture<Void> clearUnread(String id, SessionTypeEnum type) {
        if (account == null) {
            return new NimFuture<Void>().fail(CODE_OFFLINE);
        }
        Box box = box(account);
        Set<String> unread = box.unread(key(type, id));
        if (!unread.isEmpty()) {
            unread.clear();
            if (box.recents.containsKey(key(type, id))) {
                post(RECENT, snapshots(box, Collections.singleton(key(type, id))));
            }
        }
        return new NimFuture<Void>().success(null);
    }

    public synchronized RecentContact createEmptyRecent(String id, SessionTypeEnum type, long tag, long time) {
        if (account == null) {
            return null;
        }
        Box box = box(account);
        String key = key(type, id);
        if (!box.recents.containsKey(key)) {
            Contact contact = new Contact(id, type);
            contact.tag = tag;
            contact.time = time;
            box.recents.put(key, contact);
            post(RECENT, snapshots(box, Collections.singleton(key)));
        }
        return snapshot(box, key);
    }

    public synchronized void deleteRecent(String id, SessionTypeEnum type) {
        if (account == null) {
            return;
        }
        Box box = box(account);
        String key = key(type, id);
        if (box.recents.containsKey(key)) {
            RecentContact gone = snapshot(box, key);
            box.recents.remove(key);
            box.unread.remove(key);
            post(RECENT_DELETED, gone);
        }
    }

    private void updateRecent(Box box, NimMessage m) {
        String key = key(m);
        Contact contact = box.recents.get(key);
        if (contact == null) {
            contact = new Contact(m.sessionId, m.sessionType);
            box.recents.put(key, contact);
        }
        if (m.time >= contact.time || m.uuid.equals(contact.recentMessageId)) {
            contact.last(m);
        }
    }

    /** After a message left a session, its recent contact shows the last one still there. */
    private static void refreshRecent(Box box, String key, NimMessage gone) {
        Contact contact = box.recents.get(key);
        if (contact == null || !gone.uuid.equals(contact.recentMessageId)) {
            return;
        }
        NimMessage last = null;
        for (NimMessage m : box.messages) {
            if (m.local && key(m).equals(key)) {
                last = m;
            }
        }
        if (last != null) {
            contact.last(last);
        } else {
            contact.recentMessageId = null;
            contact.content = "";
            contact.attachment = null;
        }
    }

    private static RecentContact snapshot(Box box, String key) {
        Contact copy = box.recents.get(key).copy();
        copy.unreadCount = box.unread(key).size();
        return copy;
    }

    private static List<RecentContact> snapshots(Box box, Iterable<String> keys) {
        List<RecentContact> list = new ArrayList<>();
        for (String key : keys) {
            if (box.recents.containsKey(key)) {
                list.add(snapshot(box, key));
            }
        }
        return list;
    }

    public synchronized List<StickTopSessionInfo> stickTops() {
        return account == null ? new ArrayList<>() : new ArrayList<StickTopSessionInfo>(box(account).tops.values());
    }

    public synchronized InvocationFuture<StickTopSessionInfo> addStickTop(String id, SessionTypeEnum type) {
        if (account == null) {
            return new NimFuture<StickTopSessionInfo>().fail(CODE_OFFLINE);
        }
        StickTop top = new StickTop(id, type);
        box(account).tops.put(key(type, id), top);
        return new NimFuture<StickTopSessionInfo>().success(top);
    }

    public synchronized InvocationFuture<Void> removeStickTop(String id, SessionTypeEnum type) {
        if (account == null || box(account).tops.remove(key(type, id)) == null) {
            return new NimFuture<Void>().fail(account == null ? CODE_OFFLINE : CODE_NOT_FOUND);
        }
        return new NimFuture<Void>().success(null);
    }

    // ---------------------------------------------------------------- profiles, teams, anti-spam

    public synchronized NimUserInfo localUser(String id) {
        return seenUsers.contains(id) && users.containsKey(id) ? users.get(id).copy() : null;
    }

    public synchronized InvocationFuture<List<NimUserInfo>> fetchUsers(List<String> ids) {
        if (!online()) {
            return new NimFuture<List<NimUserInfo>>().fail(CODE_OFFLINE);
        }
        List<NimUserInfo> list = new ArrayList<>();
        for (String id : ids) {
            if (users.containsKey(id)) {
                seenUsers.add(id);
                list.add(users.get(id).copy());
            }
        }
        return new NimFuture<List<NimUserInfo>>().success(list);
    }

    private User user(String id) {
        User user = users.get(id);
        if (user == null) {
            user = new User(id);
            users.put(id, user);
        }
        return user;
    }

    private String nick(String id) {
        User user = users.get(id);
        return user == null ? null : user.name;
    }

    public synchronized InvocationFuture<List<TeamMember>> teamMembers(String teamId) {
        TeamImpl team = teams.get(teamId);
        if (!online() || team == null || !team.members.containsKey(account)) {
            return new NimFuture<List<TeamMember>>().fail(online() ? CODE_NOT_FOUND : CODE_OFFLINE);
        }
        List<TeamMember> list = new ArrayList<>();
        for (Map.Entry<String, TeamMemberType> e : team.members.entrySet()) {
            list.add(new Member(teamId, e.getKey(), e.getValue()));
        }
        return new NimFuture<List<TeamMember>>().success(list);
    }

    public synchronized Team team(String teamId) {
        TeamImpl team = teams.get(teamId);
        return team != null && account != null && team.members.containsKey(account) ? team : null;
    }

    public synchronized LocalAntiSpamResult checkAntiSpam(String content) {
        int operator = 0;
        // The SDK matches against a word library it downloads; here only words added through
        // addAntiSpamWord count, and the highest operator among the hits wins.
        for (Map.Entry<String, Integer> word : antiSpam.entrySet()) {
            if (content != null && content.contains(word.getKey())) {
                operator = Math.max(operator, word.getValue());
            }
        }
        return new LocalAntiSpamResult(operator);
    }

    // ---------------------------------------------------------------- chat rooms

    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        NimFuture<EnterChatRoomResultData> future = new NimFuture<>();
        if (!online()) {
            return future.fail(CODE_OFFLINE);
        }
        Room room = rooms.get(data.getRoomId());
        if (room == null) {
            return future.fail(CODE_NOT_FOUND);
        }
        User me = user(account);
        enteredRooms.add(room.id);
        ChatRoomMember member = enter(room, account, data.getNick() != null ? data.getNick() : me.name,
                me.avatar, data.getExtension(), data.getNotifyExtension());
        return future.success(new EnterChatRoomResultData(member.copy(), info(room)));
    }

    public synchronized void exitChatRoom(String roomId) {
        Room room = rooms.get(roomId);
        if (enteredRooms.remove(roomId) && room != null) {
            leave(room, account);
        }
    }

    public synchronized InvocationFuture<ChatRoomInfo> roomInfo(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new NimFuture<ChatRoomInfo>().fail(CODE_NOT_FOUND) : new NimFuture<ChatRoomInfo>().success(info(room));
    }

    public synchronized InvocationFuture<List<ChatRoomMember>> roomMembers(String roomId, MemberQueryType type, long time, int limit) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return new NimFuture<List<ChatRoomMember>>().fail(CODE_NOT_FOUND);
        }
        List<ChatRoomMember> list = new ArrayList<>();
        long before = time == 0 ? Long.MAX_VALUE : time;
        for (ChatRoomMember m : room.members.values()) {
            boolean fixed = room.fixed.contains(m.getAccount());
            boolean wanted = type == MemberQueryType.NORMAL ? fixed
                    : type == MemberQueryType.ONLINE_NORMAL ? fixed && m.isOnline()
                    : !fixed && m.isOnline() && m.getEnterTime() < before;
            if (wanted) {
                list.add(room.current(m));
            }
        }
        if (type == MemberQueryType.GUEST) {
            Collections.sort(list, (a, b) -> Long.compare(b.getEnterTime(), a.getEnterTime()));
        }
        return new NimFuture<List<ChatRoomMember>>().success(new ArrayList<>(list.subList(0, Math.min(limit, list.size()))));
    }

    public synchronized InvocationFuture<List<ChatRoomMessage>> roomHistory(String roomId, long startTime, int limit, QueryDirectionEnum direction) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return new NimFuture<List<ChatRoomMessage>>().fail(CODE_NOT_FOUND);
        }
        long from = startTime == 0 ? Long.MAX_VALUE : startTime;
        List<ChatRoomMessage> list = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = room.history.size() - 1; i >= 0 && list.size() < limit; i--) {
                if (room.history.get(i).time < from) {
                    list.add(seenBy(room.history.get(i)));
                }
            }
        } else {
            for (int i = 0; i < room.history.size() && list.size() < limit; i++) {
                if (room.history.get(i).time > startTime) {
                    list.add(seenBy(room.history.get(i)));
                }
            }
        }
        return new NimFuture<List<ChatRoomMessage>>().success(list);
    }

    /** A copy of a room message as this device's account sees it (its own ones are Out). */
    private NimMessage.Room seenBy(NimMessage m) {
        NimMessage.Room copy = (NimMessage.Room) m.copy();
        copy.direct = m.fromAccount != null && m.fromAccount.equals(account) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        return copy;
    }

    private ChatRoomMember enter(Room room, String id, String nick, String avatar, Map<String, Object> extension,
                                 Map<String, Object> notifyExtension) {
        ChatRoomMember member = room.members.get(id);
        if (member == null) {
            member = new ChatRoomMember();
            member.setRoomId(room.id);
            member.setAccount(id);
            room.members.put(id, member);
        }
        member.setNick(nick);
        member.setAvatar(avatar);
        member.setExtension(extension);
        member.setEnterTime(System.currentTimeMillis());
        member.setOnline(true);
        notice(room, id, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn, id, nick,
                list(id), list(nick), notifyExtension));
        return room.current(member);
    }

    private void leave(Room room, String id) {
        ChatRoomMember member = room.members.get(id);
        if (member != null && member.isOnline()) {
            member.setOnline(false);
            notice(room, id, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberExit, id, member.getNick(),
                    list(id), list(member.getNick()), null));
        }
    }

    /** A notification message of the room, sent in the name of operator, to everyone in it. */
    private void notice(Room room, String operator, ChatRoomNotificationAttachment attachment) {
        NimMessage.Room m = new NimMessage.Room(room.id, MsgTypeEnum.notification);
        ChatRoomMember member = room.members.get(operator);
        m.fromAccount = operator;
        m.fromNick = member != null ? member.getNick() : nick(operator);
        m.sender = member == null ? null : new ChatRoomMessageExtension(member.getNick(), member.getAvatar(), member.getExtension());
        m.attachment = attachment;
        m.status = MsgStatusEnum.success;
        m.server = true;
        toRoom(room, m);
    }

    private void toRoom(Room room, NimMessage.Room m) {
        room.history.add(m);
        if (online() && enteredRooms.contains(room.id) && !(account.equals(m.fromAccount) && m.msgType != MsgTypeEnum.notification)) {
            post(ROOM_RECEIVE, list(seenBy(m)));
        }
    }

    private ChatRoomInfo info(Room room) {
        ChatRoomInfo info = new ChatRoomInfo();
        info.setRoomId(room.id);
        info.setMute(room.mute);
        int online = 0;
        for (ChatRoomMember m : room.members.values()) {
            online += m.isOnline() ? 1 : 0;
        }
        info.setOnlineUserCount(online);
        return info;
    }

    // ---------------------------------------------------------------- other side (for tests)

    /**
     * Other side: from sends message (made with MessageBuilder / ChatRoomMessageBuilder, its
     * session being the receiver's account, a team or a room). Its file, if any, is uploaded; it
     * is stored in from's box and the cloud history and delivered to each receiver's box (unread
     * count, recent contact); when the receiver is logged in here, it reaches observeReceiveMessage
     * (or the room's) and observeRecentContact. A room message needs a room from createChatRoom.
     */
    public synchronized void sendAs(String from, IMMessage message) {
        NimMessage m = (NimMessage) message;
        user(from);
        m.fromAccount = from;
        m.fromNick = nick(from);
        m.direct = MsgDirectionEnum.Out;
        m.time = System.currentTimeMillis();
        if (m.attachment instanceof FileAttachment && ((FileAttachment) m.attachment).getUrl() == null) {
            byte[] bytes = read(((FileAttachment) m.attachment).getPath());
            if (bytes == null) {
                throw new IllegalArgumentException("no file at " + ((FileAttachment) m.attachment).getPath());
            }
            upload((FileAttachment) m.attachment, bytes);
            m.attachStatus = AttachStatusEnum.transferred;
        }
        m.status = MsgStatusEnum.success;
        m.server = m.settings().enableHistory;
        if (m.sessionType == SessionTypeEnum.ChatRoom) {
            Room room = rooms.get(m.sessionId);
            if (room == null) {
                throw new IllegalArgumentException("no chat room " + m.sessionId);
            }
            ChatRoomMember sender = room.members.get(from);
            User user = user(from);
            ((NimMessage.Room) m).sender = sender != null
                    ? new ChatRoomMessageExtension(sender.getNick(), sender.getAvatar(), sender.getExtension())
                    : new ChatRoomMessageExtension(user.name, user.avatar, null);
            toRoom(room, (NimMessage.Room) m.copy());
        } else {
            Box box = box(from);
            NimMessage own = m.copy();
            own.local = true;
            insert(box, own);
            updateRecent(box, own);
            deliver(m);
        }
    }

    /** Other side: from revokes a message it sent; the receivers' boxes drop it, and this device hears of it. */
    public synchronized void revokeAs(String from, String uuid) {
        removeEverywhere(uuid, from);
    }

    /** Other side: reader has read what to sent it up to time (a P2P read receipt). */
    public synchronized void sendReceiptAs(String reader, String to, long time) {
        markRead(box(to), reader, time);
        if (to.equals(account) && online()) {
            post(RECEIPT, list(new MessageReceipt(reader, time)));
        }
    }

    /** Other side: an account's profile; this device hears of the change if it has the profile. */
    public synchronized void putUser(String id, String name, String avatar) {
        User user = user(id);
        user.name = name;
        user.avatar = avatar;
        if (seenUsers.contains(id) && online()) {
            post(USER_INFO, list((NimUserInfo) user.copy()));
        }
    }

    /** Other side: a system message (friend/team request) from one account to another. */
    public synchronized void systemMessageAs(String from, String to, SystemMessageType type, String targetId, String content) {
        if (to.equals(account) && online()) {
            post(SYSTEM, new SystemMessage(++systemMessageId, type, from, targetId, content, System.currentTimeMillis()));
        }
    }

    /** Other side (the app's backend): a team with its owner and members. */
    public synchronized void createTeam(String teamId, String name, String owner, String announcement, String extServer,
                                        String... members) {
        TeamImpl team = new TeamImpl(teamId, name, announcement, extServer);
        team.members.put(owner, TeamMemberType.Owner);
        for (String member : members) {
            if (!member.equals(owner)) {
                team.members.put(member, TeamMemberType.Normal);
            }
        }
        teams.put(teamId, team);
    }

    /** Other side (the app's backend): a chat room; its creator is its fixed member. */
    public synchronized void createChatRoom(String roomId, String creator) {
        if (!rooms.containsKey(roomId)) {
            Room room = new Room(roomId, creator);
            room.fixed.add(creator);
            rooms.put(roomId, room);
        }
    }

    /** Other side: account enters a room (everyone in it gets the "member in" notification). */
    public synchronized void enterChatRoomAs(String roomId, String id, String nick, String avatar, Map<String, Object> extension) {
        Room room = rooms.get(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no chat room " + roomId);
        }
        user(id);
        enter(room, id, nick, avatar, extension, extension);
    }

    /** Other side: account leaves a room ("member exit" notification). */
    public synchronized void exitChatRoomAs(String roomId, String id) {
        Room room = rooms.get(roomId);
        if (room != null) {
            leave(room, id);
        }
    }

    /** Other side: operator mutes (or lifts the mute of) the whole room for all but its creator. */
    public synchronized void muteChatRoom(String roomId, String operator, boolean mute) {
        Room room = rooms.get(roomId);
        room.mute = mute;
        notice(room, operator, new ChatRoomNotificationAttachment(
                mute ? NotificationType.ChatRoomRoomMuted : NotificationType.ChatRoomRoomDeMuted,
                operator, nick(operator), new ArrayList<>(), new ArrayList<>(), null));
    }

    /** Other side: operator mutes target in the room for seconds (0 lifts it). */
    public synchronized void tempMuteAs(String roomId, String operator, String target, long seconds) {
        Room room = rooms.get(roomId);
        room.tempMuteUntil.put(target, System.currentTimeMillis() + seconds * 1000);
        ChatRoomMember member = room.members.get(target);
        String targetNick = member != null ? member.getNick() : nick(target);
        notice(room, operator, seconds > 0
                ? new ChatRoomTempMuteAddAttachment(operator, nick(operator), list(target), list(targetNick), null)
                : new ChatRoomTempMuteRemoveAttachment(operator, nick(operator), list(target), list(targetNick), null));
    }

    /** Other side: puts an account out of a room; when it is this device's, observeKickOutEvent hears why. */
    public synchronized void kickOutOfChatRoom(String roomId, String id, ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return;
        }
        boolean here = id.equals(account) && enteredRooms.remove(roomId);
        leave(room, id);
        if (here) {
            post(ROOM_KICK_OUT, new ChatRoomKickOutEvent(reason));
        }
    }

    /** Other side: a word of the local anti-spam list and what a hit means (1 replace, 2 refuse, 3 cloud check). */
    public synchronized void addAntiSpamWord(String word, int operator) {
        antiSpam.put(word, operator);
    }

    /** Other side: the messages an account's box holds in one session, oldest first (to read what the app sent). */
    public synchronized List<IMMessage> history(String owner, String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        for (NimMessage m : box(owner).messages) {
            if (key(m).equals(key(type, sessionId))) {
                list.add(m.copy());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- status bar

    /** A notification for a message received while its session is not being read. */
    private void notifyBar(NimMessage in) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (context == null || config == null || config.notificationEntrance == null || !in.settings().enablePush
                || MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingId) || isChatting(in.sessionId, in.sessionType)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(in.copy());
        Intent intent = new Intent(context, config.notificationEntrance)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(NOTIFY_CONTENT, messages);
        int id = key(in).hashCode();
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        String text = isEmpty(in.content) ? "[" + in.msgType + "]" : in.content;
        manager.notify(id, builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(in.fromNick != null ? in.fromNick : in.fromAccount)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }

    // ---------------------------------------------------------------- storage helpers

    private Box box(String owner) {
        Box box = boxes.get(owner);
        if (box == null) {
            box = new Box();
            boxes.put(owner, box);
        }
        return box;
    }

    private static String key(IMMessage m) {
        return key(m.getSessionType(), m.getSessionId());
    }

    private static String key(SessionTypeEnum type, String id) {
        return type + "/" + id;
    }

    private static NimMessage find(Box box, String uuid) {
        for (NimMessage m : box.messages) {
            if (m.uuid.equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    /** Stores a message in time order, in place of a stored one with the same uuid. */
    private void insert(Box box, NimMessage m) {
        NimMessage old = find(box, m.uuid);
        if (old != null) {
            box.messages.remove(old);
            m.seq = old.seq;
        } else {
            m.seq = ++seq;
        }
        int at = box.messages.size();
        while (at > 0 && (box.messages.get(at - 1).time > m.time
                || (box.messages.get(at - 1).time == m.time && box.messages.get(at - 1).seq > m.seq))) {
            at--;
        }
        box.messages.add(at, m);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    /** What the cloud keeps for one account: its messages, recent contacts, unread and pinned sessions. */
    private static final class Box {
        final List<NimMessage> messages = new ArrayList<>();
        final Map<String, Contact> recents = new LinkedHashMap<>();
        final Map<String, Set<String>> unread = new HashMap<>();
        final Map<String, StickTop> tops = new LinkedHashMap<>();

        Set<String> unread(String key) {
            Set<String> set = unread.get(key);
            if (set == null) {
                set = new LinkedHashSet<>();
                unread.put(key, set);
            }
            return set;
        }
    }

    private static final class Room {
        final String id;
        final String creator;
        boolean mute;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final Set<String> fixed = new HashSet<>();
        final Map<String, Long> tempMuteUntil = new HashMap<>();
        final List<NimMessage> history = new ArrayList<>();

        Room(String id, String creator) {
            this.id = id;
            this.creator = creator;
        }

        boolean muted(String id) {
            ChatRoomMember member = members.get(id);
            Long until = tempMuteUntil.get(id);
            return (member != null && member.isMuted()) || (until != null && until > System.currentTimeMillis())
                    || (mute && !id.equals(creator));
        }

        /** A copy of the member record with its mute states as of now. */
        ChatRoomMember current(ChatRoomMember member) {
            ChatRoomMember copy = member.copy();
            Long until = tempMuteUntil.get(member.getAccount());
            long left = until == null ? 0 : until - System.currentTimeMillis();
            copy.setTempMuted(left > 0);
            return copy;
        }
    }

    private static final class Contact implements RecentContact, Cloneable {
        final String contactId;
        final SessionTypeEnum sessionType;
        String fromAccount;
        String fromNick;
        String recentMessageId;
        MsgTypeEnum msgType = MsgTypeEnum.undef;
        MsgStatusEnum msgStatus = MsgStatusEnum.success;
        int unreadCount;
        String content = "";
        long time;
        transient MsgAttachment attachment;
        long tag;

        Contact(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        void last(NimMessage m) {
            fromAccount = m.fromAccount;
            fromNick = m.fromNick;
            recentMessageId = m.uuid;
            msgType = m.msgType;
            msgStatus = m.status;
            content = !isEmpty(m.content) ? m.content : digest(m.msgType);
            time = m.time;
            attachment = m.attachment;
        }

        /** The short description a recent contact gives of a last message that has no text. */
        static String digest(MsgTypeEnum type) {
            switch (type) {
                case image:
                    return "[图片]";
                case audio:
                    return "[语音]";
                case video:
                    return "[视频]";
                case location:
                    return "[位置]";
                case file:
                    return "[文件]";
                default:
                    return "";
            }
        }

        Contact copy() {
            try {
                return (Contact) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getFromNick() {
            return fromNick;
        }

        @Override
        public String getRecentMessageId() {
            return recentMessageId;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return msgStatus;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public long getTag() {
            return tag;
        }
    }

    private static final class StickTop implements StickTopSessionInfo {
        final String sessionId;
        final SessionTypeEnum sessionType;

        StickTop(String sessionId, SessionTypeEnum sessionType) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }
    }

    private static final class Revoke implements RevokeMsgNotification {
        final IMMessage message;
        final String revokeAccount;

        Revoke(IMMessage message, String revokeAccount) {
            this.message = message;
            this.revokeAccount = revokeAccount;
        }

        @Override
        public IMMessage getMessage() {
            return message;
        }

        @Override
        public String getRevokeAccount() {
            return revokeAccount;
        }
    }

    private static final class User implements NimUserInfo, Cloneable {
        final String account;
        String name;
        String avatar;

        User(String account) {
            this.account = account;
        }

        User copy() {
            try {
                return (User) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    private static final class TeamImpl implements Team {
        final String id;
        final String name;
        final String announcement;
        final String extServer;
        final Map<String, TeamMemberType> members = new LinkedHashMap<>();

        TeamImpl(String id, String name, String announcement, String extServer) {
            this.id = id;
            this.name = name;
            this.announcement = announcement;
            this.extServer = extServer;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAnnouncement() {
            return announcement;
        }

        @Override
        public String getExtServer() {
            return extServer;
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            // This is always All here; the SDK returns the notify setting the member chose for the
            // team.
            return TeamMessageNotifyTypeEnum.All;
        }
    }

    private static final class Member implements TeamMember {
        final String tid;
        final String account;
        final TeamMemberType type;

        Member(String tid, String account, TeamMemberType type) {
            this.tid = tid;
            this.account = account;
            this.type = type;
        }

        @Override
        public String getTid() {
            return tid;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public TeamMemberType getType() {
            return type;
        }
    }
}
