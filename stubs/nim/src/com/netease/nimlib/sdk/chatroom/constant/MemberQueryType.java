// Stand-in for the NetEase NIM IM SDK (not served by any registry): which chat room members
// fetchRoomMembers lists: the fixed members online (creator, members set by the room's owner), all
// fixed members, or the guests online (everyone else who entered).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    ONLINE_NORMAL,
    NORMAL,
    GUEST
}
