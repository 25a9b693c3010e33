// Stand-in for the NetEase NIM IM SDK (not served by any registry): what AudioPlayer tells while it
// plays.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
