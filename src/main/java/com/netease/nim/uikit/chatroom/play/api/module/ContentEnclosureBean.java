package com.netease.nim.uikit.chatroom.play.api.module;

/**
 * One enclosure of a live quiz question (contentEnclosure of LivingTiMiItemBean); nothing reads a
 * field of it.
 */
public class ContentEnclosureBean {
}
