package app.call.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通话接听类型：1代表语音，2代表视频
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CallModeFlags {
    //语音
    int MODE_AUDIO = 1;
    //视频
    int MODE_VIDEO = 2;
}
