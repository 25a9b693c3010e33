/*
 * Callbacks for loading PlayConfig items: the whole result, per-item results, indexed errors,
 * total and loaded progress counts with a state, and messages.
 */
package app.playback.config;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface LoadListener {

    void onLoaded(PlayConfig config);

    void onItemLoaded(PlayConfig item, int success);

    void onLoadError(HuodeException e, int index);

    void onProgress(long total, long loaded, String state);

    void onMessage(String message);

}
