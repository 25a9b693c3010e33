/*
 * Converts between the library's own enums and the NetEase IM SDK's enums for system message type,
 * system message status, login status, session type, attachment status, message type, direction
 * and send status. It also wraps a raw SDK IMMessage in one of the library's message classes. Each
 * enum pair has a function in each direction, except the login status code, which is only
 * converted from the SDK side. The enum converters hold no state and call nothing else. The revoke
 * check and the dispatch in convertMessageImpl read only the message's local extension, direction
 * and type.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.selmetia.imlib.model.SystemMessageStatus
import com.selmetia.imlib.model.SystemMessageType
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.AudioMessage
import com.selmetia.imlib.model.message.CustomMessage
import com.selmetia.imlib.model.message.FileMessage
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.ImageMessage
import com.selmetia.imlib.model.message.LocationMessage
import com.selmetia.imlib.model.message.MsgDirection
import com.selmetia.imlib.model.message.MsgStatus
import com.selmetia.imlib.model.message.MsgType
import com.selmetia.imlib.model.message.NotifictionMessage
import com.selmetia.imlib.model.message.ReceiveAudioMessage
import com.selmetia.imlib.model.message.ReceiveCustomMessage
import com.selmetia.imlib.model.message.ReceiveFileMessage
import com.selmetia.imlib.model.message.ReceiveImageMessage
import com.selmetia.imlib.model.message.ReceiveLocationMessage
import com.selmetia.imlib.model.message.ReceiveNotifictionMessage
import com.selmetia.imlib.model.message.ReceiveTextMessage
import com.selmetia.imlib.model.message.ReceiveVideoMessage
import com.selmetia.imlib.model.message.RevokeMessage
import com.selmetia.imlib.model.message.SendAudioMessage
import com.selmetia.imlib.model.message.SendCustomMessage
import com.selmetia.imlib.model.message.SendFileMessage
import com.selmetia.imlib.model.message.SendImageMessage
import com.selmetia.imlib.model.message.SendLocationMessage
import com.selmetia.imlib.model.message.SendNotifictionMessage
import com.selmetia.imlib.model.message.SendTextMessage
import com.selmetia.imlib.model.message.SendVideoMessage
import com.selmetia.imlib.model.message.TextMessage
import com.selmetia.imlib.model.message.VideoMessage
import com.selmetia.imlib.model.other.IMLoginStatusCode
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.session.SessionType

/**
 * Maps each library SystemMessageType constant to the SDK constant with the same meaning. There is
 * no else branch, so every constant of the library enum needs its own branch for this block-bodied
 * function to compile. A constant added to the library enum must also be handled here and in
 * convertSystemMessageType.
 */
internal fun convertSystemMessageTypeEnum(type: SystemMessageType): com.netease.nimlib.sdk.msg.constant.SystemMessageType{
    when(type){
        SystemMessageType.UNDEFINED->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.undefined
        }
        SystemMessageType.ADDFRIEND->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.AddFriend
        }
        SystemMessageType.TEAMINVITE->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.TeamInvite
        }
        SystemMessageType.APPLYJOINTEAM->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.ApplyJoinTeam
        }
        SystemMessageType.DECLINETEAMINVITE->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.DeclineTeamInvite
        }
        SystemMessageType.REJECTTEAMAPPLY->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.RejectTeamApply
        }
        SystemMessageType.SUPERTEAMAPPLY->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.SuperTeamApply
        }
        SystemMessageType.SUPERTEAMAPPLYREJECT->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.SuperTeamApplyReject
        }
        SystemMessageType.SUPERTEAMINVITE->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.SuperTeamInvite
        }
        SystemMessageType.SUPERTEAMINVITEREJECT->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageType.SuperTeamInviteReject
        }
    }
}


/**
 * Inverse of convertSystemMessageTypeEnum, pairing the same ten constants. A value therefore
 * survives a round trip unchanged, for example TEAMINVITE to TeamInvite and back to TEAMINVITE.
 */
