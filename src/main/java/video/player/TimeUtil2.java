/*
 * An eagerly created singleton whose init passes the application and the log flag straight to
 * RecordManager.init. This is the same RecordManager instance that AudioRecorder forwards to.
 */
package video.player;

import android.app.Application;

import com.zlw.main.recorderlib.RecordManager;

/**
 * 录音组件的初始化入口（应用启动时调用）：交给 RecordManager.init。
 */
public class TimeUtil2 {

    private static final TimeUtil2 INSTANCE = new TimeUtil2();

    public static TimeUtil2 getInstance() {
        return INSTANCE;
    }

    /** Gives the recorder the application (its default directory) and whether to log. */
    public void init(Application application, boolean showLog) {
        RecordManager.getInstance().init(application, showLog);
    }
}
