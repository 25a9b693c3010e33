package com.netease.nim.uikit.chatroom.play.api.module;

/**
 * The content of a course (data of QueryCourseContentResponse); nothing reads a field of it.
 */
public class QueryCourseContentBean {
}
