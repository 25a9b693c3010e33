// Stand-in for the NetEase NIM IM SDK (not served by any registry): chat rooms kept by NimCloud. A
// room exists once the app's backend (or a test, playing it) made it with NimCloud.createChatRoom;
// entering an unknown one fails with 404.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.NimMessage;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

public class ChatRoomService {

    /** Enters as the logged-in account; retryCount is not needed in-process. */
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // A failed entry is never retried in this stub, whatever retryCount is, unlike the SDK,
        // which tries entering again up to retryCount times.
        return NimCloud.get().enterChatRoom(data);
    }

    public void exitChatRoom(String roomId) {
        NimCloud.get().exitChatRoom(roomId);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return NimCloud.get().roomInfo(roomId);
    }

    /**
     * Members of the kind asked; for GUEST, the ones who entered before time (0: now), latest
     * first, so that the enter time of the last one asks for the next page.
     */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return NimCloud.get().roomMembers(roomId, type, time, limit);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return NimCloud.get().send((NimMessage) message, resend);
    }

    public AbortableFuture<Void> downloadAttachment(ChatRoomMessage message, boolean thumb) {
        return NimCloud.get().download((NimMessage) message, thumb);
    }

    /** The room's history from startTime (0: now) in the direction asked, nearest first. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime, int limit, QueryDirectionEnum direction) {
        return NimCloud.get().roomHistory(roomId, startTime, limit, direction);
    }
}
