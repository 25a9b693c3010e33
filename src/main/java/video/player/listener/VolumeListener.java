/*
 * AudioRecorder forwards each RecordSoundSizeListener value here unchanged.
 */
package video.player.listener;

/**
 * 录音音量回调（分贝）
 */
public interface VolumeListener {

    void onVolumeChanged(int volume);
}
