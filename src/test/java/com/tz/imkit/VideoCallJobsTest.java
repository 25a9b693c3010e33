/*
 * Tests voice and video calls against NimCloud and the backend. A call message is a custom message
 * whose attachment JSON holds msgType and an extend field that is itself a JSON string. Helpers
 * build such messages as a tutor and parse the student's replies back out of the tutor's history.
 * The incoming-call FloatTipView, the minimised-call window and toasts are all found in the window
 * manager shadow's list of added views, once drawing over other apps is allowed. Each test logs
 * in, grants the call permissions up front or on request, then drives a chat call button or the
 * incoming overlay and checks the screens and the 706 replies.
 */
package com.tz.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selmetia.imlib.model.message.CustomAttachment;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.service.IMChatListActivity;
import com.tz.imkit.widget.call.FloatTipView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.TextDialog;

/** Voice and video calls with the tutor, outgoing from the chat and incoming at home. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobsTest {

    /**
     * Two tutors let a second caller be told apart; tutorSends gives TUTOR one nickname and every
     * other account the other.
     */
    private static final String TUTOR = "tea2001";
    private static final String TUTOR2 = "tea2002";
    private static final String STUDENT = "stu101";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // bindService creates the manifest's service and binds it, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        // the ringtone is a playable sound, as on a phone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM do not bind real services.
        System.clearProperty("robolectric.bindRealServices");
        AppHost.stopBackend();
        NimCloud.reset();
    }

    /** What Android has let the app do once the user allowed it: camera, microphone and the overlay (a settings switch). */
    private static void grantCallPermissions() {
        // With everything granted up front no request dialog appears; the incoming-call test uses
        // allowWhenAsked instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Android asks for what the app requested (the overlay switch, then camera and microphone); the user allows it. */
    private static void allowWhenAsked(Activity activity) {
        // Expects the overlay settings screen to be requested first; if the app asks in a
        // different order, this assertion fails.
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The switch is set before the result is delivered, so whatever the app checks on return
        // already sees it as granted.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is reported as allowed.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call message of a tutor (705 invitation or switch to voice with state 1, 706 hang-up), as the tutor's app sends it. */
    private static void tutorSends(String tutor, int type, String roomNo, int state) {
        JsonObject extend = new JsonObject();
        // extend is serialised to a string before it is added, which is why extend() below parses
        // it a second time.
        extend.addProperty("callType", 2);
        extend.addProperty("roomNo", roomNo);
        extend.addProperty("nickname", TUTOR.equals(tutor) ? "王老师" : "李老师");
        extend.addProperty("state", state);
        JsonObject msg = new JsonObject();
        msg.addProperty("msgType", type);
        // Type 705 gets the invitation text and every other type gets the hang-up text; the same
        // text is also used as the message content.
        msg.addProperty("message", type == 705 ? "发起视频邀请" : "挂断视频");
        msg.addProperty("extend", extend.toString());
        NimCloud.get().sendAs(tutor, MessageBuilder.createCustomMessage(STUDENT, SessionTypeEnum.P2P,
                msg.get("message").getAsString(), new CustomAttachment(msg.toString()), new CustomMessageConfig()));
    }

    /** The call messages the student sent the tutor (custom JSON), oldest first. */
    private static List<JsonObject> callMessagesTo(String tutor) {
        List<JsonObject> sent = new ArrayList<>();
        for (IMMessage m : NimCloud.get().history(tutor, STUDENT, SessionTypeEnum.P2P)) {
            // Keeps only the student's own messages that have an attachment, and parses each
            // attachment's JSON.
            if (STUDENT.equals(m.getFromAccount()) && m.getAttachment() != null) {
                sent.add(JsonParser.parseString(m.getAttachment().toJson(false)).getAsJsonObject());
            }
        }
        return sent;
    }

    private static JsonObject lastCallMessageTo(String tutor) {
        List<JsonObject> sent = callMessagesTo(tutor);
        // Throws IndexOutOfBoundsException when the student has sent nothing, so callers first
        // wait for a message.
        return sent.get(sent.size() - 1);
    }

    private static JsonObject extend(JsonObject msg) {
        return JsonParser.parseString(msg.get("extend").getAsString()).getAsJsonObject();
    }

    /** The views shown above the app (the overlay permission granted), the latest last. */
    private static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The views are listed in the order they were added, so the newest overlay is last.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The incoming-call overlay, while it is shown. */
    private static FloatTipView overlay() {
        for (View v : overlays()) {
            if (v instanceof FloatTipView) {
                return (FloatTipView) v;
            }
        }
        return null;
    }

    /** The small window of a minimised call, while it is shown. */
    private static View smallWindow() {
        for (View v : overlays()) {
            // The minimised window is recognised by containing tv_min_desc, not by its class.
            if (v.findViewById(R.id.tv_min_desc) != null) {
                return v;
            }
        }
        return null;
    }

    /** The text of the latest toast; with the overlay permission granted, toasts are shown as overlays. */
    private static String overlayToast() {
        // Idles first so that a queued toast has been added, then searches from the newest view
        // backwards and returns the first one with android.R.id.message.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = overlays();
        for (int i = views.size() - 1; i >= 0; i--) {
            TextView message = views.get(i).findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return null;
    }

    /** The tutor's conversation, opened from the service tab's message list. */
    private static ChatRoomActivity chatWithTutor(HomeActivity home) {
        // Registers the nickname and sends a text so that the conversation list has a row to open.
        NimCloud.get().putUser(TUTOR, "王老师", null);
        NimCloud.get().sendAs(TUTOR, MessageBuilder.createTextMessage(STUDENT, SessionTypeEnum.P2P, "你好"));
        AppHost.click(home.findViewById(R.id.tab_service));
        AppHost.click(home.findViewById(R.id.icon_msg));
        IMChatListActivity list = AppHost.next(home, IMChatListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcy_chat);
        AppHost.waitFor("the conversation", () -> rows.getChildCount() > 0);
        AppHost.click(rows.getChildAt(0).findViewById(R.id.content));
        return AppHost.next(list, ChatRoomActivity.class);
    }

    /** A call button of the chat (video or voice), then the call screen once the tutor is in the call. */
    private static VideoChatViewActivity callFromChat(ChatRoomActivity chat, int button) {
        AppHost.click(chat.findViewById(R.id.chat_room_add));
        AppHost.click(chat.findViewById(button));
        // The invitation must be in the tutor's history before the call screen is expected.
        AppHost.waitFor("the invitation", () -> !callMessagesTo(TUTOR).isEmpty());
        VideoChatViewActivity call = AppHost.next(chat, VideoChatViewActivity.class);
        waitConnected(call);
        return call;
    }

    private static void waitConnected(VideoChatViewActivity call) {
        TextView tips = call.findViewById(R.id.tv_call_tips);
        // The tutor counts as joined once the tips text equals call_connected.
        AppHost.waitFor("the tutor in the call", () -> call.getString(R.string.call_connected).equals(tips.getText().toString()));
    }

    @Test
    public void anOutgoingCallConnectsCountsAndHangsUpWith706() throws Exception {
        ChatRoomActivity chat = chatWithTutor(AppHost.loginHome("13800000001"));
        grantCallPermissions();
        VideoChatViewActivity call = callFromChat(chat, R.id.iv_select_video);
        JsonObject invite = lastCallMessageTo(TUTOR);
        assertEquals(705, invite.get("msgType").getAsInt());
        // The room number is expected to be 600001 from the backend that setUp starts.
        assertEquals("600001", extend(invite).get("roomNo").getAsString());
        assertEquals("王老师", ((TextView) call.findViewById(R.id.tv_call_name)).getText().toString());
        // Ringing has stopped once the call is connected.
        assertFalse(call.ringtonePlayer.player.isPlaying());

        // 3.5 s of looper time puts the timer at 00:03 or later; the regex also allows extra ticks
        // up to 00:09.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        String shown = ((TextView) call.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(shown, shown.matches("00:0[3-9]"));
        AppHost.click(call.findViewById(R.id.iv_center));
        assertTrue(call.isFinishing());
        JsonObject hangUp = lastCallMessageTo(TUTOR);
        assertEquals(706, hangUp.get("msgType").getAsInt());
        assertEquals(VideoChatViewActivity.STATUS_CONNECTED, extend(hangUp).get("status").getAsInt());
        // callTime is in seconds, so, for example, 3 formats as 00:03 and must equal the timer
        // text that was shown at hang-up.
        assertEquals(shown, String.format("00:%02d", extend(hangUp).get("callTime").getAsInt()));
    }

    @Test
    public void anIncomingCallRingsIsAcceptedAndASecondCallerHearsBusy() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        tutorSends(TUTOR, 705, "600100", 0);
        // Without permissions granted up front, the invitation first raises a TextDialog; its
        // confirm button leads to the requests that allowWhenAsked answers.
        AppHost.waitFor("the permission dialog", () -> ShadowDialog.getLatestDialog() instanceof TextDialog);
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        allowWhenAsked(home);
        AppHost.waitFor("the overlay", () -> overlay() != null);
        assertEquals("王老师", overlay().nameView.getText().toString());

        AppHost.click(overlay().connectLayout);
        // Accepting removes the overlay at once and starts the call screen from home.
        assertNull(overlay());
        VideoChatViewActivity call = AppHost.next(home, VideoChatViewActivity.class);
        waitConnected(call);

        // A second caller during a connected call gets an automatic 706 with status 5, and the
        // ongoing call screen stays open.
        tutorSends(TUTOR2, 705, "600200", 0);
        AppHost.waitFor("the busy answer", () -> !callMessagesTo(TUTOR2).isEmpty());
        JsonObject busy = lastCallMessageTo(TUTOR2);
        assertEquals(706, busy.get("msgType").getAsInt());
        assertEquals(5, extend(busy).get("status").getAsInt());
        assertFalse(call.isFinishing());

        // A hang-up from the first tutor for the same room closes the call screen.
        tutorSends(TUTOR, 706, "600100", 0);
        AppHost.waitFor("the call screen to close", call::isFinishing);
    }

    @Test
    public void theRingEndsWhenTheTutorCancelsOrTheStudentRejects() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        grantCallPermissions();
        tutorSends(TUTOR, 705, "600100", 0);
        AppHost.waitFor("the overlay", () -> overlay() != null);
        // A 706 for the ringing room before the student answers removes the overlay.
        tutorSends(TUTOR, 706, "600100", 0);
        AppHost.waitFor("the overlay to go", () -> overlay() == null);

        tutorSends(TUTOR, 705, "600101", 0);
        AppHost.waitFor("the next overlay", () -> overlay() != null);
        // Rejecting sends a 706 that carries the new room and STATUS_REJECTED, and no screen is
        // started.
        AppHost.click(overlay().disconnectLayout);
        assertNull(overlay());
        JsonObject rejected = lastCallMessageTo(TUTOR);
        assertEquals(706, rejected.get("msgType").getAsInt());
        assertEquals("600101", extend(rejected).get("roomNo").getAsString());
        assertEquals(VideoChatViewActivity.STATUS_REJECTED, extend(rejected).get("status").getAsInt());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anInvitationOlderThan45SecondsDoesNotRing() throws Exception {
        AppHost.loginHome("13800000001");
        grantCallPermissions();
        tutorSends(TUTOR, 705, "600100", 0);
        // The clock moves 46 s past the first invitation, beyond 45; only the second tutor's
        // overlay appears, and TUTOR2 gets no busy reply, so the stale invitation does not count
        // as a call in progress.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(46));
        tutorSends(TUTOR2, 705, "600200", 0);
        AppHost.waitFor("the overlay", () -> overlay() != null);
        assertEquals("李老师", overlay().nameView.getText().toString());
        assertTrue(callMessagesTo(TUTOR2).isEmpty());
    }

    @Test
    public void duringACallTheTutorMaySwitchToVoiceAndTheChatCallsNoOneElse() throws Exception {
        ChatRoomActivity chat = chatWithTutor(AppHost.loginHome("13800000001"));
        grantCallPermissions();
        VideoChatViewActivity call = callFromChat(chat, R.id.iv_select_video);
        assertEquals(View.VISIBLE, call.findViewById(R.id.fl_remote_video).getVisibility());
        // A 705 with state 1 for the same room during the call switches it to voice; the student
        // sends no reply, so the invitation stays the only message.
        tutorSends(TUTOR, 705, "600001", 1);
        AppHost.waitFor("the voice call", () -> call.findViewById(R.id.fl_remote_video).getVisibility() == View.GONE);
        assertEquals(1, callMessagesTo(TUTOR).size());

        // Tapping video during a call only shows a toast and sends nothing; the toast is read from
        // overlays because the overlay switch is on.
        AppHost.click(chat.findViewById(R.id.iv_select_video));
        assertEquals("正在通话，请稍后再试", overlayToast());
        assertEquals(1, callMessagesTo(TUTOR).size());
    }

    @Test
    public void aVoiceCallShowsNoPictureAndConnectsWithTheMicrophoneOn() throws Exception {
        ChatRoomActivity chat = chatWithTutor(AppHost.loginHome("13800000001"));
        grantCallPermissions();
        VideoChatViewActivity call = callFromChat(chat, R.id.iv_select_voice);
        assertEquals(View.GONE, call.findViewById(R.id.fl_remote_video).getVisibility());
        ImageView mute = call.findViewById(R.id.iv_left);
        // Icons are compared by the resource id they were created from; a tap swaps
        // ic_silent_close for ic_silent_open.
        assertEquals(R.mipmap.ic_silent_close, shadowOf(mute.getDrawable()).getCreatedFromResId());
        AppHost.click(mute);
        assertEquals(R.mipmap.ic_silent_open, shadowOf(mute.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aMinimisedCallShowsItsDurationInASmallWindowThatLeadsBack() throws Exception {
        ChatRoomActivity chat = chatWithTutor(AppHost.loginHome("13800000001"));
        grantCallPermissions();
        VideoChatViewActivity call = callFromChat(chat, R.id.iv_select_video);
        // With 2.5 s elapsed, the small window's duration is expected to read from 00:02 to 00:09.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        AppHost.click(call.findViewById(R.id.iv_call_minimize));
        AppHost.waitFor("the small window", () -> smallWindow() != null);
        TextView duration = smallWindow().findViewById(R.id.tv_min_desc);
        AppHost.waitFor("the duration", () -> duration.getText().toString().matches("00:0[2-9]"));

        AppHost.click(smallWindow().findViewById(R.id.liner_float_parent));
        // The intent is read from the application shadow because the tap in the small window
        // starts the call screen from there rather than from an activity.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoChatViewActivity.class.getName(), back.getComponent().getClassName());
    }
}
