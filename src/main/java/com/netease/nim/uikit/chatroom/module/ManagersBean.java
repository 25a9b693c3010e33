/*
 * Pairs an account id with a role string. It is the element type of both the teachers and managers
 * lists in LiveRoomInfo, and it is Serializable so those lists can be serialized with their owner.
 */
package com.netease.nim.uikit.chatroom.module;

import java.io.Serializable;

public class ManagersBean implements Serializable{
    public String accid;
    public String role;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
