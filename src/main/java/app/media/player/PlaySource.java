/*
 * Builds a priority-keyed map of play URLs and a description from one JSON source object. The JSON
 * constructor reads "desp" and the "copies" array, optionally passes each URL through HttpUtil.g,
 * and then stores the finished map. The no-argument constructor leaves both fields null for the
 * setters to fill.
 */
package app.media.player;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaySource {

    public TreeMap<Integer, String> playUrls;

    public String description;

    public PlaySource() {
    }

    /**
     * A missing key or a wrong type anywhere in the JSON throws JSONException before playUrls is
     * assigned.
     */
    public PlaySource(JSONObject playSource, boolean encMode) throws JSONException {
        this.description = playSource.getString("desp");
        // Reverse ordering makes iteration start at the highest priority: priorities 1, 3, 2 are
        // walked as 3, 2, 1, and firstKey returns 3.
        TreeMap<Integer, String> urlMap = new TreeMap<>(Collections.reverseOrder());
        JSONArray array = playSource.getJSONArray("copies");

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String encPlayUrl = object.getString("playurl");
            String clearPlayUrl = encMode ? HttpUtil.g(encPlayUrl) : encPlayUrl;
            Integer priority = object.getInt("priority");
            // A repeated priority replaces the earlier URL, so the last copy with that priority
            // wins; an empty copies array yields an empty map.
            urlMap.put(priority, clearPlayUrl);
        }

        this.playUrls = urlMap;
    }

    public TreeMap<Integer, String> getPlayUrls() {
        return this.playUrls;
    }

    public String getDescription() {
        return this.description;
    }

    public void setPlayUrls(TreeMap<Integer, String> playUrls) {
        this.playUrls = playUrls;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
