/*
 * Gives each live-room event type a distinct int from 1 to 21 with no gaps or repeats, so a new
 * type can take 22. As static final primitives these are compile-time constants copied into each
 * class that reads them, so a changed value takes effect only where those classes are rebuilt.
 */
package com.netease.nim.uikit.chatroom.module;

/**
 * Types of the live-room MessageEvent posted by the message list and the player. They are compared
 * with each other only, never with numbers from messages, so any distinct values do.
 */
public class EventConstant {
    public static final int MAIN_INTER_ROOM = 1;
    public static final int QUERY_HAND = 2;
    public static final int ALLOW_HAND = 3;
    public static final int END_HAND = 4;
    public static final int STARTLIAN_HAND = 5;
    public static final int CHANGE_ROLE = 6;
    public static final int TEATOSTU = 7;
    public static final int MIX_STREAM = 8;
    public static final int KICK_OUT = 9;
    public static final int START_CLASS = 10;
    public static final int END_CLASS = 11;
    public static final int SUPERVISEPEOPLE = 12;
    public static final int CHATMUTE = 13;
    public static final int CANRAISE = 14;
    public static final int CANSENDPIC = 15;
    public static final int LIVE_SEND_QUAN = 16;
    public static final int LIVE_SEND_COURSE = 17;
    public static final int LIVE_ADD_WECHAT = 18;
    public static final int LIVING_ASK_ANSWER = 19;
    public static final int LIVING_REFRESH = 20;
    public static final int CHANGEANNOUNCEMENT = 21;
}
