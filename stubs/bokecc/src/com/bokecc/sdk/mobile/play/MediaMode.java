/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.play.MediaMode): which copies a play
 * request asks for, sent as the "mediatype" parameter (getMode()): video copies (1, as the
 * qualities' "mediatype" marks them), audio copies (2), or both kinds (0, no filter).
 */
package com.bokecc.sdk.mobile.play;

public enum MediaMode {
    VIDEOAUDIO(0),
    VIDEO(1),
    AUDIO(2);

    private final int mode;

    MediaMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
