/*
 * Single callback that hands a JSON array result to the implementer.
 */
package app.media.player;

import org.json.JSONArray;

public interface ResultListener {

    void onResult(JSONArray result);

}
