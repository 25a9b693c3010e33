/*
 * Runs chains of HTTP requests that check whether a live room is broadcasting, fetch its play
 * addresses and fetch a playback signature, and reports every outcome through one
 * LiveSessionCallback. Whether a token is present picks the chain: with a token it goes live
 * status, room info, then pull address; without one it goes live status by room ID, then pull
 * address by room ID. Each step starts the next from inside its response callback, so results
 * arrive asynchronously and only after the earlier steps succeed. Any failed step becomes an
 * onError call with a numeric code, and nothing is reported while no listener is set.
 */
package app.context2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.example.p2pvideocall.model.VideoSignAuth;
import com.phone.solrelin.common.SolreLinProviderType;
import com.zhy.http.okhttp.callback.StringCallback;

import app.live.http.LiveRoomApi;
import app.live.http.RoomInfo;
import solrelin.player.engine.PlayConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 查询直播状态、获取播放地址以及直播鉴权签名
 */
public class LiveSession {
    /**
     * These are fixed at construction: token decides the branch in requestAuth, and token, roomId
     * and userId are the values the private steps send as request parameters.
     */
    public final String token;
    public final String roomId;
    public final String userId;
    /**
     * Receives every result; it may be set after construction, but any callback that fires while
     * it is null is discarded.
     */
    public LiveSessionCallback listener;

    public LiveSession(String token, String roomId, String userId) {
        this.token = token;
        this.roomId = roomId;
        this.userId = userId;
    }

    /**
     * 请求直播鉴权签名，没有token时按用户和房间请求
     *
     * @param info   房间信息
     * @param config 播放配置
     */
    public void requestAuth(RoomInfo info, PlayConfig config) {
        // The choice rests on the token field set at construction, not on an argument. An empty or
        // null token sends userId, roomId and a provider derived from the room role; otherwise
        // only the token is sent. Both paths end in parseAuth, so the result is onAuthReady or
        // onError with code 10004.
        if (TextUtils.isEmpty(token)) {
            fetchAuthByRoom(info, config);
        } else {
            fetchAuthByToken(info, config);
        }
    }


    /**
     * 查询是否在直播中，没有token时按房间ID查询
     *
     * @param roomId 房间ID
     * @param token  直播间token
     */
    public void checkLiveStatus(String roomId, String token) {
        // Unlike requestAuth, this branch depends on the token argument. Both branches end in
        // onStreamReady once the room is live, or in onError 10002 when it is not.
        if (TextUtils.isEmpty(token)) {
            checkRoomLive(roomId);
        } else {
            checkTokenLive(token);
        }
    }

    public void setListener(LiveSessionCallback listener) {
        this.listener = listener;
    }

