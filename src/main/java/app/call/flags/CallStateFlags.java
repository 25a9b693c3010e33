package app.call.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通话状态，100-低值，200-中等，300-高值
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CallStateFlags {

    /** 低值 */
    int STATE_LOW = 100;

    /** 中等 */
    int STATE_MID = 200;

    /** 高值 */
    int STATE_HIGH = 300;

}