internal fun convertSystemMessageType(type: com.netease.nimlib.sdk.msg.constant.SystemMessageType): SystemMessageType{
    when(type){
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.undefined->{
            return SystemMessageType.UNDEFINED
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.AddFriend->{
            return SystemMessageType.ADDFRIEND
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.TeamInvite->{
            return SystemMessageType.TEAMINVITE
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.ApplyJoinTeam->{
            return SystemMessageType.APPLYJOINTEAM
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.DeclineTeamInvite->{
            return SystemMessageType.DECLINETEAMINVITE
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.RejectTeamApply->{
            return SystemMessageType.REJECTTEAMAPPLY
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.SuperTeamApply->{
            return SystemMessageType.SUPERTEAMAPPLY
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.SuperTeamApplyReject->{
            return SystemMessageType.SUPERTEAMAPPLYREJECT
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.SuperTeamInvite->{
            return SystemMessageType.SUPERTEAMINVITE
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageType.SuperTeamInviteReject->{
            return SystemMessageType.SUPERTEAMINVITEREJECT
        }
    }
}


/**
 * Maps the library status to the SDK status by matching name. The five extension slots pass
 * through by position, so EXTENSION3 becomes extension3. Like the type converters, it has no
 * fallback branch.
 */
internal fun convertSystemMessageStatusEnum(type: SystemMessageStatus): com.netease.nimlib.sdk.msg.constant.SystemMessageStatus{
    when(type){
        SystemMessageStatus.INIT->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.init
        }
        SystemMessageStatus.DECLINED->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.declined
        }
        SystemMessageStatus.EXPIRED->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.expired
        }
        SystemMessageStatus.EXTENSION1->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension1
        }
        SystemMessageStatus.EXTENSION2->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension2
        }
        SystemMessageStatus.EXTENSION3->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension3
        }
        SystemMessageStatus.EXTENSION4->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension4
        }
        SystemMessageStatus.EXTENSION5->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension5
        }
        SystemMessageStatus.IGNORED->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.ignored
        }
        SystemMessageStatus.PASSED->{
            return com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.passed
        }
    }
}

/**
 * Inverse of convertSystemMessageStatusEnum over the same ten constants, so init, declined,
 * expired, ignored, passed and the extension slots all round-trip.
 */
