/*
 * Single callback that delivers a priority-keyed map of URLs, such as the one PlaySource builds.
 */
package app.media.player;

import java.util.TreeMap;

public interface UrlMapListener {

    void onUrlMap(TreeMap<Integer, String> urlMap);

}
