/*
 * Callbacks for playback events: start and stop with session details, a seek from one position to
 * another, a pause at a position, and buffer state changes.
 */
package app.media.player;

public interface PlayerEventListener {

    void onStart(String user, int cntThreshold, String cntInfo, String userId, int rate, String roomName, String encodeFormat, double secretFormat, String videoInfo);

    void onStop(String sessionId, int flowTime, String roomId, String roomName, int rate, String encodeFormat, String videoId, double duration, String stopReason);

    void onSeek(int fromPosition, int toPosition);

    void onPause(int position);

    void onBuffer(int state);

}
