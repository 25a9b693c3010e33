/*
 * Drives the home screen's course tab through its live page under Robolectric, against the stub
 * backend and the fake IM cloud. setUp starts both before each test, and tearDown stops the
 * backend and resets the cloud so no chat room is carried into the next test. The public static
 * helpers build on one another. liveTab opens the page and waits for its list, tapRow lays a list
 * out and clicks a matching row, and findText is the depth-first text search both rely on.
 * enterClass chains them and returns the started chat room activity. The tests cover entering a
 * class, the refusal and not-started cases, and the replay pages.
 */
package com.taldador.xiaoka.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.chatroom.activity.ChatRoomNewActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.PlayBackListActivity;
import com.taldador.xiaoka.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppSettings;

/** Jobs 20 and 24: the course tab's live list, entering a class, and the replays. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
        NimCloud.reset();
    }

    /** From home, the course tab's live page, once its lists have come. */
    public static LiveCourseFragment liveTab(HomeActivity home) {
        AppHost.click(home.findViewById(R.id.tab_course));
        // findText matches a substring, so the first indicator view whose text contains the title
        // is clicked.
        AppHost.click(findText(home.courseFragment.magicIndicator, "直播课"));
        // Index 1 of mFragments must be the live page; the cast throws ClassCastException if the
        // page order changes.
        LiveCourseFragment live = (LiveCourseFragment) home.courseFragment.mFragments.get(1);
        // A filled broadcastList alone does not mean rcLive has created child views, and tapRow
        // can only search views that exist, so the wait also needs at least one child.
        AppHost.waitFor("the live list", () -> live.broadcastList != null && !live.broadcastList.isEmpty()
                && live.rcLive.getChildCount() > 0);
        return live;
    }

    /** Taps the row of a list that shows the text. */
    public static void tapRow(RecyclerView list, String text) {
        // Measures at a fixed width of 1080 px with an unspecified height, then lays out at the
        // measured size, so the rows get views without a real screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are searched in child order, so a text contained in several titles picks the
            // topmost row.
            if (findText(list.getChildAt(i), text) != null) {
                AppHost.click(list.getChildAt(i));
                return;
            }
        }
        // Fails the calling test, naming the missing text, instead of returning quietly.
        throw new AssertionError("no row shows " + text);
    }

    /** Enters a class from the live list as a student does; the IM cloud must hold its chat room. */
    public static ChatRoomNewActivity enterClass(HomeActivity home, String title) {
        LiveCourseFragment live = liveTab(home);
        tapRow(live.rcLive, title);
        // Peeking does not consume the queued intent, unlike getNextStartedActivity, so the wait
        // only checks that a start happened.
        AppHost.waitFor("the class room", () -> shadowOf(home).peekNextStartedActivity() != null);
        return AppHost.next(home, ChatRoomNewActivity.class);
    }

    /** The first text view under view whose text contains text. */
    public static View findText(View view, String text) {
        // Pre-order search: the view itself is tested before its children, and only by contains,
        // so part of a title is enough.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        // Children are visited in index order and the first hit ends the search; a non-matching
        // leaf view falls through to null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLiveListEntersTheClassRoom() throws Exception {
        // The room must exist in the IM cloud before the class is entered, and the roomId
        // assertion below expects this same id.
        NimCloud.get().createChatRoom("90001", "tea3001");
        HomeActivity home = AppHost.loginHome("13800000001");
        ChatRoomNewActivity room = enterClass(home, "三年级数学·分数的初步认识");
        assertEquals("90001", room.roomId);
        // roomId is set when the activity starts, but entering the room is asynchronous, so that
        // state is waited for.
        AppHost.waitFor("the chat room entered", () -> room.interRoom.isSuccessInter());
        // the player, and the chat and notice pages under it
        assertNotNull(room.fragment.getView());
        // The indicator must show the notice title and the pager must hold exactly two pages.
        AppHost.waitFor("the room's pages", () -> findText(room.mMagicIndicator, "公告") != null && room.mViewPager.getAdapter().getCount() == 2);
    }

    @Test
    public void aStudentWithoutAccessIsRefusedAndAClassNotStartedSaysSo() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        LiveCourseFragment live = liveTab(home);
        // class 2 is not the student's: the chain stops with the server's word
        tapRow(live.rcLive, "VIP小班答疑");
        AppHost.waitFor("the refusal", () -> "你没有这节直播课的观看权限".equals(AppHost.lastToast()));
        // getNextStartedActivity returning null proves the refused tap started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        // class 6's teacher isn't pushing yet: the room opens and its player says so
        NimCloud.get().createChatRoom("90006", "tea3006");
        Thread.sleep(800);
        tapRow(live.rcLive, "单元测验讲评");
        AppHost.waitFor("the class room", () -> shadowOf(home).peekNextStartedActivity() != null);
        ChatRoomNewActivity room = AppHost.next(home, ChatRoomNewActivity.class);
        // Waits for the entered room and its chat panel before comparing the player's hint with
        // the not_start_time string.
        AppHost.waitFor("the player's hint in the entered room", () -> room.interRoom.isSuccessInter() && room.firstFragment.messageListPanel != null
                && room.getString(R.string.not_start_time).equals(room.fragment.tvHint.getText().toString()));
        // No stream is pushed, which matches the hint.
        assertFalse(room.interRoom.isPush());
    }

    @Test
    public void replaysOpenTheirPlaybackPage() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        LiveCourseFragment live = liveTab(home);
        // llGoBack becomes visible only once replays are shown. The tab holds 5 replays, while the
        // full list opened below holds 6.
        AppHost.waitFor("the replays", () -> live.llGoBack.getVisibility() == View.VISIBLE);
        assertEquals(5, live.playBackList.size());
        tapRow(live.rvBack, "数学思维直播课 第2讲");
        AppHost.waitFor("the playback page", () -> shadowOf(home).peekNextStartedActivity() != null);
        WebActivity web = AppHost.next(home, WebActivity.class);
        // The playback address carries the current session token and courseId lc1 of the tapped
        // replay.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/live/playback?token=" + AppSettings.getInstance().getToken() + "&courseId=lc1"));
        // all replays; a revoked or expired course says so instead of playing
        AppHost.click(live.llGoBack);
        // The full replay list loads its own data, hence the wait for its 6 entries.
        PlayBackListActivity all = AppHost.next(home, PlayBackListActivity.class);
        AppHost.waitFor("all replays", () -> all.dataList.size() == 6);
        tapRow(all.recyclerView, "暑期公开课（已撤销）");
        // A revoked course shows a dialog instead of playing; its decor view is searched for the
        // course_revoke string.
        AppHost.waitFor("the revoked notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all.getString(R.string.course_revoke)) != null);
        // an expired one says that it has expired
        tapRow(all.recyclerView, "英语答疑课 第1讲（已过期）");
        // The expired row's dialog is now the latest one, and only its text is checked.
        AppHost.waitFor("the expired notice", () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all.getString(R.string.course_overtime)) != null);
        // Neither row started an activity from the full list.
        assertNull(shadowOf(all).getNextStartedActivity());
    }
}
