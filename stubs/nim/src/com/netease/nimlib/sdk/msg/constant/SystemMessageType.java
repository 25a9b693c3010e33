// Stand-in for the NetEase NIM IM SDK (not served by any registry): the kind of a system message.
// The app maps each one one to one (no else branch), so the set is exactly these.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    undefined,
    ApplyJoinTeam,
    RejectTeamApply,
    TeamInvite,
    DeclineTeamInvite,
    AddFriend,
    SuperTeamApply,
    SuperTeamApplyReject,
    SuperTeamInvite,
    SuperTeamInviteReject
}