    /**
     * 按房间ID查询是否在直播中
     *
     * @param roomId 房间ID
     */
    private void checkRoomLive(String roomId) {
        Map<String, String> params = new HashMap<>(16);
        params.put("roomId", roomId);

        // The room-ID endpoints report success in a top-level "status" field, while the token
        // endpoints below use "code"; in both cases only the string "0" counts as success.
        LiveRoomApi.postStatus(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError(10001, e != null ? e.getMessage() : "", SolreLinProviderType.SolreLinRtmp);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    String status = jObject.optString("status");
                    // optString gives an empty string when the field is absent, so a missing
                    // status falls to the else branch and reports the server msg, possibly empty,
                    // as 10001.
                    if ("0".equals(status)) {
                        JSONObject data = jObject.getJSONObject("data");
                        String user_id = data.optString("pushTeacher");
                        // optBoolean yields false for an absent or unparseable pushStatus, so that
                        // case is reported as not live (10002) rather than as a failure.
                        if (data.optBoolean("pushStatus")) {
                            requestPushInfo(user_id);
                        } else {
                            notifyError(10002, "当前未在直播中!", SolreLinProviderType.SolreLinRtmp);
                        }
                    } else {
                        notifyError(10001, jObject.optString("msg"), SolreLinProviderType.SolreLinRtmp);
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a missing data object (getJSONObject throws), lands here
                    // with the same code as a transport error; e.getMessage() may be null.
                    notifyError(10001, e.getMessage(), SolreLinProviderType.SolreLinRtmp);
                }
            }
        });
    }

    /**
     * This is the single error path for all the chains. It forwards code, message and provider
     * type, and drops the report when no listener is set. Codes used: 10001 for a status or room
     * lookup, 10002 for not live, 10003 for pull address, 10004 for signature.
     */
    private void notifyError(int errorCode, String msg, SolreLinProviderType type) {
        if (listener != null) {
            listener.onError(errorCode, msg, type);
        }
    }

    private void fetchAuthByToken(RoomInfo roomInfo, PlayConfig config) {
        Map<String, String> params = new HashMap<>(16);
        params.put("liveRoomToken", token);

        LiveRoomApi.getSign(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures in the signature requests carry the provider type from the
                // caller's config, while the status and address steps always report SolreLinRtmp.
                notifyError(10004, e != null ? e.getMessage() : "", config.getProviderType());
            }


            @Override
            public void onResponse(String response, int id) {
                parseAuth(response, roomInfo, config);
            }
        });
    }

    private void checkTokenLive(String token) {
        Map<String, String> params = new HashMap<>(16);
        params.put("liveRoomToken", token);
        LiveRoomApi.getStatus(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                notifyError(10001, e != null ? e.getMessage() : "", SolreLinProviderType.SolreLinRtmp);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    String status = jObject.optString("code");
                    if ("0".equals(status)) {

                        JSONObject data = jObject.getJSONObject("data");
                        // Here liveness is a boolean "status" inside data, not the top-level
                        // status string that the room-ID endpoint uses.
                        boolean isLive = data.optBoolean("status");
                        if (isLive) {
                            requestUserInfo(token);
                        } else {
                            notifyError(10002, "当前未在直播中!", SolreLinProviderType.SolreLinRtmp);
                        }
                    } else {
                        notifyError(10001, jObject.optString("msg"), SolreLinProviderType.SolreLinRtmp);
                    }
                } catch (Exception e) {
                    notifyError(10001, e.getMessage(), SolreLinProviderType.SolreLinRtmp);
                }
            }
        });
    }

    private void requestRtmpUrls(String room_id, int role) {

        Map<String, String> params = new HashMap<>(16);
        // The pull-address request is keyed by the token field; the room_id and role arguments are
        // only copied into the resulting RoomInfo and the callback.
        params.put("liveRoomToken", token);
        LiveRoomApi.getPullAddress(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError(10003, e != null ? e.getMessage() : "", SolreLinProviderType.SolreLinRtmp);
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jObject = new JSONObject(response);
                    String status = jObject.optString("code");
                    if ("0".equals(status)) {
                        //解析各清晰度的播放地址
                        JSONObject data = jObject.getJSONObject("data");
                        // optString leaves any absent quality URL as an empty string, so a partial
                        // response still produces a RoomInfo.
                        String HighRtmpUrl = data.optString("highRtmp");
                        String OriginalRtmpUrl = data.optString("originalRtmp");
                        String StandardRtmpUrl = data.optString("standardRtmp");
                        String msgDash = data.optString("dash");

                        // The arguments follow the constructor's order of high, standard,
                        // original, which differs from the order the URLs are read above.
                        RoomInfo roomInfo = new RoomInfo(room_id, HighRtmpUrl, StandardRtmpUrl, OriginalRtmpUrl, msgDash, role);
                        if (listener != null) {
                            listener.onStreamReady(roomInfo, role);
                        }

                    } else {
                        notifyError(10003, jObject.optString("msg"), SolreLinProviderType.SolreLinRtmp);
                    }

                } catch (Exception e) {
                    notifyError(10003, e.getMessage(), SolreLinProviderType.SolreLinRtmp);
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchAuthByRoom(RoomInfo roomInfo, PlayConfig config) {
        Map<String, String> params = new HashMap<>(16);
        params.put("userId", userId);
        params.put("roomId", roomId);
        // Role 0 is sent as provider 3 and any other role is sent unchanged; for example, role 0
        // gives "3" and role 2 gives "2".
        final String provider = String.valueOf(roomInfo.getRole() == 0 ? 3 : roomInfo.getRole());
        params.put("provider", provider);

        LiveRoomApi.postSign(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError(10004, e != null ? e.getMessage() : "", config.getProviderType());
            }

            @Override
            public void onResponse(String response, int id) {
                parseAuth(response, roomInfo, config);
            }
        });
    }


    /**
     * 按房间ID获取播放地址信息
     */
    private void requestPushInfo(String teacherId) {

        Map<String, String> params = new HashMap<>(16);
        params.put("roomId", roomId);

        LiveRoomApi.postPullAddress(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError(10003, e != null ? e.getMessage() : "", SolreLinProviderType.SolreLinRtmp);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    String status = jObject.optString("status");
                    if ("0".equals(status)) {

                        JSONObject data = jObject.getJSONObject("data");
                        Gson gson = new Gson();
                        // Gson maps the whole data object onto RoomInfo, so this room-ID path
                        // depends on how RoomInfo maps JSON keys, unlike the token path, which
                        // builds RoomInfo by hand.
                        RoomInfo roomInfo = gson.fromJson(data.toString(), RoomInfo.class);
                        if (listener != null) {
                            listener.onStreamReady(roomInfo, roomInfo.getRole());
                        }


                    } else {
                        notifyError(10003, jObject.optString("msg"), SolreLinProviderType.SolreLinRtmp);
                    }

                } catch (Exception e) {
                    notifyError(10003, e.getMessage(), SolreLinProviderType.SolreLinRtmp);
                    e.printStackTrace();
                }
            }
        });
    }


    private void requestUserInfo(String token) {
        Map<String, String> params = new HashMap<>(16);
        params.put("liveRoomToken", token);

        LiveRoomApi.getRoom(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError(10001, e != null ? e.getMessage() : "", SolreLinProviderType.SolreLinRtmp);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    String status = jObject.optString("code");
                    if ("0".equals(status)) {
                        JSONObject data = jObject.getJSONObject("data");
                        String user_id = data.optString("userId");
                        // optInt returns 0 when liveProvider is absent, and that 0 becomes the
                        // role passed on to requestRtmpUrls.
                        int role = data.optInt("liveProvider");
                        //获取播放地址
                        requestRtmpUrls(user_id, role);
                    } else {
                        notifyError(10001, jObject.optString("msg"), SolreLinProviderType.SolreLinRtmp);
                    }
                } catch (Exception e) {
                    notifyError(10001, e.getMessage(), SolreLinProviderType.SolreLinRtmp);
                }

            }
        });
    }

    private void parseAuth(String response, RoomInfo roomInfo, PlayConfig config) {
        try {
            JSONObject jObject = new JSONObject(response);
            String status = jObject.optString("status");
            // Both signature requests share this parser but answer with different keys: an empty
            // or absent "status" falls back to "code", so either form with the value "0" succeeds.
            if (TextUtils.isEmpty(status)) {
                status = jObject.optString("code");
            }
            if ("0".equals(status)) {
                JSONObject data = jObject.getJSONObject("data");
                Gson gson = new Gson();
                // Gson deserializes the data object into VideoSignAuth, which is handed to
                // onAuthReady as is.
                VideoSignAuth auth = gson.fromJson(data.toString(), VideoSignAuth.class);
                if (listener != null) {
                    listener.onAuthReady(auth);
                }
            } else {
                notifyError(10004, jObject.optString("msg"), config.getProviderType());
            }
        } catch (Exception e) {
            notifyError(10004, e.getMessage(), config.getProviderType());
        }
    }

    /**
     * Results of the chains: onStreamReady once play addresses are known, onAuthReady after a
     * successful signature request, and onError for every failure, with a code and a provider
     * type.
     */
    public interface LiveSessionCallback {
        void onStreamReady(RoomInfo roomInfo, int role);

        void onError(int code, String errorDetail, SolreLinProviderType type);

        void onAuthReady(VideoSignAuth auth);
    }
}
