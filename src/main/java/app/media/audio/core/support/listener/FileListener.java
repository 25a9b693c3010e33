/*
 * Callback that TimeUtil2 calls with the file a finished recording was saved to.
 */
package app.media.audio.core.support.listener;

import java.io.File;

/**
 * 录音文件保存完成的回调
 */
public interface FileListener {

    void onFileSaved(File file);
}
