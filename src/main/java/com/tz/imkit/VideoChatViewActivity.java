/*
 * Reads the call's room, token, mode and peer from the launch extras, plays the ringtone and
 * drives VideoCallManager, whose CallListener callbacks change state on the UI thread. Three flags
 * shape the flow: accepted (this side agreed to the call), connected (the other side joined) and
 * minWinBound (the floating window is bound). The ring timeout and the call timer run on one
 * main-thread Handler. Every way out goes through hangUp, which sends the 706 result once and
 * finishes, and onDestroy then ends the call and releases everything.
 */
package com.tz.imkit;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.p2pvideocall.model.TzVideoCallProvider;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetia.imlib.api.IMControllerApi;
import com.taldador.commonlib.event.VideoCallEvent;
import com.taldador.commonlib.event.VideoCallToVoiceEvent;
import com.tz.imkit.service.FloatMinWinService;
import com.tz.imkit.widget.call.VideoCallBotView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.call.flags.CallModeFlags;
import app.call.util.DurationFormatter;
import app.call.util.RingtonePlayer;
import app.videocall.core.VideoCallManager;
import app.videocall.core.api.CallListener;
import videocall.listener.CallParams;

/**
 * The call screen of a voice or video call with the tutor. The caller (isJoinRoom) joins the call
 * room at once and waits for the tutor; the called side sees the invitation and joins when it
 * accepts. The call is connected once the engine reports the other side in the room. Hanging up
 * tells the other side with a 706 message whose status tells how the call ended.
 */
public class VideoChatViewActivity extends AppCompatActivity implements IMControllerApi, VideoCallBotView.VideoCallStateListener {

    // 706 消息的 status，聊天记录按它显示结果
    public static final int STATUS_CANCELLED = 1;
    /**
     * onHangUp chooses among these: CONNECTED once connected, CANCELLED if this side was the
     * caller or had accepted, REJECTED otherwise.
     */
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_REJECTED = 3;
    /**
     * Only ringTimeout sends NO_ANSWER.
     */
    public static final int STATUS_NO_ANSWER = 4;

    // 等待对方接听的时长，与首页丢弃 705 邀请的 45 秒相同
    public static final long RING_TIMEOUT_MILLIS = 45 * 1000L;

    /**
     * Empty by default, and getString with a default also covers a missing key, so getSessionId
     * never returns null.
     */
    public String sessionId = "";
    public String roomNo;
    public String liveRoomToken;
    public int callMode = CallModeFlags.MODE_AUDIO;
    public String name;
    public String avatar;
    /**
     * True on the calling side, which joins at once and starts the ring timeout. False shows the
     * invitation and waits for onAccept.
     */
    public boolean isJoinRoom;

    public FrameLayout remoteContainer;
    public FrameLayout localContainer;
    public LinearLayout infoLayout;
    public RoundedImageView avatarView;
    public TextView nameView;
    public TextView tipsView;
    public ImageView minimizeView;
    public VideoCallBotView botView;

    public VideoCallManager callManager;
    public RingtonePlayer ringtonePlayer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set for the caller at start and for the callee in onAccept; it is what separates CANCELLED
     * from REJECTED.
     */
    public boolean accepted;
    /**
     * Set only in onConnected and never cleared.
     */
    public boolean connected;
    /**
     * Whole seconds since connection, advanced by callTimer and sent as the duration when a
     * connected call ends.
     */
    public int callSecond;

