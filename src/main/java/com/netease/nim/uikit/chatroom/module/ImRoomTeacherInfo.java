/*
 * Wraps a list of NIM user profiles for a room's teachers. The constructor and setter store the
 * caller's list reference as is, so later changes to that list show through here.
 */
package com.netease.nim.uikit.chatroom.module;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Description: Im老师信息
 */
public class ImRoomTeacherInfo implements Serializable {

    public List<NimUserInfo> mNimUserInfos;

    public ImRoomTeacherInfo(List<NimUserInfo> userInfos) {
        mNimUserInfos = userInfos;
    }



    public List<NimUserInfo> getNimUserInfos() {
        return mNimUserInfos;
    }

    public void setNimUserInfos(List<NimUserInfo> nimUserInfos) {
        mNimUserInfos = nimUserInfos;
    }

}
