/*
 * Single callback that reports a new MediaMode value to the implementer.
 */
package app.media.player;

import com.bokecc.sdk.mobile.play.MediaMode;

public interface ModeListener {

    void onModeChanged(MediaMode mode);

}
