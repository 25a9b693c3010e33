/*
 * Callbacks for an exercise accuracy request: either the parsed accuracy array or an error
 * message.
 */
package app.media.player;

import org.json.JSONArray;

public interface AccuracyListener {

    void onAccuracy(JSONArray accuracy);

    void onError(String message);

}
