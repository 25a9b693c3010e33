/*
 * A data holder with no fields of its own, and a nested ListBean type that also declares none.
 */
package com.netease.nim.uikit.chatroom.play.api.module;

/**
 * Tab list of the live room; the tabs (ListBean) are only passed along, no field of them is read.
 */
public class LiveRoomTabInfo {

    public static class ListBean {
    }
}
