/*
 * Maps each report code constant to the string that getValue() returns.
 */
package com.netease.nim.uikit.chatroom.module;

public enum LiveReportEnum {

    L90001("90001"),
    L90002("90002"),
    L90003("90003"),
    L91001("91001"),
    L91002("91002"),
    L91003("91003"),
    L91004("91004"),
    /**
     * Unlike the other constants, whose value repeats the digits in their name, L91005 carries
     * descriptive text, so code that parses values as numbers fails on this one.
     */
    L91005("进房参数错误");

    public final String value;

    LiveReportEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