internal fun convertSystemMessageStatus(type: com.netease.nimlib.sdk.msg.constant.SystemMessageStatus): SystemMessageStatus{
    when(type){
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.init->{
            return SystemMessageStatus.INIT
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.declined->{
            return SystemMessageStatus.DECLINED
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.expired->{
            return SystemMessageStatus.EXPIRED
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension1->{
            return SystemMessageStatus.EXTENSION1
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension2->{
            return SystemMessageStatus.EXTENSION2
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension3->{
            return SystemMessageStatus.EXTENSION3
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension4->{
            return SystemMessageStatus.EXTENSION4
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.extension5->{
            return SystemMessageStatus.EXTENSION5
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.ignored->{
            return SystemMessageStatus.IGNORED
        }
        com.netease.nimlib.sdk.msg.constant.SystemMessageStatus.passed->{
            return SystemMessageStatus.PASSED
        }
    }
}
/**
 * SDK登录状态码定义
 */
internal fun convertIMLoginStatusCode(code: StatusCode): IMLoginStatusCode{
    // Translates the SDK connection and login state into the library's code of the same name, for
    // example KICK_BY_OTHER_CLIENT to KICK_BY_OTHER_CLIENT. Only this direction is provided. With
    // no else branch, every StatusCode constant the compiler sees must be listed here.
    when(code){
        StatusCode.INVALID->{
            return IMLoginStatusCode.INVALID
        }
        StatusCode.CONNECTING->{
            return IMLoginStatusCode.CONNECTING
        }
        StatusCode.DATA_UPGRADE->{
            return IMLoginStatusCode.DATA_UPGRADE
        }
        StatusCode.FORBIDDEN->{
            return IMLoginStatusCode.FORBIDDEN
        }
        StatusCode.KICKOUT->{
            return IMLoginStatusCode.KICKOUT
        }
        StatusCode.KICK_BY_OTHER_CLIENT->{
            return IMLoginStatusCode.KICK_BY_OTHER_CLIENT
        }
        StatusCode.LOGINED->{
            return IMLoginStatusCode.LOGINED
        }
        StatusCode.LOGINING->{
            return IMLoginStatusCode.LOGINING
        }
        StatusCode.NET_BROKEN->{
            return IMLoginStatusCode.NET_BROKEN
        }
        StatusCode.PWD_ERROR->{
            return IMLoginStatusCode.PWD_ERROR
        }
        StatusCode.SYNCING->{
            return IMLoginStatusCode.SYNCING
        }
        StatusCode.UNLOGIN->{
            return IMLoginStatusCode.UNLOGIN
        }
        StatusCode.VER_ERROR->{
            return IMLoginStatusCode.VER_ERROR
        }
    }
}

/**
 * Maps the five concrete session kinds one to one. Any other library value falls through to the
 * else branch.
 */
internal fun convertSessionTypeEnum(typeEnum: SessionType): SessionTypeEnum{
    when(typeEnum){
        SessionType.SYSTEM->{
            return SessionTypeEnum.System
        }
        SessionType.CHATROOM->{
            return SessionTypeEnum.ChatRoom
        }
        SessionType.SUPER_TEAM->{
            return SessionTypeEnum.SUPER_TEAM
        }
        SessionType.P2P->{
            return SessionTypeEnum.P2P
        }
        SessionType.TEAM->{
            return SessionTypeEnum.Team
        }
        else->{
            // Catch-all for values not listed above. For example, SessionType.NONE becomes
            // SessionTypeEnum.None, and convertSessionType turns that back into NONE, so the round
            // trip holds.
            return SessionTypeEnum.None
        }
    }
}

/**
 * Reverse of convertSessionTypeEnum. Any SDK session type other than the five listed ones is
 * reported as SessionType.NONE rather than raising an error.
 */
internal fun convertSessionType(typeEnum: SessionTypeEnum): SessionType{
    when(typeEnum){
        SessionTypeEnum.System->{
            return SessionType.SYSTEM
        }
        SessionTypeEnum.ChatRoom->{
            return SessionType.CHATROOM
        }
        SessionTypeEnum.SUPER_TEAM->{
            return SessionType.SUPER_TEAM
        }
        SessionTypeEnum.P2P->{
            return SessionType.P2P
        }
        SessionTypeEnum.Team->{
            return SessionType.TEAM

        }
        else->{
            // Reached for SessionTypeEnum.None and any other unlisted SDK constant.
            return SessionType.NONE
        }
    }
}

/**
 *
 * 附件转换
 */

internal fun convertAttachStatusEnum(typeEnum: AttachStatus): AttachStatusEnum{
    // Maps the library's attachment transfer state to the SDK's, one constant per branch. This
    // direction has no fallback, so each AttachStatus constant must appear.
    when(typeEnum){
        AttachStatus.DEF->{
            return AttachStatusEnum.def
        }
        AttachStatus.CANCEL->{
            return AttachStatusEnum.cancel
        }
        AttachStatus.FAIL->{
            return AttachStatusEnum.fail
        }
        AttachStatus.TRANSFERRED->{
            return AttachStatusEnum.transferred
        }
        AttachStatus.TRANSFERRING->{
            return AttachStatusEnum.transferring
        }
    }
}

/**
 * Reverse of convertAttachStatusEnum. Unlike that direction, it has an else branch, so an SDK
 * state not listed still yields a value.
 */
internal fun convertAttachStatus(typeEnum: AttachStatusEnum): AttachStatus{
    when(typeEnum){
        AttachStatusEnum.def->{
            return AttachStatus.DEF
        }
        AttachStatusEnum.cancel->{
            return AttachStatus.CANCEL
        }
        AttachStatusEnum.fail->{
            return AttachStatus.FAIL
        }
        AttachStatusEnum.transferred->{
            return AttachStatus.TRANSFERRED
        }
        AttachStatusEnum.transferring->{
            return AttachStatus.TRANSFERRING
        }
        else->{
            // Unlisted SDK attachment states collapse to DEF, the same value as the SDK's def.
            // Callers cannot tell them apart from a real default state.
            return AttachStatus.DEF
        }
    }
}

/**
 * 消息类型转换

 */

internal fun convertMsgTypeEnum(typeEnum: MsgType): MsgTypeEnum{
    // Maps each library message type to the SDK type. There is no else branch, so every MsgType
    // constant must be covered here.
    when(typeEnum){
        MsgType.NONE->{
            // NONE corresponds to the SDK's undef, and convertMsgType maps undef back to NONE.
            return MsgTypeEnum.undef
        }
        MsgType.AUDIO->{
            return MsgTypeEnum.audio
        }
        MsgType.TEXT->{
            return MsgTypeEnum.text
        }
        MsgType.VIDEO->{
            return MsgTypeEnum.video
        }
        MsgType.AVCHAT->{
            return MsgTypeEnum.avchat
        }
        MsgType.CUSTOM->{
            return MsgTypeEnum.custom
        }
        MsgType.FILE->{
            return MsgTypeEnum.file
        }
        MsgType.IMAGE->{
            return MsgTypeEnum.image
        }
        MsgType.LOCATION->{
            return MsgTypeEnum.location
        }
        MsgType.TIP->{
            return MsgTypeEnum.tip
        }
        MsgType.NOTIFICATION->{
            return MsgTypeEnum.notification
        }
    }
}

/**
 * Reverse of convertMsgTypeEnum. It covers the same eleven SDK types and falls back for anything
 * else.
 */
internal fun convertMsgType(typeEnum: MsgTypeEnum): MsgType{
    when(typeEnum){
        MsgTypeEnum.undef->{
            return MsgType.NONE
        }
        MsgTypeEnum.audio->{
            return MsgType.AUDIO
        }
        MsgTypeEnum.text->{
            return MsgType.TEXT
        }
        MsgTypeEnum.video->{
            return MsgType.VIDEO
        }
        MsgTypeEnum.avchat->{
            return MsgType.AVCHAT
        }
        MsgTypeEnum.custom->{
            return MsgType.CUSTOM
        }
        MsgTypeEnum.file->{
            return MsgType.FILE
        }
        MsgTypeEnum.image->{
            return MsgType.IMAGE
        }
        MsgTypeEnum.location->{
            return MsgType.LOCATION
        }
        MsgTypeEnum.tip->{
            return MsgType.TIP
        }
        MsgTypeEnum.notification->{
            return MsgType.NOTIFICATION
        }
        else->{
            // Any SDK message type without its own branch is reported as NONE, the same result as
            // undef.
            return MsgType.NONE
        }
    }
}

/**
 * 消息方向转换
 */


internal fun convertMsgDirectionEnum(typeEnum: MsgDirection): MsgDirectionEnum{
    // Maps library direction to SDK direction. Anything that is neither IN nor OUT takes the else
    // branch.
    when(typeEnum){
        MsgDirection.IN->{
            return MsgDirectionEnum.In
        }
        MsgDirection.OUT->{
            return MsgDirectionEnum.Out
        }
        else->{
            // Fallback to In. For example, MsgDirection.NONE becomes In here, and
            // convertMsgDirection then returns IN, not NONE.
            return MsgDirectionEnum.In
        }
    }
}

/**
 * Reverse of convertMsgDirectionEnum. It yields NONE only for an SDK direction other than In or
 * Out.
 */
internal fun convertMsgDirection(typeEnum: MsgDirectionEnum): MsgDirection{
    when(typeEnum){
        MsgDirectionEnum.In->{
            return MsgDirection.IN
        }
        MsgDirectionEnum.Out->{
            return MsgDirection.OUT
        }
        else->{
            // Unlisted SDK directions become NONE instead of being forced to IN or OUT.
            return MsgDirection.NONE
        }
    }
}

/**
 * 消息发送状态转换
 */
internal fun convertMsgStatusEnum(typeEnum: MsgStatus): MsgStatusEnum{
    // Maps the library send or read status to the SDK status one to one for the six named states.
    // Other values fall back.
    when(typeEnum){
        MsgStatus.DRAFT->{
            return MsgStatusEnum.draft
        }
        MsgStatus.FAIL->{
            return MsgStatusEnum.fail
        }
        MsgStatus.READ->{
            return MsgStatusEnum.read
        }
        MsgStatus.SENDING->{
            return MsgStatusEnum.sending
        }
        MsgStatus.SUCCESS->{
            return MsgStatusEnum.success
        }
        MsgStatus.UNREAD->{
            return MsgStatusEnum.unread
        }
        else->{
            // Fallback to draft. For example, MsgStatus.NONE becomes draft here and comes back
            // from convertMsgStatus as DRAFT.
            return MsgStatusEnum.draft
        }
    }
}

/**
 * Reverse of convertMsgStatusEnum for the six named states, with NONE for anything else.
 */
internal fun convertMsgStatus(typeEnum: MsgStatusEnum): MsgStatus{
    when(typeEnum){
        MsgStatusEnum.draft->{
            return MsgStatus.DRAFT
        }
        MsgStatusEnum.fail->{
            return MsgStatus.FAIL
        }
        MsgStatusEnum.read->{
            return MsgStatus.READ
        }
        MsgStatusEnum.sending->{
            return MsgStatus.SENDING
        }
        MsgStatusEnum.success->{
            return MsgStatus.SUCCESS
        }
        MsgStatusEnum.unread->{
            return MsgStatus.UNREAD
        }
        else->{
            // Unlisted SDK statuses become NONE rather than one of the named states.
            return MsgStatus.NONE
        }
    }
}


/**
 * 消息类型分发处理
 */
internal fun convertMessageImpl(imMessage: IMMessage,returnType: IMSubscribeEnum): ITzMessage{
    // A revoked message is recognised only by the presence of the "isRevoke" key in the local
    // extension; the stored value is not read. The safe call plus the comparison with true makes a
    // null extension count as not revoked. This check runs before returnType is consulted, so a
    // revoked message becomes a RevokeMessage under every subscription mode.
    if (imMessage.localExtension?.containsKey("isRevoke")==true){
        // The whole SDK message is handed to RevokeMessage, which ignores its type and direction.
        return RevokeMessage(imMessage)
    }else{
        // returnType selects how finely the message is classified: not at all, by direction and
        // type, or by type alone.
        when(returnType){
            // ALL_MESSAGE skips classification and wraps every message in the base ITzMessage.
            IMSubscribeEnum.ALL_MESSAGE->return  ITzMessage(imMessage)
            // DIRECT_MESSAGE and MIX_MESSAGE share this branch and produce the same result. The
            // message is split first by direction and then by type.
            IMSubscribeEnum.DIRECT_MESSAGE,IMSubscribeEnum.MIX_MESSAGE ->{
                return when (imMessage.direct) {
                    // Incoming messages get the Receive variant of their type. For example, an
                    // incoming image becomes ReceiveImageMessage. Types without a branch here,
                    // such as tip or avchat, become the base ITzMessage.
                    MsgDirectionEnum.In -> {
                        when (imMessage.msgType) {
                            MsgTypeEnum.audio -> return ReceiveAudioMessage(imMessage)
                            MsgTypeEnum.text -> return ReceiveTextMessage(imMessage)
                            MsgTypeEnum.video -> return ReceiveVideoMessage(imMessage)
                            MsgTypeEnum.custom -> return ReceiveCustomMessage(imMessage)
                            MsgTypeEnum.file -> return ReceiveFileMessage(imMessage)
                            MsgTypeEnum.image -> return ReceiveImageMessage(imMessage)
                            MsgTypeEnum.location -> return ReceiveLocationMessage(imMessage)
                            MsgTypeEnum.notification -> return ReceiveNotifictionMessage(imMessage)
                            else -> return ITzMessage(imMessage)
                        }
                    }
                    else -> {//发送消息
                        // Every direction other than In lands here, including Out and any unlisted
                        // value, so such a message gets the Send variant of its type. For example,
                        // an outgoing text becomes SendTextMessage. Unmatched types fall back to
                        // the base ITzMessage.
                        when (imMessage.msgType) {
                            MsgTypeEnum.audio -> return SendAudioMessage(imMessage)
                            MsgTypeEnum.text -> return SendTextMessage(imMessage)
                            MsgTypeEnum.video -> return SendVideoMessage(imMessage)
                            MsgTypeEnum.custom -> return SendCustomMessage(imMessage)
                            MsgTypeEnum.file -> return SendFileMessage(imMessage)
                            MsgTypeEnum.image -> return SendImageMessage(imMessage)
                            MsgTypeEnum.location -> return SendLocationMessage(imMessage)
                            MsgTypeEnum.notification -> return SendNotifictionMessage(imMessage)
                            else -> return ITzMessage(imMessage)
                        }
                    }
                }
            }
           // CLASSIFY_MESSAGE ignores direction and picks a class by message type alone. An
           // incoming and an outgoing audio message therefore both become AudioMessage.
           IMSubscribeEnum.CLASSIFY_MESSAGE->{//分类

                // The same eight types as the directional branches are matched here. Any other
                // type, for example tip, avchat or undef, becomes the base ITzMessage, as do
                // unlisted returnType values in the outer else.
                when (imMessage.msgType) {
                    MsgTypeEnum.audio -> return AudioMessage(imMessage)
                    MsgTypeEnum.text -> return TextMessage(imMessage)
                    MsgTypeEnum.video -> return VideoMessage(imMessage)
                    MsgTypeEnum.custom -> return CustomMessage(imMessage)
                    MsgTypeEnum.file -> return FileMessage(imMessage)
                    MsgTypeEnum.image -> return ImageMessage(imMessage)
                    MsgTypeEnum.location -> return LocationMessage(imMessage)
                    MsgTypeEnum.notification -> return NotifictionMessage(imMessage)
                    else -> return ITzMessage(imMessage)
                }
            }
            else->return ITzMessage(imMessage)
        }
    }
}
