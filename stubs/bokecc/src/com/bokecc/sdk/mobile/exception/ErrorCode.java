/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.exception.ErrorCode): the error kinds
 * the app's player, ad and download code reports, each with its number (Value()). 104 (auth
 * check failed) and 108 (request refused: the video doesn't match the account) are the numbers the
 * app's player view tells apart; 106-108 follow the play-info failures it also logs under them.
 */
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    AUTH_VERIFY_FAIL(104),
    PLAYINFO_STATUS_ERROR(105),
    PLAYINFO_RESULT_IS_NULL(106),
    HTTP_RESPONSE_ERROR(107),
    REQUEST_FAIL(108),
    VIDEO_IS_DELETED(109),
    VIDEO_COPY_IS_NULL(110),
    AUDIO_COPY_IS_NULL(111),
    COPY_IS_NULL(112),
    PLAY_REQUEST_UNKNOW_ERROR(113),
    PLAY_OFFLINE_VIDEO_UNKNOW_ERROR(114),
    PLAY_GET_DEFINITION_ERROR(115),

    AD_FRONT_REQUEST_FAIL(201),
    AD_FRONT_JSON_IS_NULL(202),
    AD_FRONT_JSON_IS_ERROR(203),
    AD_FRONT_JSON_FAIL(204),
    AD_PAUSE_REQUEST_FAIL(211),
    AD_PAUSE_JSON_IS_NULL(212),
    AD_PAUSE_JSON_IS_ERROR(213),
    AD_PAUSE_JSON_FAIL(214),
    AD_END_REQUEST_FAIL(221),
    AD_END_JSON_IS_NULL(222),
    AD_END_JSON_IS_ERROR(223),
    AD_END_JSON_FAIL(224);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
