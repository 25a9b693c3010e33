/*
 * Reads an audio file's length by passing its path straight to Mp3Utils.getDuration.
 */
package lib.media.audio.player.internal.util;

import com.zlw.main.recorderlib.recorder.mp3.Mp3Utils;

/**
 * 音频工具
 */
public class AudioUtil {

    /** The audio file's duration in ms, 0 when it can't be read. */
    public static long getAudioDuration(String path) {
        return Mp3Utils.getDuration(path);
    }
}
