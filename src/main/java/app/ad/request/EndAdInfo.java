/*
 * Parses the server's JSON reply for the end ad into display settings and a list of materials. The
 * constructor reads the "response" object and rejects any result other than 1 with an exception
 * carrying the server's err value. It then fills the time, click and skip fields and builds one
 * material per entry of the "ad" array. Whether the ad is a video is judged from the first
 * material's text.
 */
package app.ad.request;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 片尾广告
 */
public class EndAdInfo {
    /**
     * The constructor leaves this at 1, since any other value throws.
     */
    public int result;
    /**
     * Stays 0 when "adid" is absent, and tracking URLs then send adid=0.
     */
    public int adId;
    public int time;
    public int canClick;
    public int canSkip;
    /**
     * optInt gives 0 when "skiptime" is missing or not numeric.
     */
    public int skipTime = 0;
    public boolean video;
    public List<EndAdMaterial> materials = new ArrayList<>();

    public EndAdInfo(String jsonStr) throws JSONException, HuodeException {
        // A null reply gets the null-specific error code instead of a JSON parse error.
        if (null == jsonStr) {
            throw new HuodeException(ErrorCode.AD_END_JSON_IS_NULL, "endADInfo jsonStr is null",
                    "网络请求失败");
        }
        JSONObject jObject = new JSONObject(jsonStr);
        // getJSONObject and getInt throw JSONException on a missing or mistyped key, which aborts
        // the whole parse.
        JSONObject response = jObject.getJSONObject("response");
        result = response.getInt("result");
        if (result != 1) {
            // An error reply must still carry a numeric "err", or a JSONException replaces this
            // exception.
            throw new HuodeException(ErrorCode.AD_END_JSON_IS_ERROR, "endADInfo result is " + result,
                    response.getInt("err") + "");
        }
        if (response.has("adid")) {
            adId = response.getInt("adid");
        }
        time = response.getInt("time");
        canClick = response.getInt("canclick");
        canSkip = response.getInt("canskip");
        skipTime = response.optInt("skiptime");

        JSONArray adArray = response.getJSONArray("ad");
        // Each entry is fetched as text and parsed again by the material constructor; an empty
        // array leaves materials empty and video false.
        for (int i = 0; i < adArray.length(); i++) {
            materials.add(new EndAdMaterial(adArray.getString(i)));
        }
        if (materials.size() > 0) {
            // Only the first material decides, by a case-sensitive suffix test: "x.mp4" gives
            // true, while "x.MP4" or "x.mp4?t=1" gives false.
            if (materials.get(0).getMaterial().endsWith("mp4")) {
                video = true;
            } else {
                video = false;
            }
        }
    }

    public List<EndAdMaterial> getMaterials() {
        return materials;
    }

    /**
     * 点击的时候是否可点
     */
    public int getCanClick() {
        return canClick;
    }

    /**
     * 是否能跳过
     */
    public int getCanSkip() {
        return canSkip;
    }

    /**
     * 接口返回的结果
     *
     * @return 1表示成功
     */
    public int getResult() {
        return result;
    }

    /**
     * 跳转时长
     */
    public int getSkipTime() {
        return skipTime;
    }

    /**
     * 显示时间
     */
    public int getTime() {
        return time;
    }

    /**
     * 是否显示视频
     */
    public boolean isVideo() {
        return video;
    }

    /**
     * Replacing the list does not recompute video.
     */
    public void setMaterials(List<EndAdMaterial> materials) {
        this.materials = materials;
    }

    public void setCanClick(int canClick) {
        this.canClick = canClick;
    }

    public void setCanSkip(int canSkip) {
        this.canSkip = canSkip;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * Inner rather than static, so buildClickUrl reads the enclosing ad's adId at call time.
     */
    public class EndAdMaterial {
        public String material;
        public String clickUrl;
        public String clickStatsUrl = "https://adserver.example/servlet/mobile/clickstats?";
        public int materialId;

        public EndAdMaterial(String jsonStr) throws JSONException {
            JSONObject jsonObject = new JSONObject(jsonStr);
            material = HttpUtil.g(jsonObject.getString("material"));
            // A missing "clickurl" throws and fails the whole ad; "materialid" is optional and
            // defaults to 0.
            clickUrl = jsonObject.getString("clickurl");
            if (jsonObject.has("materialid")) {
                materialId = jsonObject.getInt("materialid");
            }
        }

        private String buildClickUrl() {
            // Returns "" rather than null when clickUrl is null or empty, so no tracking URL is
            // built.
            if (TextUtils.isEmpty(clickUrl)) {
                return "";
            }
            // For adId 7 and materialId 3, the entries are adid=7, materialid=3 and the click URL;
            // HashMap sets no order among them.
            Map<String, String> params = new HashMap<>();
            params.put("adid", "" + adId);
            params.put("clickurl", clickUrl);
            params.put("materialid", "" + materialId);

            String paramsString = HttpUtil.c(params);
            return clickStatsUrl + paramsString;
        }

        public String getTrackingUrl() {
            return buildClickUrl();
        }

        public String getMaterial() {
            return material;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setMaterial(String material) {
            this.material = material;
        }
    }
}
