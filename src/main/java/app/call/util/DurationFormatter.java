/*
 * Formats call durations and builds the JSON payloads for call-control chat messages. Each builder
 * reads the current avatar, nickname and user id from AppSettings and packs them with the session
 * fields into a CustomExtendRequest. That object is serialized, the string becomes the body of a
 * CustomIMRequest with a type code and display text, and the whole is serialized again, so the
 * extension is JSON nested as a string inside JSON.
 */
package app.call.util;

import com.tz.imkit.entity.CustomExtendRequest;
import com.tz.imkit.entity.CustomIMRequest;

import app.common.AppSettings;
import app.common.JsonUtils;
import app.common.LogUtil;

import java.util.Locale;

import static app.call.flags.CallModeFlags.MODE_AUDIO;

public class DurationFormatter {

    /**
     * Takes milliseconds and clamps negatives to zero. Example: 3725000 ms gives 3725 s, sec 3725
     * % 60 = 5, min 62 % 60 = 2, so "02:05"; hours are dropped by the modulo, and anything under
     * 1000 ms also gives "00:00".
     */
    public static String formatDuration(long duration) {
        duration = Math.max(0, duration);
        if (duration == 0) {
            return "00:00";
        } else {
            int time = (int) (duration / 1000);
            int sec = time % 60;
            int min = (time / 60) % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
        }
    }

    /**
     * Uses type code 706, and any callMode other than MODE_AUDIO gets the video hang-up text.
     */
    public static String buildInterruptMessage(String sessionId, int callMode, int sessionType, int serviceStatus) {
        CustomExtendRequest customExtendRequest = new CustomExtendRequest(
                callMode,
                sessionId,
                AppSettings.getInstance().getHeadImgUrl(),
                AppSettings.getInstance().getNickName(),
                AppSettings.getInstance().getUserId(),
                sessionType,
                serviceStatus);
        String message = "挂断视频";
        if (callMode == MODE_AUDIO) {
            message = "挂断语音";
        }
        // The request is serialized twice, once for the log and once for the return value.
        CustomIMRequest customIMRequest = new CustomIMRequest(706, message, JsonUtils.toJson2(customExtendRequest));
        LogUtil.debug("z", "--------customAllJson=" + JsonUtils.toJson2(customIMRequest));
        return JsonUtils.toJson2(customIMRequest);
    }

    /**
     * Has the same shape as the hang-up message, but with type code 705 and invitation text.
     */
    public static String buildInviteMessage(String sessionId, int callMode, int sessionType, int serviceStatus) {
        CustomExtendRequest customExtendRequest = new CustomExtendRequest(
                callMode,
                sessionId,
                AppSettings.getInstance().getHeadImgUrl(),
                AppSettings.getInstance().getNickName(),
                AppSettings.getInstance().getUserId(),
                sessionType,
                serviceStatus);
        String message = "发起视频邀请";
        if (callMode == MODE_AUDIO) {
            message = "发起语音邀请";
        }
        CustomIMRequest customIMRequest = new CustomIMRequest(705, message, JsonUtils.toJson2(customExtendRequest));
        LogUtil.debug("z", "--------customAllJson=" + JsonUtils.toJson2(customIMRequest));
        return JsonUtils.toJson2(customIMRequest);
    }

    /**
     * Uses the six-argument CustomExtendRequest constructor, so no serviceStatus is passed. It
     * reuses code 705 from the invite, and its text stays fixed whatever callMode is.
     */
    public static String buildVideoToAudioMessage(String sessionId, int callMode, int sessionType) {
        CustomExtendRequest customExtendRequest = new CustomExtendRequest(
                callMode,
                sessionId,
                AppSettings.getInstance().getHeadImgUrl(),
                AppSettings.getInstance().getNickName(),
                AppSettings.getInstance().getUserId(),
                sessionType);
        CustomIMRequest customIMRequest = new CustomIMRequest(705, "视频转音频", JsonUtils.toJson2(customExtendRequest));
        LogUtil.debug("z", "--------customAllJson=" + JsonUtils.toJson2(customIMRequest));
        return JsonUtils.toJson2(customIMRequest);
    }
}
