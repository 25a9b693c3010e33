/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp.TXLiveConstants): the render mode and the
 * play events that the app reads.
 */
package com.tencent.rtmp;

public class TXLiveConstants {

    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** Connected to the stream server. */
    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    /** The server started sending the stream. */
    public static final int PLAY_EVT_RTMP_STREAM_BEGIN = 2002;
    /** The first key frame arrived (first picture). */
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    /** Playback started. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** Playback waits for data. */
    public static final int PLAY_EVT_PLAY_LOADING = 2007;

    /** The connection to the stream was lost for good. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
}
