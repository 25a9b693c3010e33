/*
 * Int codes for video playback events and actions; all four values (1, 2, 30, 40) are distinct.
 */
package com.taldador.xiaoka.constants;

public class VideoStateType {
    /**视频**/
    public static final int VIDEO_PLAY_UPDATE_PROGRESS = 1;
    public static final int VIDEO_UI_HIDE = 2;
    public static final int SAVE_PROGRESS = 30;
    public static final int VIDEO_LOADING_PROGRESS_SHOW = 40;
}
