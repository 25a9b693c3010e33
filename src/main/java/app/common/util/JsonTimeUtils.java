/*
 * Each method is a single call into another utility, so what happens on odd input, such as
 * negative millis or bad JSON, is whatever that utility does.
 */
package app.common.util;

import java.util.Date;

import app.common.JsonUtils;
import app.util.CommonUtils;
import app.util.TimeUtils;

/**
 * 播放器用到的 JSON 与时间格式化，交给 JsonUtils、CommonUtils、TimeUtils
 */
public class JsonTimeUtils {

    /**
     * 毫秒时长显示为 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String formatDuration(long millis) {
        return CommonUtils.formatTime(millis);
    }

    /**
     * 时刻显示为 "HH:mm"
     */
    public static String formatTimeOfDay(long millis) {
        // The value is taken as epoch ms and shown as a 24-hour clock time.
        return TimeUtils.formatDate(new Date(millis), "HH:mm");
    }

    public static String toJson3(Object object) {
        return JsonUtils.toJson2(object);
    }

    public static <T> T fromJson3(String json, Class<T> clazz) {
        return JsonUtils.fromJson2(json, clazz);
    }
}
