/*
 * Plays a remote live stream through the TRTC SDK as one implementation of TzSdkEngine. start
 * lazily obtains the shared TRTCCloud, registers cloudListener and enters the room as an audience
 * member with remote audio muted. The listener then renders only the tracked user's main or sub
 * stream into videoView and unmutes audio on that user's first video frame. pause and resume
 * switch between anchor with local audio and audience without it, and release tears everything
 * down. SDK callbacks are forwarded to an optional RtcStatsListener set through setListener.
 */
package app.live.rtc;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.example.p2pvideocall.model.VideoSignAuth;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import solrelin.player.engine.TzSdkEngine;
import solrelin.player.listener.RtcStatsListener;

import app.live.http.RoomInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯音视频继承类 TzSdkEngine，实现播放方法，
 */
public class RtcEngineImpl implements TzSdkEngine {

    /**
     * Null until start and again after release, which lets each public method skip work when no
     * room is active.
     */
    public TRTCCloud trtcCloud;
    public TRTCCloudDef.TRTCParams params;
    public static final String TAG = "TRtcTzSdkEngineImpl";
    public RtcStatsListener listener;

    public TXCloudVideoView videoView;
    /**
     * Id of the only remote user whose video is rendered; start fills it with the room id from
     * RoomInfo.
     */
    public String userId = "";
    public Context context;

