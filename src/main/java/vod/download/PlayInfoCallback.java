/*
 * Receives fetched results, in requested ref order, on a worker thread.
 */
package vod.download;

import java.util.List;

public interface PlayInfoCallback {
    void onPlayInfoLoaded(List<PlayInfo> playInfo);
}