    public FloatMinWinService minWinService;
    /**
     * Guards against binding the floating window twice and against unbinding when nothing is
     * bound, which would throw.
     */
    public boolean minWinBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras there is no call. onDestroy still runs, which is why it checks
            // callManager, ringtonePlayer and the EventBus registration.
            finish();
            return;
        }
        sessionId = bundle.getString("sessionId", "");
        roomNo = bundle.getString("roomNo");
        liveRoomToken = bundle.getString("liveRoomToken");
        callMode = bundle.getInt("callmode", CallModeFlags.MODE_AUDIO);
        name = bundle.getString("name");
        avatar = bundle.getString("avatar");
        isJoinRoom = bundle.getBoolean("isJoinRoom", false);

        initViews();
        EventBus.getDefault().register(this);
        // Posted after registering, so it pairs with the false event in onDestroy, which is posted
        // only when registration happened.
        EventBus.getDefault().post(new VideoCallEvent(true));

        callManager = VideoCallManager.getInstance(getApplicationContext());
        // The listener and containers are set before any startCall, so the first engine callback
        // and the video views are already handled.
        callManager.setCallListener(callListener);
        callManager.setContainers(localContainer, remoteContainer);
        ringtonePlayer = new RingtonePlayer();
        // Both sides ring: the caller while waiting, and the callee while the invitation shows and
        // after accepting, until connected.
        ringtonePlayer.play();
        if (isJoinRoom) {
            accepted = true;
            startCall();
            botView.updateState(VideoCallBotView.DIALING, callMode);
            tipsView.setText(R.string.call_wait_accept);
            // Only the caller is timed out. If onConnected has not run after 45 s, ringTimeout
            // hangs up with NO_ANSWER.
            handler.postDelayed(ringTimeout, RING_TIMEOUT_MILLIS);
        } else {
            botView.updateState(VideoCallBotView.INCOMING, callMode);
            tipsView.setText(callMode == CallModeFlags.MODE_AUDIO ? R.string.call_invite_voice : R.string.call_invite_video);
        }
    }

    private void initViews() {
        remoteContainer = findViewById(R.id.fl_remote_video);
        localContainer = findViewById(R.id.fl_local_video);
        infoLayout = findViewById(R.id.liner_call_info);
        avatarView = findViewById(R.id.img_call_avatar);
        nameView = findViewById(R.id.tv_call_name);
        tipsView = findViewById(R.id.tv_call_tips);
        minimizeView = findViewById(R.id.iv_call_minimize);
        botView = findViewById(R.id.bot_view);

        nameView.setText(name);
        Glide.with(this).load(avatar).into(avatarView);
        botView.setCallMode(callMode);
        botView.setVideoCallStateListener(this);
        showCallMode();
        minimizeView.setOnClickListener(v -> minimize());
        localContainer.setOnClickListener(v -> callManager.swapViews());
    }

    /**
     * 语音通话只显示对方头像名称；视频通话显示画面，接通前头像名称在画面上
     */
    private void showCallMode() {
        boolean video = callMode != CallModeFlags.MODE_AUDIO;
        remoteContainer.setVisibility(video ? View.VISIBLE : View.GONE);
        localContainer.setVisibility(video ? View.VISIBLE : View.GONE);
        // For example, a video call before connection shows both containers and the info layout,
        // and after connection the info layout hides. An audio call always hides the containers
        // and shows the info.
        infoLayout.setVisibility(video && connected ? View.GONE : View.VISIBLE);
    }

    /**
     * 取签名后加入通道；通道的主人（对方）以房间号为 id
     */
    private void startCall() {
        // Called once per side: from onCreate for the caller and from onAccept for the callee.
        // channel is the room token and userId is the room number.
        CallParams params = new CallParams();
        params.channel = liveRoomToken;
        params.userId = roomNo;
        params.provider = TzVideoCallProvider.TzAgora.getSolreLinProviderType();
        callManager.startCall(params);
    }

    public final CallListener callListener = new CallListener() {
        @Override
        public void onLocalJoined(long account, TzVideoCallProvider provider) {
            // Each callback is moved onto the UI thread before it touches views or fields.
            runOnUiThread(() -> {
                if (callMode == CallModeFlags.MODE_AUDIO) {
                    // An audio call stops sending camera video as soon as this side is in the
                    // channel.
                    callManager.setVideoMuted(true);
                }
            });
        }

        @Override
        public void onRemoteJoined(int account, TzVideoCallProvider provider) {
            runOnUiThread(() -> onConnected());
        }

        @Override
        public void onRemoteOffline(int account, TzVideoCallProvider provider) {
            // The other side leaving ends the call here too. If connected is already true, the 706
            // carries STATUS_CONNECTED and the duration.
            runOnUiThread(() -> onHangUp());
        }
    };

    private void onConnected() {
        // Repeated remote joins do nothing, and a finishing screen is not revived.
        if (connected || isFinishing()) {
            return;
        }
        connected = true;
        // Cancels the 45 s timeout before it can hang up a connected call.
        handler.removeCallbacks(ringTimeout);
        ringtonePlayer.stop();
        botView.updateState(VideoCallBotView.CONNECTED, callMode);
        tipsView.setText(R.string.call_connected);
        showCallMode();
        callSecond = 0;
        // The count restarts at zero, and the first tick comes one second after connection.
        handler.postDelayed(callTimer, 1000);
        // If the floating window is already up, it switches to its connected display.
        if (minWinService != null) {
            minWinService.setConnected(true);
        }
    }

    public final Runnable callTimer = new Runnable() {
        @Override
        public void run() {
            // For example, after 65 ticks callSecond is 65 and 65000 ms is formatted. The runnable
            // reposts itself until onDestroy clears the handler.
            callSecond++;
            botView.getTimeView().setText(DurationFormatter.formatDuration(callSecond * 1000L));
            handler.postDelayed(this, 1000);
        }
    };

    public final Runnable ringTimeout = () -> hangUp(STATUS_NO_ANSWER);

    /**
     * 告诉对方通话如何结束（706），离开本页
     */
    private void hangUp(int status) {
        // Makes hang-up one-shot: a ring timeout, a back press and a remote leave can all arrive,
        // but only the first sends a 706.
        if (isFinishing()) {
            return;
        }
        // The duration is sent only for a connected call. For example, a 90 s call sends status 2
        // with 90, and a rejected one sends status 3 with 0.
        sendCoustomMessage(getString(R.string.call_msg_hang_up),
                DurationFormatter.buildInterruptMessage(roomNo, callMode, status, status == STATUS_CONNECTED ? callSecond : 0));
        finish();
    }

    private void switchToVoice() {
        // callMode changes first because showCallMode and the bot view update both read it.
        callMode = CallModeFlags.MODE_AUDIO;
        callManager.setVideoMuted(true);
        showCallMode();
        botView.updateState(VideoCallBotView.CONNECTED, callMode);
    }

    /**
     * 对方把视频转为语音
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallToVoice(VideoCallToVoiceEvent event) {
        // The event is ignored before connection or when the call is already audio, so repeated
        // events switch only once.
        if (connected && callMode != CallModeFlags.MODE_AUDIO) {
            switchToVoice();
        }
    }

    /**
     * 最小化为悬浮窗（需要悬浮窗权限），点悬浮窗回到本页
     */
    private void minimize() {
        XXPermissions.with(this)
                .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Both conditions are needed, so a second tap while the window is bound
                        // does nothing.
                        if (allGranted && !minWinBound) {
                            Intent intent = new Intent(VideoChatViewActivity.this, FloatMinWinService.class);
                            // The service gets the current seconds, mode and connection state; a
                            // later connection reaches it through minWinService.setConnected.
                            intent.putExtra("callSecond", callSecond);
                            intent.putExtra("callmode", callMode);
                            intent.putExtra("isConnect", connected);
                            // minWinBound holds bindService's result, so a failed bind leaves it
                            // false and closeMinWin will not unbind.
                            minWinBound = bindService(intent, minWinConnection, BIND_AUTO_CREATE);
                            // Sends the whole task to the background, so only the floating window
                            // stays visible.
                            moveTaskToBack(true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean neverAskAgain) {
                        // Only a permanent denial opens the permission settings page; an ordinary
                        // denial leaves the call as it is.
                        if (neverAskAgain) {
                            XXPermissions.startPermissionActivity(VideoChatViewActivity.this, permissions);
                        }
                    }
                });
    }

    public final ServiceConnection minWinConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            minWinService = ((FloatMinWinService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            minWinService = null;
        }
    };

    private void closeMinWin() {
        if (minWinBound) {
            // The flag and the reference are cleared before unbinding, so a second call does
            // nothing.
            minWinBound = false;
            minWinService = null;
            unbindService(minWinConnection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen removes the floating window. On first start nothing is bound,
        // so nothing happens.
        closeMinWin();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the call running; it hangs up with the status onHangUp chooses.
        onHangUp();
    }

    @Override
    protected void onDestroy() {
        // Drops the call timer and the ring timeout first, so neither runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        closeMinWin();
        if (callManager != null) {
            // Ends the engine call on every exit, including a remote hang-up and a timeout.
            callManager.endCall();
        }
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().post(new VideoCallEvent(false));
        }
        super.onDestroy();
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void onAccept() {
        // Marks acceptance before joining, so hanging up now sends CANCELLED rather than REJECTED.
        accepted = true;
        startCall();
        botView.updateState(VideoCallBotView.DIALING, callMode);
        tipsView.setText(R.string.call_connecting);
    }

    @Override
    public void onHangUp() {
        // For example, not accepted gives 3, accepted but not connected gives 1, and connected
        // gives 2.
        hangUp(connected ? STATUS_CONNECTED : (accepted ? STATUS_CANCELLED : STATUS_REJECTED));
    }

    @Override
    public void onSwitchCamera() {
        callManager.switchCamera();
    }

    @Override
    public void onMuteToggled() {
        // Reads the bot view's current flag rather than tracking mute state here.
        callManager.setLocalAudioMuted(botView.muted);
    }

    @Override
    public void onSpeakerToggled() {
        callManager.setSpeakerphone(botView.speakerOn);
    }

    @Override
    public void onSwitchToVoice() {
        // The other side is told first, then this side drops its video.
        sendCoustomMessage(getString(R.string.call_msg_to_voice),
                DurationFormatter.buildVideoToAudioMessage(roomNo, CallModeFlags.MODE_AUDIO, 1));
        switchToVoice();
    }
}
