/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player.bean.ErrorCode): the errors the stand-in
 * player reports, each with its number.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    /** prepare() without an address. */
    ERROR_DATASOURCE_EMPTY(4001),
    /** The address could not be loaded or is no media the player reads. */
    ERROR_LOADING_FAILED(4002),
    /** selectTrack with an index the media doesn't have. */
    ERROR_TRACK_NOT_FOUND(4003);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
