/*
 * Runs the service tab's two pages, and the separately started ServiceOneActivity, under
 * Robolectric with a fresh login made in setUp. Tests reach their lists through tutorServices,
 * myBookings and olderServiceHome, wait for rows with row, and read a started page's address with
 * webUrl. Mid-session changes are set up by editing the server's state directly through
 * AppHost.server. Most assertions compare counts and URLs derived from the packs listed in the
 * class comment.
 */
package com.taldador.xiaoka.fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.WebActivity;
import com.taldador.xiaoka.activity.service.ServiceOneActivity;
import com.tz.imkit.ChatRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.common.AppSettings;
import app.config.H5Paths;
import app.dialog.CommonDialog;

/**
 * Jobs 25, 26 and 29: the service tutors (browse and book, my bookings) from the home's service tab,
 * and the older service home started by intent, against the stub backend. Student 101 holds packs of
 * s1 (4, one booked), s2 (2) and s3 (3, one booked); log1 (s1, tutor t1) is not started yet, log2
 * (s3, tutor t2) has started.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * Set in setUp after the backend starts, so every test begins logged in on the home screen.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        home = AppHost.loginHome("13800000001");
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    @Test
    public void browseAServiceAndBookATutor() {
        RecyclerView courses = tutorServices();
        View card = row(courses, 0);
        assertEquals("趣味数学", text(card, R.id.tv_course_title));
        // Card 0 counts 5 uses: s1 has 4 with one booked, leaving 3, plus s2's 2.
        assertEquals("共 2 种服务", text(card, R.id.tv_type_num));
        assertEquals("可用服务 5 次", text(card, R.id.tv_available_number));
        AppHost.click(card.findViewById(R.id.btn_use));
        RecyclerView types = typeRows();
        assertEquals("1对1答疑", text(row(types, 0), R.id.tv_name));
        assertEquals("3次", text(row(types, 0), R.id.tv_number));
        AppHost.click(row(types, 0).findViewById(R.id.tv_use));
        // The tutor page address carries course type ct1, service s1, the im type and the current
        // token.
        assertEquals(H5Paths.SUB_TEACHER_URL + "?courseTypeId=ct1&serviceItemId=s1&type=im&token=" + token(), webUrl());
    }

    @Test
    public void aServiceWithNoneLeftCantBeBookedAndAnotherModeOpensTheWorkPage() {
        // Three more s1 bookings use up its 3 remaining times. Together with log1 and log2 that
        // makes 5 distinct booking ids.
        for (int i = 0; i < 3; i++) {
            AppHost.server.state().services.book("101", "s1", "t1");
        }
        assertEquals(5, new HashSet<>(AppHost.server.state().services.bookingIds("101")).size());
        AppHost.click(row(tutorServices(), 0).findViewById(R.id.btn_use));
        RecyclerView types = typeRows();
        // s1 now shows 0次 and hides its use button, while s2 in row 1 stays usable and opens the
        // work page for course c1.
        assertEquals("0次", text(row(types, 0), R.id.tv_number));
        assertEquals(View.GONE, row(types, 0).findViewById(R.id.tv_use).getVisibility());
        AppHost.click(row(types, 1).findViewById(R.id.tv_use));
        assertEquals(H5Paths.MY_WORK_URL + "?courseId=c1&serviceItemId=s2&token=" + token(), webUrl());
    }

    @Test
    public void cancellingABookingTakesTheConfirmationAndGivesTheServiceBack() {
        RecyclerView bookings = myBookings();
        // Row 1 is log1, which has not started and so offers cancelling; row 0 is log2.
        View log1 = row(bookings, 1);
        assertEquals("取消预约", text(log1, R.id.btn_jump_state));
        AppHost.click(log1.findViewById(R.id.btn_jump_state));
        assertEquals(home.getString(R.string.cancel_subscribe_title), shownDialog().titleText.getText().toString());
        // Confirming the dialog sends the cancellation; the list then drops to one row.
        AppHost.click(shownDialog().confirmButton);
        AppHost.waitFor("the list without it", () -> bookings.getAdapter().getItemCount() == 1);
        assertEquals(home.getString(R.string.cancel_success), AppHost.lastToast());
        // Only log2 remains on the server, and the remaining row shows its tutor.
        assertEquals(List.of("log2"), AppHost.server.state().services.bookingIds("101"));
        assertEquals("Lily老师", text(row(bookings, 0), R.id.tv_teacher_name));
        // the service tab again: the cancelled service counts as available again
        AppHost.click(home.findViewById(R.id.tab_service));
        // Coming back to the tab reloads the first page, and 5 becomes 6 because log1's s1 use was
        // given back.
        RecyclerView courses = ((OneServiceFragment) home.serviceFragment.fragments.get(0)).recyclerView;
        AppHost.waitFor("the count back", () -> "可用服务 6 次".equals(text(row(courses, 0), R.id.tv_available_number)));
    }

    @Test
    public void enteringAStartedBookingOpensTheTutorChatAndAWaitingOneItsPage() {
        RecyclerView bookings = myBookings();
        View log2 = row(bookings, 0);
        assertEquals("进入服务", text(log2, R.id.btn_jump_state));
        // A started booking hides its details button (INVISIBLE, so it keeps its space) and offers
        // entering instead.
        assertEquals(View.INVISIBLE, log2.findViewById(R.id.btn_jump_details).getVisibility());
        AppHost.click(log2.findViewById(R.id.btn_jump_state));
        AppHost.waitFor("the chat", () -> shadowOf(home).peekNextStartedActivity() != null);
        ChatRoomActivity chat = AppHost.next(home, ChatRoomActivity.class);
        // The chat opens with session tea_t2, for log2's tutor t2.
        assertEquals("tea_t2", chat.getIntent().getStringExtra("sessionId"));
        assertEquals("Lily老师", text(chat.getWindow().getDecorView(), R.id.chat_room_app_bar_nick));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_input).getVisibility());
        // a booking that waits for its time shows its own page
        AppHost.click(row(bookings, 1).findViewById(R.id.btn_jump_details));
        assertEquals(H5Paths.SUB_SUCCESS_URL + "?token=" + token() + "&serviceLogId=log1", webUrl());
    }

    @Test
    public void aBookingThatStartedMeanwhileIsNotCancelled() {
        RecyclerView bookings = myBookings();
        // The status changes only on the server after the list has loaded, so the row still offers
        // cancelling.
        AppHost.server.state().services.setServiceStatus("101", "log1", 3);
        AppHost.click(row(bookings, 1).findViewById(R.id.btn_jump_state));
        AppHost.click(shownDialog().confirmButton);
        // shownDialog yields null while a loading dialog is the latest one, so the wait retries
        // until the failure dialog replaces it.
        AppHost.waitFor("the refusal", () -> shownDialog() != null
                && home.getString(R.string.cancel_fail).equals(shownDialog().titleText.getText().toString()));
        assertEquals("服务已经开始，不能取消", shownDialog().contentText.getText().toString());
        // Both bookings are kept.
        assertEquals(Arrays.asList("log1", "log2"), AppHost.server.state().services.bookingIds("101"));
    }

    @Test
    public void aServiceThatEndedMeanwhileOpensNoChat() {
        RecyclerView bookings = myBookings();
        // As above, the status changes after loading; the enter tap then gets the server's message
        // as a toast instead of a chat.
        AppHost.server.state().services.setServiceStatus("101", "log2", 4);
        AppHost.click(row(bookings, 0).findViewById(R.id.btn_jump_state));
        AppHost.waitFor("the server's reason", () -> "服务已经结束".equals(AppHost.lastToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theOlderServiceHomeShowsWhatIsLeftAndOpensThePages() {
        ServiceFragment service = olderServiceHome(0);
        // 7 is what is left across all packs: s1 3, s2 2 and s3 2.
        AppHost.waitFor("the count", () -> "7次".equals(service.tvSurplusNumber.getText().toString()));
        AppHost.waitFor("the top services", () -> service.rvService.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, service.tvChoiceTxt.getVisibility());
        AppHost.click(service.getView().findViewById(R.id.tv_service_record));
        // Pages here are started from the service activity, not from home, so webUrl reads from
        // service.getActivity().
        assertEquals(H5Paths.H5_HOST + "/service/log?token=" + token(), webUrl(service.getActivity()));
        AppHost.click(row(service.rvService, 0));
        assertEquals(H5Paths.H5_HOST + "/service/teachers?itemId=s1&token=" + token(), webUrl(service.getActivity()));
        AppHost.waitFor("the courses", () -> service.rvCourse.getAdapter().getItemCount() == 2);
        // The second course opens the type dialog, whose first type is s3 under ct2.
        AppHost.click(row(service.rvCourse, 1));
        AppHost.waitFor("the service types", () -> service.courseTypeDialog != null && service.courseTypeDialog.isShowing());
        AppHost.click(row(service.courseTypeDialog.recyclerView, 0).findViewById(R.id.tv_use));
        assertEquals(H5Paths.SUB_TEACHER_URL + "?courseTypeId=ct2&serviceItemId=s3&type=im&token=" + token(), webUrl(service.getActivity()));
    }

    @Test
    public void aTopServiceWithoutPageTellsSoAndABigUnreadCountShowsItsMark() {
        // 120 unread messages show the max-count badge and hide the plain count.
        ServiceFragment service = olderServiceHome(120);
        assertEquals(View.VISIBLE, service.tvMessageMaxCount.getVisibility());
        assertEquals(View.GONE, service.tvMessageCount.getVisibility());
        AppHost.waitFor("the top services", () -> service.rvService.getAdapter().getItemCount() == 3);
        // The third top service has no page: it toasts developing and starts nothing.
        AppHost.click(row(service.rvService, 2));
        assertEquals(home.getString(R.string.developing), AppHost.lastToast());
        assertNull(shadowOf(service.getActivity()).getNextStartedActivity());
    }

    /** The service tab's first page (1V1辅导), its list loaded. */
    private RecyclerView tutorServices() {
        AppHost.click(home.findViewById(R.id.tab_service));
        // Index 0 of fragments must be this page; the cast fails if the page order changes.
        OneServiceFragment one = (OneServiceFragment) home.serviceFragment.fragments.get(0);
        // Waits on the data list only; row() then waits for each row to be laid out.
        AppHost.waitFor("the services", () -> one.courseServices.size() > 0);
        return one.recyclerView;
    }

    /** The service tab's second page (我的预约), reached by its title, its list loaded. */
    private RecyclerView myBookings() {
        AppHost.click(home.findViewById(R.id.tab_service));
        // The second page is reached by clicking its indicator title before it is read at index 1.
        AppHost.click(AppHost.withText(home.serviceFragment.magicIndicator, "我的预约"));
        MySubscribeFragment mine = (MySubscribeFragment) home.serviceFragment.fragments.get(1);
        AppHost.waitFor("the bookings", () -> mine.subscribeList.size() > 0);
        return mine.recyclerView;
    }

    /** ServiceOneActivity, which nothing in the app starts, started by intent as the manifest declares it. */
    private ServiceFragment olderServiceHome(int msgCount) {
        home.startActivity(new Intent(home, ServiceOneActivity.class).putExtra("msgCount", msgCount));
        ServiceOneActivity activity = AppHost.next(home, ServiceOneActivity.class);
        // The fragment is attached after the activity starts, so the container is polled until it
        // holds one.
        AppHost.waitFor("the service home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view) != null);
        return (ServiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view);
    }

    /** The rows of the service types' dialog, once it shows. */
    private RecyclerView typeRows() {
        OneServiceFragment one = (OneServiceFragment) home.serviceFragment.fragments.get(0);
        // courseTypeDialog stays null until the first use click creates it.
        AppHost.waitFor("the service types", () -> one.courseTypeDialog != null && one.courseTypeDialog.isShowing());
        return one.courseTypeDialog.recyclerView;
    }

    /** The app's CommonDialog on screen, if the last dialog shown is one (requests show a loading one). */
    private static CommonDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A loading dialog or a dismissed CommonDialog both give null, which lets callers keep
        // polling.
        return dialog instanceof CommonDialog && dialog.isShowing() ? (CommonDialog) dialog : null;
    }

    private String webUrl() {
        return webUrl(home);
    }

    /** The address that the web page started from this screen loads. */
    private static String webUrl(Activity from) {
        WebActivity web = AppHost.next(from, WebActivity.class);
        // Robolectric's shadow WebView records the URL it was last asked to load, so no page is
        // fetched.
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    private static String token() {
        return AppSettings.getInstance().getToken();
    }

    /** Row i of a list, once laid out. */
    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition is null until position i is bound and laid out, so the
        // wait covers both late data and late layout.
        AppHost.waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
