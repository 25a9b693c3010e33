/*
 * Four outcome labels for an HTTP request, declared in this order.
 */
package com.netease.nim.uikit.chatroom.play.api.common;

public enum  HttpEnum {
    ERROR,
    FAILD,
    EXCEPTION,
    OK,
}
