/*
 * Runs a one-to-one video call on the TRTC SDK behind the CallEngine interface. startCall records
 * the containers and sign-in data, takes the shared TRTCCloud, installs the inner
 * TrtcEventListener, creates both render views, configures the encoder, optionally starts the
 * local preview, opens the microphone and enters the room. The inner listener turns SDK events
 * into CallCallback calls tagged TzTRtc, and it tracks which remote user is displayed so it can
 * move the two render views between the two containers. setEventListener must run before SDK
 * events arrive, and releaseTrtcCloud (through release, onDestroy, clearViews or error -3301) ends
 * the session, after which startCall is needed again.
 */
package videocall.trtc;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.example.p2pvideocall.model.TzVideoCallProvider;
import com.example.p2pvideocall.model.VideoSignAuth;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import videocall.listener.CallCallback;
import videocall.listener.CallEngine;
import videocall.listener.CallMember;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraEngineImpl implements CallEngine {

    // 承载本地视频画面的容器
    public FrameLayout localContainer;
    // 承载远程视频画面的容器
    public FrameLayout remoteContainer;

    // 入房鉴权信息
    public VideoSignAuth signAuth;

    /**
     * Assigned in startCall from the process-wide shared instance and set to null by
     * releaseTrtcCloud.
     */
    public TRTCCloud trtcCloud;
    /**
     * Taken from trtcCloud in startCall; setSpeakerphone and switchCamera go through it, so they
     * need startCall first.
     */
    public TXDeviceManager deviceManager;

    // 本地视频画面的显示控件
    public TXCloudVideoView localView;
    // 视图模式
    public int viewMode;
    // 前置摄像头
    public boolean frontCamera = true;

    /**
     * Stored by the constructor; startCall uses its own context argument for the SDK and the views
     * instead.
     */
    public Context appContext;

    /**
     * Caller-supplied id that the listener compares against to tell local video events from remote
     * ones; the room is entered with videoSignAuth.getUserId() instead.
     */
    public String localUserId;

    // 当前显示视频的远端用户id
    public String remoteUserId;

    // 视频分辨率
    public int videoResolution = 110;
    // 视频帧率
    public int videoFps = 15;
    // 视频码率
    public int videoBitrate = 900;
    /**
     * Every TrtcEventListener callback calls this without a null check, so it must be set before
     * startCall triggers SDK events.
     */
    public CallCallback eventListener;
    // 远程画面控件
    public TXCloudVideoView remoteView;

    /**
     * Only keeps the context; no SDK work happens until startCall.
     */
    public AgoraEngineImpl(Context context) {
        this.appContext = context;
    }

    @Override
    public void startCall(Context context, VideoSignAuth videoSignAuth, FrameLayout localView, FrameLayout remoteView, String localUserId, int viewMode) {
        this.localContainer = localView;
        this.remoteContainer = remoteView;
        this.signAuth = videoSignAuth;
        this.localUserId = localUserId;

        this.viewMode = viewMode;
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setListener(new TrtcEventListener((context)));

        // 获取设备管理
        deviceManager = trtcCloud.getDeviceManager();
        // 房间号
        int roomId = Integer.parseInt(videoSignAuth.getChannelId());
        // Channel id and app id must be decimal integer strings, otherwise Integer.parseInt throws
        // NumberFormatException after the listener is already installed but before enterRoom.
        int sdkAppId = Integer.parseInt(videoSignAuth.getAppid());
        String userId = videoSignAuth.getUserId();
        String userSig = videoSignAuth.getToken();
        String privateMapKey = videoSignAuth.getPrivateMapKey();

        JSONObject ucParam = new JSONObject();
        JSONObject ucParamJson = new JSONObject();
        try {
            // 纯音模式配置方法
            ucParamJson.put("pure_audio_push_mod", 1);
            ucParam.put("Str_uc_params", ucParamJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The enter parameters carry a fixed JSON string with the pure_audio_push_mod setting, and
        // the anchor role lets this user publish audio and video.
        TRTCCloudDef.TRTCParams trtcParams =
                new TRTCCloudDef.TRTCParams(sdkAppId, userId, userSig, roomId, privateMapKey,
                        "{\"Str_uc_params\":{\"pure_audio_push_mod\": 1}}");
        // 设置用户角色
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        // 初始化视频绘制控件
        this.localView = new TXCloudVideoView(context);
        // Both views are created anew on every startCall; only the local one can be attached here,
        // and the remote one is placed later by updateRemoteView.
        this.remoteView = new TXCloudVideoView(context);

        // 设置视频参数
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        // Encoder settings come from the fields above, so changing them takes effect only on the
        // next startCall.
        param.videoResolution = videoResolution;
        param.videoFps = videoFps;
        param.videoBitrate = videoBitrate;
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        //视频参数
        trtcCloud.setVideoEncoderParam(param);

        // 连接摄像头和渲染控件
        showLocalPreview();

        // 打开音频采集
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);

        // 入房相关代码
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    /**
     * For any viewMode other than 0 nothing is attached or started here;
     * setLocalVideoPaused(false) attaches the view later when viewMode is 1.
     */
    private void showLocalPreview() {
        if (viewMode == 0) {
            // 单视频刷新本地预览
            if (localContainer == null || remoteContainer == null) {
                Log.e("video_call_tag", "视频模式需要设置承载view!");
            }
            // The local view goes into localContainer, and frontCamera picks which camera feeds
            // it.
            localContainer.addView(localView);
            // 连接本地摄像头和渲染控件
            trtcCloud.startLocalPreview(frontCamera, localView);
        }
    }

    @Override
    public void onDestroy() {
        releaseTrtcCloud();
    }

    @Override
    public void release() {
        releaseTrtcCloud();
    }

    /**
     * Can run repeatedly: the guarded block is skipped once trtcCloud is null, while
     * destroySharedInstance is called every time.
     */
    private void releaseTrtcCloud() {
        if (null != trtcCloud) {
            // 关闭麦克风
            trtcCloud.stopLocalAudio();
            // 关闭摄像头
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();

            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        //销毁单例对象
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Moves a view to the opposite container, for example from localContainer to remoteContainer;
     * a view with no parent, or with a parent that is neither container, ends up detached.
     */
    private void switchContainer(TXCloudVideoView ttcRenderView) {
        ViewGroup insContain = removeFromParent(ttcRenderView);
        if (insContain == localContainer) {
            remoteContainer.addView(ttcRenderView);
        } else if (insContain == remoteContainer) {
            localContainer.addView(ttcRenderView);
        }
    }

    /**
     * Returns the former parent so the caller can tell which container the view left, or null for
     * a null view or one with no parent.
     */
    private ViewGroup removeFromParent(TXCloudVideoView view) {
        if (null == view) {
            return null;
        }
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            ViewGroup group = (ViewGroup) viewParent;
            group.removeView(view);
            return group;
        }
        return null;
    }

    @Override
    public void setSpeakerphone(boolean enable) {
        if (enable) {
            deviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
        } else {
            deviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece);
        }
    }

    /**
     * The flag is flipped before switching so that later startLocalPreview calls reuse the camera
     * now in use.
     */
    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
        deviceManager.switchCamera(frontCamera);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        trtcCloud.muteLocalAudio(mute);
    }

    /**
     * Affects every remote user at once, and is skipped when the SDK instance is already released.
     */
    @Override
    public void muteRemoteAudio(boolean mute) {
        if (null != this.trtcCloud) {
            trtcCloud.muteAllRemoteAudio(mute);
        }
    }

    /**
     * Pausing only stops the camera preview. Resuming after startCall with viewMode 1 first adds
     * localView to localContainer and sets viewMode to 0, so a second resume only restarts the
     * preview instead of adding the view twice.
     */
    @Override
    public void setLocalVideoPaused(boolean isVideoPaused) {
        if (isVideoPaused) {
            // 暂停本地视频主流的发布
            trtcCloud.stopLocalPreview();
        } else {
            // 恢复本地视频主流的发布
            if (1 == viewMode) {
                localContainer.addView(localView);
                viewMode = 0;
            }
            trtcCloud.startLocalPreview(frontCamera, localView);
        }
    }

    /**
     * Both views are set to null and the SDK is released, so a new startCall is needed before
     * video can be shown again.
     */
    @Override
    public void clearViews() {
        // 清除本地画面
        if (localView != null) {
            removeFromParent(localView);
        }
        this.localView = null;
        // 清除远端画面
        if (remoteView != null) {
            removeFromParent(remoteView);
        }
        this.remoteView = null;
        // 释放TRTC资源
        release();
    }

    @Override
    public void setEventListener(CallCallback eventHandler) {
        this.eventListener = eventHandler;
    }

    /**
     * Needs a displayed remote user, then swaps each view into the other container: with local in
     * localContainer and remote in remoteContainer, the result is local in remoteContainer and
     * remote in localContainer.
     */
    @Override
    public void attachViews() {
        if (TextUtils.isEmpty(remoteUserId)) {
            Log.e("video_call_tag", "请设置RemoteView");
            return;
        }
        // 互换本地和远程画面的承载view
        if (localContainer != null && remoteContainer != null) {
            switchContainer(localView);
            switchContainer(remoteView);
        } else {
            Log.e("video_call_tag", "未设置承载view");
        }
    }

    /**
     * Inner class, so it reads and changes the outer engine's fields such as remoteUserId and the
     * views directly.
     */
    public class TrtcEventListener extends TRTCCloudListener {
        // 使用WeakReference避免Context泄漏
        public WeakReference<Context> contextRef;

        public TrtcEventListener(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onEnterRoom(long elapsed) {
            eventListener.onEnterRoom(elapsed, TzVideoCallProvider.TzTRtc);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d("video_call_tag", "sdk callback " + "errCode: " + errCode + "errMsg: " + errMsg + "extraInfo: " + extraInfo.toString());
            eventListener.onError(errCode, TzVideoCallProvider.TzTRtc);
            // eventListener is notified before the teardown, so its handler runs while trtcCloud
            // is still set; afterwards the field is null.
            if (errCode == -3301) {
                // 如果进入房间失败，则对TRTCCloud的环境进行销毁
                releaseTrtcCloud();
            }
        }

        @Override
        public void onExitRoom(int reason) {
            eventListener.onExitRoom(reason, TzVideoCallProvider.TzTRtc);
        }

        /**
         * An available event for the local id returns before updateRemoteView and before
         * eventListener is told. An unavailable event clears remoteUserId for any user, including
         * one other than the displayed user, and updateRemoteView then stops every remote view; if
         * it is the local id, the local preview is also stopped.
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (available) {
                // 有远程视频主流加入
                if (userId.equals(localUserId)) {
                    return;
                }
                // Only the latest user whose video became available is shown; an earlier one is
                // replaced.
                remoteUserId = userId;
            } else {
                // 远程用户暂停了视频主流
                if (userId.equals(localUserId)) {
                    // 暂停本地视频主流的发布
                    setLocalVideoPaused(true);
                }
                // 取消显示远端视频画面
                remoteUserId = "";
                trtcCloud.stopRemoteView(userId);
            }
            updateRemoteView();

            eventListener.onUserVideoAvailable(userId, available);
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            eventListener.onUserSubStreamAvailable(userId, available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            eventListener.onUserAudioAvailable(userId, available);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            eventListener.onFirstVideoFrame(userId, streamType, width, height);
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            eventListener.onFirstAudioFrame(userId);
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            eventListener.onSendFirstLocalVideoFrame(streamType);
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            eventListener.onSendFirstLocalAudioFrame();
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            // 16 is only the initial capacity; the remote list stays empty when the SDK passes
            // null or an empty list.
            ArrayList<CallMember> members = new ArrayList<>(16);
            if (arrayList != null && arrayList.size() > 0) {
                for (TRTCCloudDef.TRTCQuality call : arrayList
                ) {
                    members.add(new CallMember(call.userId, call.quality));
                }
            }
            eventListener.onNetworkQuality(new CallMember(trtcQuality.userId, trtcQuality.quality), members);
        }

        /**
         * Statistics are dropped and never reach eventListener.
         */
        @Override
        public void onStatistics(TRTCStatistics trtcStatistics) {
        }

        @Override
        public void onConnectionLost() {
            eventListener.onConnectionLost();
        }

        @Override
        public void onTryToReconnect() {
            eventListener.onTryToReconnect();
        }

        @Override
        public void onConnectionRecovery() {
            eventListener.onConnectionRecovery();
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            eventListener.onWarning(warningCode, TzVideoCallProvider.TzTRtc);
        }


        @Override
        public void onRemoteUserEnterRoom(String userId) {
            eventListener.onRemoteUserEnterRoom(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            eventListener.onRemoteUserLeaveRoom(userId, reason);
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            eventListener.onAudioRouteChanged(newRoute, oldRoute);
        }

        /**
         * With a remote user set, it detaches remoteView, moves localView out of remoteContainer
         * if it is there, puts remoteView into remoteContainer, starts the small stream and makes
         * the container visible.
         */
        private void updateRemoteView() {
            if (!TextUtils.isEmpty(remoteUserId)) {
                if (null == remoteContainer) return;
                // 刷新远程画面
                removeFromParent(remoteView);
                if (localView != null && localView.getParent() == remoteContainer) {
                    switchContainer(localView);
                }
                remoteContainer.addView(remoteView);
                // 显示远端画面
                trtcCloud.startRemoteView(remoteUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, remoteView);
                remoteContainer.setVisibility(View.VISIBLE);
                // attachViews then swaps both views, so the remote video ends up in localContainer
                // and the local preview in remoteContainer.
                attachViews();
            } else {
                // 刷新远程画面
                trtcCloud.stopAllRemoteView();
            }
        }
    }

}
