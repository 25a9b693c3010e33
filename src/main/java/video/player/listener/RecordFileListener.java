/*
 * Receives the recorded file as AudioRecorder.setFileListener hands it on.
 */
package video.player.listener;

import java.io.File;

/**
 * 录音文件完成的回调
 */
public interface RecordFileListener {

    void onFileReady(File file);
}