    public RtcEngineImpl(Context context,TXCloudVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    /**
     * 销毁
     */
    @Override
    public void release() {
        try {
            if (trtcCloud != null) {
                // Skipped when userId is empty, as it is before any start call.
                if (!TextUtils.isEmpty(userId)) {
                    trtcCloud.stopRemoteView(userId);
                    trtcCloud.stopRemoteSubStreamView(userId);
                }
                trtcCloud.stopAllRemoteView();
                trtcCloud.stopLocalAudio();
                trtcCloud.exitRoom();
                trtcCloud = null;
            }
            // Runs even when trtcCloud is already null; any exception in the teardown is printed
            // and swallowed.
            TRTCCloud.destroySharedInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置静音
     *
     * @param muted 是否静音
     */
    @Override
    public void setMute(boolean muted) {
        if (trtcCloud != null) {
            trtcCloud.muteAllRemoteAudio(muted);
        }
    }

    /**
     * 设置监听
     */
    public void setListener(RtcStatsListener listener) {
        this.listener = listener;
    }

    /**
     * 开始
     */
    @Override
    public void start(Context context, VideoSignAuth auth, RoomInfo roomInfo) {

        // Created once and reused, so repeated start calls keep a single listener registration.
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(context);
            trtcCloud.setListener(cloudListener);
        }

        // The room id doubles as the remote user id that video callbacks are matched against.
        userId = roomInfo.getRoomId();
        try {
            String userSig = auth.getToken();
            // A non-numeric app id or channel id throws NumberFormatException, which the catch
            // below prints, leaving the room not entered.
            int sdkAppId = Integer.parseInt(auth.getAppid());
            int roomId = Integer.parseInt(auth.getChannelId());
            String privateMapKey = auth.getPrivateMapKey();

            // 构造 json 扩展参数
            JSONObject extJson = new JSONObject();
            JSONObject uc_params = new JSONObject();
            try {
                uc_params.put("pure_audio_push_mod", 1);
                extJson.put("Str_uc_params", uc_params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonPrivMapEncrypt = "{\"Str_uc_params\":{\"pure_audio_push_mod\": 1}}";
            params = new TRTCCloudDef.TRTCParams(sdkAppId, auth.getUserId(), userSig, roomId, privateMapKey, jsonPrivMapEncrypt);
            // Joins as audience, so nothing is published until pause switches the role.
            params.role = TRTCCloudDef.TRTCRoleAudience;
            videoView.setVisibility(View.VISIBLE);
            trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
            // Remote audio stays muted until onFirstVideoFrame sees the tracked user, so sound
            // does not start before the picture.
            setMute(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *暂停
     */
    @Override
    public void pause() {

        // Switches to the anchor role and starts capturing local audio; resume reverses both
        // steps.
        if (trtcCloud != null){
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            trtcCloud.startLocalAudio();
        }
    }

    /**
     * 恢复
     */
    @Override
    public void resume() {
        if (trtcCloud != null){
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
            trtcCloud.stopLocalAudio();
        }
    }

    /**
     * 更新远端视频画面
     *
     * @param isSub              是否为辅流
     * @param remoteUserId       远程id
     * @param isStreamAvailable  流是否可用
     */
    private void updateRemoteStream(boolean isSub, String remoteUserId, boolean isStreamAvailable) {

        if (trtcCloud == null) {
            return;
        }

        //启动远端视频
        trtcCloud.muteAllRemoteVideoStreams(false);
        // Unmuting all remote video above happens before this check, so it runs for any caller.
        if (!userId.equals(remoteUserId)) {
            return;
        }

        if (isStreamAvailable) {
            // FIT scales the whole frame into videoView without cropping.
            trtcCloud.setRemoteViewFillMode(remoteUserId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
            if (isSub) {
                trtcCloud.startRemoteSubStreamView(remoteUserId, videoView);
            } else {
                trtcCloud.startRemoteView(remoteUserId, videoView);
            }
        } else {
            // Stops the view of the stream that became unavailable.
            if (isSub) {
                trtcCloud.stopRemoteSubStreamView(remoteUserId);
            } else {
                trtcCloud.stopRemoteView(remoteUserId);
            }
        }

    }


    /**
     * Maps SDK events onto RtcStatsListener. Errors and a lost connection go to onStreamQuality,
     * failed room entry to onDurationUpdate, exit to onLeaveChannelResult, first local audio to
     * onFirstPacketSent and first remote video to onPublishEvent.
     */
    public TRTCCloudListener cloudListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG, "#### onError errCode =" + errCode + "  errMsg =" + errMsg);
            if (listener != null) {
                listener.onStreamQuality(errCode);
            }

        }


        @Override
        public void onEnterRoom(long result) {
            Log.d(TAG, "#### onEnterRoom  =" + result);
            // TRTC reports a successful entry as a positive elapsed time and a failure as a
            // negative code, so only failures are forwarded.
            if (listener != null && result < 0) {
                listener.onDurationUpdate(result);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            Log.d(TAG, "#### onExitRoom  =" + reason);
            super.onExitRoom(reason);
            if (listener != null) {
                listener.onLeaveChannelResult(reason);
            }
        }

        // Role switch results from pause and resume are ignored, including errors.
        @Override
        public void onSwitchRole(int errCode, String errMsg) {

        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            if (listener != null) {
                // A fixed -10000 goes through the same channel as SDK error codes.
                listener.onStreamQuality(-10000);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.d(TAG, "#### onUserVideoAvailable  =" + userId);
            // Events for other or empty user ids are dropped, so only the tracked user's main
            // stream reaches updateRemoteStream.
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (!userId.equals(RtcEngineImpl.this.userId)) {
                return;
            }
            updateRemoteStream(false, userId, available);
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            Log.d(TAG, "#### onUserSubStreamAvailable  =" + userId);
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (!userId.equals(RtcEngineImpl.this.userId)) {
                return;
            }
            updateRemoteStream(true, userId, available);
        }


        @Override
        public void onSendFirstLocalAudioFrame() {
            Log.d(TAG, "onSendFirstLocalAudioFrame: userId = ");
            if (listener != null) {
                // Only signals the event; every argument is empty or zero.
                listener.onFirstPacketSent("", "", "", 0);
            }
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            // Only the tracked user's first frame unmutes audio and is reported, along with its
            // stream type.
            if (!userId.equals(RtcEngineImpl.this.userId)) {
                return;
            }
            //接收第一帧
            setMute(false);

            if (listener != null) {
                listener.onPublishEvent(userId, "", "", streamType);
            }

        }
    };

}
