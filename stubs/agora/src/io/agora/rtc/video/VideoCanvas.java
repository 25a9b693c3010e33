/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc.video.VideoCanvas): binds a view to the
 * picture of a uid (0 = local). A null view unbinds it.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {

    /**
     * Only hidden mode here; the SDK also defines fit.
     */
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public String channelId;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this(view, renderMode, null, uid);
    }

    public VideoCanvas(View view, int renderMode, String channelId, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.channelId = channelId;
        this.uid = uid;
    }
}
