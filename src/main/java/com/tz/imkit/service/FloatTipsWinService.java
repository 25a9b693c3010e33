/*
 * Exists only while bound. onBind copies the invitation extras, adds the overlay, starts the
 * ringtone and returns a LocalBinder through which the host sets the DismissListener. The accept
 * and reject buttons both end in dismiss, which releases the overlay and ringtone first and then
 * calls the listener. The same release runs again on unbind and on destroy, and because the fields
 * are nulled after release, it never repeats its work.
 */
package com.tz.imkit.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.selmetia.imlib.api.IMControllerApi;
import com.taldador.commonlib.event.VideoCallEvent;
import com.tz.imkit.R;
import com.tz.imkit.VideoChatViewActivity;
import com.tz.imkit.widget.call.FloatTipView;

import org.greenrobot.eventbus.EventBus;

import app.call.flags.CallModeFlags;
import app.call.util.ActivityNavigator;
import app.call.util.DurationFormatter;
import app.call.util.RingtonePlayer;
import app.common.LogUtil;

/**
 * Bound service that shows the incoming-call overlay above any screen: the caller's avatar and
 * name, with buttons to reject or answer, while the ringtone plays. The host binds it with the
 * invitation in the extras; answering opens the call screen, rejecting tells the caller with a 706
 * message. Either way the DismissListener is told, and the host unbinds, which removes the overlay.
 */
public class FloatTipsWinService extends Service implements IMControllerApi {
    public WindowManager windowManager;
    public FloatTipView floatView;
    public RingtonePlayer ringtonePlayer;
    public DismissListener dismissListener;
    /**
     * getString with a default also covers a missing key, so getSessionId never returns null.
     */
    public String sessionId = "";
    public String roomNo;
    public String liveRoomToken;
    public String name;
    public String avatar;
    /**
     * Stays 0 when the bind carries no extras; with extras, a missing key gives MODE_AUDIO.
     */
    public int callMode;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * A same-process binder: the host gets the service object itself, with no IPC.
     */
    public class LocalBinder extends Binder {
        public FloatTipsWinService getService() {
            return FloatTipsWinService.this;
        }
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        LogUtil.debug("zz", "来电onBind");
        // The extras are read before addFloatView, which needs avatar, name and callMode.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            callMode = bundle.getInt("callmode", CallModeFlags.MODE_AUDIO);
            name = bundle.getString("name");
            avatar = bundle.getString("avatar");
            sessionId = bundle.getString("sessionId", "");
            roomNo = bundle.getString("roomNo");
            liveRoomToken = bundle.getString("liveRoomToken");
        }
        addFloatView();
        // The ringtone starts once the overlay is shown; release() is the only place that stops
        // it.
        ringtonePlayer = new RingtonePlayer();
        ringtonePlayer.play();
        // 来电期间也算通话中：再来的邀请回忙线，706 能关掉悬浮窗
        EventBus.getDefault().post(new VideoCallEvent(true));
        return new LocalBinder();
    }

    @Override public boolean onUnbind(Intent intent) {
        LogUtil.debug("zz", "来电onUnbind");
        // An unbind started by the host removes the overlay and stops the ringtone.
        release();
        return super.onUnbind(intent);
    }

    @Override public void onDestroy() {
        // Repeats release in case unbind did not happen; the nulled fields make a second run do
        // nothing.
        release();
        super.onDestroy();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override public String getSessionId() {
        return sessionId;
    }

    private void addFloatView() {
        // The application context's window manager is used, so the overlay is tied to no activity.
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, apps must use TYPE_APPLICATION_OVERLAY; TYPE_SYSTEM_ALERT is kept
            // only for older versions.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // NOT_FOCUSABLE keeps key input with the screen underneath, and NOT_TOUCH_MODAL lets
        // touches outside the banner reach it, so the app stays usable while the call rings.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A full-width banner pinned to the top, as tall as its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        // RGBA_8888 keeps the view's translucent parts.
        layoutParams.format = PixelFormat.RGBA_8888;

        floatView = new FloatTipView(getApplicationContext(), null);
        floatView.updateContact(avatar, name);
        floatView.tipsView.setText(callMode == CallModeFlags.MODE_AUDIO ? R.string.call_invite_voice : R.string.call_invite_video);
        floatView.connectLayout.setOnClickListener(v -> accept());
        floatView.disconnectLayout.setOnClickListener(v -> reject());
        // Needs the overlay permission, which the host checks before binding.
        windowManager.addView(floatView, layoutParams);
    }

    /**
     * 接听：进入通话页并加入通话房间
     */
    private void accept() {
        // Opens the call screen with the invitation's session, room, token, mode, name and avatar.
        // It then dismisses, so this ringtone stops while the call screen plays its own.
        ActivityNavigator.openVideoChat(this, sessionId, roomNo, liveRoomToken, callMode, name, avatar, true);
        dismiss();
    }

    /**
     * 拒绝：告诉对方（706，已拒绝）
     */
    private void reject() {
        // The duration is 0 because the call never connected. STATUS_REJECTED is shared with the
        // call screen, so the chat shows the same result either way.
        sendCoustomMessage(getString(R.string.call_msg_hang_up),
                DurationFormatter.buildInterruptMessage(roomNo, callMode, VideoChatViewActivity.STATUS_REJECTED, 0));
        dismiss();
    }

    private void dismiss() {
        // Release runs before the listener, so the overlay is gone before the host does anything.
        release();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Runs on dismiss, unbind and destroy; the fields are nulled, so later runs do nothing.
     */
    private void release() {
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
            // Nulled so the next release skips it.
            ringtonePlayer = null;
        }
        if (floatView != null) {
            // windowManager is always set when floatView is, because addFloatView assigns both.
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
