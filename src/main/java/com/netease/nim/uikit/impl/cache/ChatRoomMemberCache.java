/*
 * Keeps chat room members in memory as room id, then account, then member, in one shared instance.
 * The user's own record is stored through saveMyMember. Fetched pages go through fetchRoomMembers,
 * which files each returned member before passing the page on. clearRoomCache drops a whole room
 * at once. Writes are synchronized on the instance, since they come both from callers and from SDK
 * callbacks.
 */
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of the chat rooms the user is in, by room and account: the user's own record from
 * entering, and those fetched.
 */
public class ChatRoomMemberCache {

    public static final ChatRoomMemberCache instance = new ChatRoomMemberCache();

    /**
     * The outer key is the room id and the inner key the account; a later record for the same
     * account replaces the earlier one.
     */
    public final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    public synchronized void saveMyMember(ChatRoomMember member) {
        saveMember(member);
    }

    private synchronized void saveMember(ChatRoomMember member) {
        // Members without a room id are dropped, since there is no room to file them under.
        if (member == null || member.getRoomId() == null) {
            return;
        }
        Map<String, ChatRoomMember> room = cache.get(member.getRoomId());
        if (room == null) {
            room = new HashMap<>();
            cache.put(member.getRoomId(), room);
        }
        room.put(member.getAccount(), member);
    }

    public synchronized void clearRoomCache(String roomId) {
        cache.remove(roomId);
    }

    /**
     * A page of the room's members of the given kind: up to limit, after the given enter time (0
     * from the start); they are kept, then handed to the callback.
     */
    public void fetchRoomMembers(final String roomId, MemberQueryType type, long time, int limit,
                                 final SimpleCallback<List<ChatRoomMember>> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, time, limit)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        // Only code 200 with a list counts as success, and the list is cached only
                        // then. The callback is always called; on failure it gets success false
                        // and the SDK's code.
                        boolean success = code == 200 && result != null;
                        if (success) {
                            for (ChatRoomMember member : result) {
                                // A returned member that lacks a room id gets the requested one,
                                // so saveMember files it instead of dropping it.
                                if (member.getRoomId() == null) {
                                    member.setRoomId(roomId);
                                }
                                saveMember(member);
                            }
                        }
                        if (callback != null) {
                            callback.onResult(success, result, code);
                        }
                    }
                });
    }
}
