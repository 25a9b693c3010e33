/*
 * Holds a chat partner's account, nickname and avatar, plus an optional role and RecentContact. It
 * can be built from a chat room member, from user info or from a parcel. Only account, nick and
 * avatar are written to and read from a Parcel, in that order. Role and the recent contact are not
 * parceled, so they are null in a copy rebuilt from one. The class is also declared Serializable.
 */
package com.netease.nim.uikit.chatroom.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;

public class ChatRoomMemberRecent implements Parcelable, Serializable {

    /**
     * Lets Android rebuild single instances through the Parcel constructor and create typed arrays
     * of the given size.
     */
    public static final Parcelable.Creator<ChatRoomMemberRecent> CREATOR = new Parcelable.Creator<ChatRoomMemberRecent>() {
        @Override
        public final ChatRoomMemberRecent createFromParcel(Parcel source) {
            return new ChatRoomMemberRecent(source);
        }

        @Override
        public final ChatRoomMemberRecent[] newArray(int size) {
            return new ChatRoomMemberRecent[size];
        }
    };
    public String role;
    public String account;
    public String nick;
    public String avatar;
    public RecentContact mRecentContact;

    /**
     * Copies only the three identity values; role and the recent contact stay null until their
     * setters are called.
     */
    public ChatRoomMemberRecent(ChatRoomMember member) {
        this.account = member.getAccount();
        this.nick = member.getNick();
        this.avatar = member.getAvatar();
    }

    public ChatRoomMemberRecent(NimUserInfo userInfo) {
        this.account = userInfo.getAccount();
        this.nick = userInfo.getName();
        this.avatar = userInfo.getAvatar();
    }

    public ChatRoomMemberRecent() {

    }

    /**
     * Reads must follow the same order as writeToParcel (account, nick, avatar), or the values
     * land in the wrong fields.
     */
    public ChatRoomMemberRecent(Parcel parcel) {
        account = parcel.readString();
        nick = parcel.readString();
        avatar = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(nick);
        dest.writeString(avatar);
    }


    public RecentContact getRecentContact() {
        return mRecentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.mRecentContact = recentContact;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
