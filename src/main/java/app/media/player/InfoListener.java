/*
 * Callbacks that report either a loaded list of TimedEntry records or a failure message.
 */
package app.media.player;

import java.util.ArrayList;

public interface InfoListener {

    void onLoaded(ArrayList<TimedEntry> entries);

    void onFailure(String message);

}
