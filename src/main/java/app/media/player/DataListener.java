/*
 * Single callback that hands a JSON array of data to the implementer.
 */
package app.media.player;

import org.json.JSONArray;

public interface DataListener {

    void onData(JSONArray data);

}
