/*
 * Forwards the path to Mp3Utils.getDuration and returns its result unchanged.
 */
package app.media.audio.player.record.util;

import com.zlw.main.recorderlib.recorder.mp3.Mp3Utils;

/**
 * 音频工具
 */
public class AudioUtil {

    /** The audio file's duration in ms, 0 when it can't be read. */
    public static long getDuration(String path) {
        return Mp3Utils.getDuration(path);
    }
}
