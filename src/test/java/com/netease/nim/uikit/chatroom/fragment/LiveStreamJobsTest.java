/*
 * Enters live classes from the home screen's course tab and checks which player view shows each
 * class's stream. It also checks quality switching and the fallback when an RTC stream can't be
 * signed. Further cases cover the teacher starting and ending class and a student raising a hand
 * or being invited onto the mic. The teacher's side is played by sending custom JSON messages into
 * the NimCloud room, while the stub server's stream state records hands, mic users and reports.
 * The current room is kept in a static field so that tearDown can take it through pause, stop and
 * destroy.
 */
package com.netease.nim.uikit.chatroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.nim.uikit.chatroom.activity.ChatRoomNewActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.selmetia.imlib.model.message.CustomAttachment;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.fragment.course.LiveCourseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.common.AppSettings;
import stubserver.StreamEndpoints;

/**
 * Jobs 21 (the class's stream, through the engine its provider answer chooses) and 22 (raising a
 * hand and going on the mic), from the launcher through the course tab's live list; the teacher's
 * side sends the live room's custom messages into the NIM room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamJobsTest {

    /**
     * These are the player views of all engines, and assertShownBy expects exactly one of them to
     * be visible.
     */
    static final int[] ENGINE_VIEWS = {R.id.trtc_video_view, R.id.ijkPlayer_content, R.id.aliPlayer_content,
            R.id.agoraPlayer_content, R.id.video_view};

    static ChatRoomNewActivity room;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // the student let the app record (the room asks before it plays)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
        // the student leaves the class: its player stops hearing the room's events
        if (room != null) {
            Instrumentation android = InstrumentationRegistry.getInstrumentation();
            android.callActivityOnPause(room);
            android.callActivityOnStop(room);
            android.callActivityOnDestroy(room);
            room = null;
        }
        NimCloud.reset();
    }

    /** Logs in, opens the course tab's live list and taps the class; returns its room. */
    static ChatRoomNewActivity enter(String phone, String roomId, String title) throws Exception {
        // The room is created in NimCloud before login, so it already exists when the class is
        // entered.
        NimCloud.get().createChatRoom(roomId, teacher(roomId));
        HomeActivity home = AppHost.loginHome(phone);
        AppHost.click(home.findViewById(R.id.tab_course));
        AppHost.click(AppHost.withText(home.courseFragment.magicIndicator, "直播课"));
        // The cast assumes that the course fragment's second page is the live list.
        LiveCourseFragment live = (LiveCourseFragment) home.courseFragment.mFragments.get(1);
        AppHost.waitFor("the live list", () -> live.broadcastList != null && !live.broadcastList.isEmpty());
        RecyclerView list = live.rcLive;
        // The height is left unspecified so that every row is measured and laid out, not only
        // those that fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row carrying the title is clicked, not only the first.
            if (AppHost.withText(list.getChildAt(i), title) != null) {
                AppHost.click(list.getChildAt(i));
            }
        }
        // Waits until home has started an activity, then takes that activity as the class room.
        AppHost.waitFor("the class room", () -> shadowOf(home).peekNextStartedActivity() != null);
        room = AppHost.next(home, ChatRoomNewActivity.class);
        // the room is entered once its messages are received (the teacher's messages reach the student)
        AppHost.waitFor("the room entered", () -> room.firstFragment.observing);
        return room;
    }

    /** The room of a class whose teacher is pushing, once its first frame has come. */
    static ChatRoomNewActivity watch(String phone, String roomId, String title) throws Exception {
        ChatRoomNewActivity room = enter(phone, roomId, title);
        // isLive is expected to turn true once the player shows its first frame.
        AppHost.waitFor("the first frame", () -> room.fragment.isLive);
        return room;
    }

    static String teacher(String roomId) {
        // Builds the teacher account from the characters after the fourth one, so 90001 gives
        // tea3001 and 90006 gives tea3006; this fits five-character room ids.
        return "tea300" + roomId.substring(4);
    }

    /** The teacher's console sends a custom message (the live room's JSON) into the class's chat room. */
    static void teacherSends(String roomId, String json) {
        NimCloud.get().sendAs(teacher(roomId), ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, new CustomAttachment(json)));
        // Idling the main looper runs the message handling at once, so callers can assert right
        // after sending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toMe(String msgType) {
        // The accid is the logged-in student's own, so the message is addressed to this student.
        return "{\"msgType\":\"" + msgType + "\",\"msg\":{\"student\":{\"accid\":\"" + AppSettings.getInstance().getAccId() + "\"}}}";
    }

    static StreamEndpoints.Room stubRoom(String roomId) {
        return AppHost.server.state().stream.room(roomId);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The stream shows in the view of the engine given, the other engines' views stay hidden. */
    static void assertShownBy(ChatRoomNewActivity room, int engineView) {
        View content = room.fragment.flLiveContent;
        for (int id : ENGINE_VIEWS) {
            // A failure message names the view by its resource entry name.
            assertEquals(room.getResources().getResourceEntryName(id), id == engineView ? View.VISIBLE : View.GONE,
                    content.findViewById(id).getVisibility());
        }
    }

    /** Opens the room's settings and picks a quality. */
    static void chooseQuality(ChatRoomNewActivity room, int quality) {
        AppHost.click(room.mChatRoomTopSet.mIvLiveSet);
        // The quality button is looked up in the settings dialog that the first click opened.
        AppHost.click(room.mChatRoomTopSet.mLiveSetDialog.findViewById(quality));
    }

    @Test
    public void aTrtcClassPlaysThroughTrtc() throws Exception {
        assertShownBy(watch("13800000001", "90001", "三年级数学·分数的初步认识"), R.id.trtc_video_view);
    }

    @Test
    public void anRtmpClassPlaysTheCdnStream() throws Exception {
        // 13900000000 is a student of the RTMP class (90002)
        assertShownBy(watch("13900000000", "90002", "三年级数学·VIP小班答疑"), R.id.ijkPlayer_content);
    }

    @Test
    public void anAliRtcClassPlaysThroughAliRtc() throws Exception {
        assertShownBy(watch("13800000001", "90003", "三年级数学·分数的加减"), R.id.aliPlayer_content);
    }

    @Test
    public void anAgoraClassPlaysThroughAgora() throws Exception {
        ChatRoomNewActivity room = watch("13800000001", "90004", "三年级数学·分数的比较");
        assertShownBy(room, R.id.agoraPlayer_content);
        // The engine's container is expected to hold exactly one child view.
        assertEquals(1, ((ViewGroup) room.fragment.flLiveContent.findViewById(R.id.agoraPlayer_content)).getChildCount());
    }

    @Test
    public void aDashClassPlaysTheDashStream() throws Exception {
        assertShownBy(watch("13800000001", "90005", "三年级数学·单元复习"), R.id.video_view);
    }

    @Test
    public void aQualityChosenOnAnRtcStreamMovesToTheCdnStream() throws Exception {
        ChatRoomNewActivity room = watch("13800000001", "90001", "三年级数学·分数的初步认识");
        chooseQuality(room, R.id.tv_hd);
        // Picking HD on an RTC stream switches to the CDN stream, which a success toast reports.
        AppHost.waitFor("the HD stream", () -> "切换高清成功".equals(AppHost.lastToast()));
        assertShownBy(room, R.id.ijkPlayer_content);
    }

    @Test
    public void aQualityChosenOnDashSwitchesItsTrack() throws Exception {
        ChatRoomNewActivity room = watch("13800000001", "90005", "三年级数学·单元复习");
        chooseQuality(room, R.id.tv_flu);
        // On a DASH stream, picking fluent switches the track inside the same video_view.
        AppHost.waitFor("the 720p track", () -> "切换流畅成功".equals(AppHost.lastToast()));
        assertShownBy(room, R.id.video_view);
    }

    @Test
    public void anRtcStreamThatCantBeSignedIsReportedAndFallsBackToTheCdnStream() throws Exception {
        // With entry 4 gone from the stub's stream apps, the class in room 90004 can't be signed,
        // which is the case this test needs.
        AppHost.server.state().stream.apps.remove("4");
        // Uses enter rather than watch, because no first frame comes until the fallback.
        ChatRoomNewActivity room = enter("13800000001", "90004", "三年级数学·分数的比较");
        List<Map<String, String>> reports = AppHost.server.state().stream.reports;
        AppHost.waitFor("the sign error reported", () -> !reports.isEmpty());
        // The first report is expected to carry event id 91001 and this room's id.
        assertEquals("91001", reports.get(0).get("eventId"));
        assertEquals("90004", reports.get(0).get("chatroomId"));
        // no picture after 10 s: the room plays the CDN's stream instead
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppHost.waitFor("the CDN stream", () -> room.fragment.isLive);
        assertShownBy(room, R.id.ijkPlayer_content);
    }

    @Test
    public void theTeacherStartsAndEndsTheClass() throws Exception {
        ChatRoomNewActivity room = enter("13800000001", "90006", "三年级数学·单元测验讲评");
        // the server allows this class no real-time stream
        assertFalse(room.interRoom.isEnableRtc());
        ChatRoomPlayerNewFragment player = room.fragment;
        AppHost.waitFor("the not started notice", () -> room.getString(R.string.not_start_time).equals(text(player.tvHint)));
        // Marks the stub room as pushing before msgType 210 names the pushing teacher, so the
        // player finds a stream.
        stubRoom("90006").pushing = true;
        teacherSends("90006", "{\"msgType\":\"210\",\"msg\":{\"pushTeacher\":\"tea3006\"}}");
        // Advances the main looper's clock by 2 seconds so that delayed tasks posted after the
        // start message can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.waitFor("the stream", () -> player.isLive && player.mHintLayout.getVisibility() == View.GONE);
        assertShownBy(room, R.id.ijkPlayer_content);

        teacherSends("90006", "{\"msgType\":\"211\",\"msg\":{\"outRoom\":true}}");
        // msgType 211 with outRoom true is expected to show the end-of-class hint at once.
        assertEquals(View.VISIBLE, player.mHintLayout.getVisibility());
        assertEquals(room.getString(R.string.teacher_end_class), text(player.tvHint));
    }

    @Test
    public void aStudentRaisesHisHandAndGoesOnTheMic() throws Exception {
        ChatRoomNewActivity room = watch("13800000001", "90001", "三年级数学·分数的初步认识");
        List<String> hands = stubRoom("90001").hands;
        List<String> onMic = stubRoom("90001").onMic;
        TextView label = room.findViewById(R.id.mai_text);
        AppHost.click(room.findViewById(R.id.mai_wait_connect));
        // The stub server records the raised hand under student id 101.
        AppHost.waitFor("the hand up", () -> hands.contains("101"));
        // the class hears of the hand (the student waits for an answer), and the teacher lets him
        // speak before his 30 s wait runs out
        String me = AppSettings.getInstance().getAccId();
        teacherSends("90001", "{\"msgType\":\"200\",\"accid\":\"" + me + "\"}");
        teacherSends("90001", toMe("205"));
        // After 205, the stub's mic list holds 101 and the label reads 连麦中.
        AppHost.waitFor("on the mic", () -> onMic.contains("101") && "连麦中".equals(text(label)));
        // Going on the mic is expected to clear the hand list.
        assertTrue(hands.isEmpty());
        // While the student is on the mic, choosing a quality is expected to show the str_hand_bit
        // toast.
        chooseQuality(room, R.id.tv_hd);
        assertEquals(room.getString(R.string.str_hand_bit), AppHost.lastToast());

        // Tapping mai_connecting takes the student off the mic on the stub server.
        AppHost.click(room.findViewById(R.id.mai_connecting));
        AppHost.waitFor("off the mic", () -> onMic.isEmpty());
        // msgType 204 for this student then shows end_raise and resets the label to 举手连麦.
        teacherSends("90001", "{\"msgType\":\"204\",\"accid\":\"" + me + "\"}");
        assertEquals(room.getString(R.string.end_raise), AppHost.lastToast());
        assertEquals("举手连麦", text(label));
    }

    /** The teacher invites the student on the mic and he accepts. */
    static void acceptInvite(ChatRoomNewActivity room) {
        ChatRoomPlayerNewFragment player = room.fragment;
        // Inserts a nickname field ahead of msgType in the 207 message so that the invite dialog
        // can show the teacher's name.
        teacherSends("90001", toMe("207").replace("{\"msgType\"", "{\"nickname\":\"王老师\",\"msgType\""));
        assertTrue(player.alertDialog.isShowing());
        assertEquals("王老师", text(player.teachetName));
        AppHost.click(player.alertDialog.findViewById(R.id.tv_yes));
        // Accepting with tv_yes is expected to put 101 on the stub's mic list and set the label to
        // 连麦中.
        AppHost.waitFor("on the mic", () -> stubRoom("90001").onMic.contains("101")
                && "连麦中".equals(text(room.findViewById(R.id.mai_text))));
    }

    @Test
    public void theTeacherInvitesTheStudentOnTheMicAndPutsHimOffOrHisMixFails() throws Exception {
        ChatRoomNewActivity room = watch("13800000001", "90001", "三年级数学·分数的初步认识");
        acceptInvite(room);
        // msgType 206 for this student takes him off the mic with the end_raise toast.
        teacherSends("90001", toMe("206"));
        assertEquals(room.getString(R.string.end_raise), AppHost.lastToast());
        assertEquals("举手连麦", text(room.findViewById(R.id.mai_text)));

        // on again; the teacher's side can't mix his stream: he leaves the channel (the kick leaves it to the teacher)
        acceptInvite(room);
        // msgType 202 names the student by a top-level accid, unlike the toMe messages, and leaves
        // the stub's mic list empty.
        teacherSends("90001", "{\"msgType\":\"202\",\"accid\":\"" + AppSettings.getInstance().getAccId() + "\"}");
        AppHost.waitFor("off the mic", () -> stubRoom("90001").onMic.isEmpty());
        assertEquals("举手连麦", text(room.findViewById(R.id.mai_text)));
    }

    @Test
    public void aHandIsRefusedWhenTheTeacherClosedHandsOrIsNotLive() throws Exception {
        ChatRoomNewActivity room = watch("13800000001", "90001", "三年级数学·分数的初步认识");
        // msgType 103 with isAllow false closes hands, and the tap right after it is refused at
        // once with the teacher_close_raise toast.
        teacherSends("90001", "{\"msgType\":\"103\",\"msg\":{\"isAllow\":false}}");
        AppHost.click(room.findViewById(R.id.mai_wait_connect));
        assertEquals(room.getString(R.string.teacher_close_raise), AppHost.lastToast());

        teacherSends("90001", "{\"msgType\":\"103\",\"msg\":{\"isAllow\":true}}");
        // Hands are open again, but the stub reports the teacher as not pushing, so the server
        // refuses the hand and records nothing.
        stubRoom("90001").pushing = false;
        AppHost.click(room.findViewById(R.id.mai_wait_connect));
        AppHost.waitFor("the server's refusal", () -> "老师不在直播".equals(AppHost.lastToast()));
        assertTrue(stubRoom("90001").hands.isEmpty());
    }
}
