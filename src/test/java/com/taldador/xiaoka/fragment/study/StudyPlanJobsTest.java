/*
 * Exercises the study tab against the stub backend: its overview and today's plan, removing and
 * adjusting plans, and the check-in share card. studyTab logs in, keeps the home activity in the
 * field and waits for today's plan. Tests read and change the backend's home state through
 * server(). today() ties picker positions to the real weekday, so the results follow the date the
 * tests run on. dialog() picks the last still-showing dialog of a type from every dialog shown so
 * far.
 */
package com.taldador.xiaoka.fragment.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.video.VideoStudyAcitvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import app.common.AppSettings;

import app.dialog.CommonDialog;
import app.dialog.ShareDialog;
import stubserver.HomeEndpoints;

/** Jobs 10, 11 and 12: today's plan and the overview, making and removing plans, the check-in card. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanJobsTest {

    private static final String PHONE = "13800000001";
    /**
     * Set by studyTab; it stays null in a test that never calls it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    private static HomeEndpoints.Home server() {
        return AppHost.server.state().home;
    }

    /** Logs in; the study tab once today's plan has come. */
    private StudyPlanFragment studyTab() throws Exception {
        home = AppHost.loginHome(PHONE);
        StudyPlanFragment plan = home.studyPlanFragment;
        // totalStudy marks the overview answer and a child row marks today's plan; both must be in
        // before rows are read by index.
        AppHost.waitFor("today's plan", () -> plan.totalStudy != null && plan.recyclerView.getChildCount() > 0);
        return plan;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last shown dialog of the type. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        // Every shown dialog is visited and found is overwritten, so the last showing match wins;
        // null if none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        }
        return found;
    }

    /** Monday is 0 in the day picker. */
    private static int today() {
        // getValue runs from 1 for Monday to 7 for Sunday, so a Wednesday gives 3 - 1 = 2.
        return LocalDate.now().getDayOfWeek().getValue() - 1;
    }

    /** The overview, the banner and today's plan show what the server holds. */
    @Test
    public void theStudyTabShowsTheOverviewBannerAndTodaysPlan() throws Exception {
        StudyPlanFragment plan = studyTab();
        // Value and unit are separate views, joined here to read as the screen does.
        assertEquals("0分钟", plan.tvTodayTime.getText() + "" + plan.tvTodayTime_t.getText());
        assertEquals("10小时", plan.tvTotalTime.getText() + "" + plan.tvTotalTime_t.getText());
        assertEquals("3天", plan.tvTotalDay.getText() + "" + plan.tvTotalDay_t.getText());
        assertEquals(View.VISIBLE, plan.smaller.getVisibility());
        // the banner's answer may come after today's plan
        AppHost.waitFor("the banner", () -> plan.mainBanner.getVisibility() == View.VISIBLE);
        assertEquals(2, plan.banner.getRealCount());
        // Row 0 is the progress row and row 1 the first plan card; the other tests rely on the
        // same order.
        View progress = plan.recyclerView.getChildAt(0);
        assertEquals("0分钟 / 20分钟", text(progress, R.id.tvStudyTime));
        View card = plan.recyclerView.getChildAt(1);
        assertEquals("趣味数学启蒙", text(card, R.id.tvTtile));
        assertEquals("3章/共12章", text(card, R.id.tvChapter));
        assertEquals("未完成", text(card, R.id.tvState));

        // the plan leads to its course's next lesson
        AppHost.click(card.findViewById(R.id.btnStudy));
        VideoStudyAcitvity lesson = AppHost.next(home, VideoStudyAcitvity.class);
        // The card's course has 3 of 12 chapters done, and the button opens lesson c1-l4.
        assertEquals("c1-l4", lesson.getIntent().getStringExtra("lastLearnLevelId"));
    }

    /** Removing the only plan leaves the empty state; 'add' leads to the course tab, whose new plan shows today. */
    @Test
    public void aRemovedPlanLeavesTheEmptyStateAndAPlanMadeOnTheCourseTabComesBack() throws Exception {
        StudyPlanFragment plan = studyTab();
        // right_view asks to remove the plan, and the CommonDialog's confirm button carries the
        // removal out.
        AppHost.click(plan.recyclerView.getChildAt(1).findViewById(R.id.right_view));
        AppHost.click(dialog(CommonDialog.class).findViewById(R.id.btnConfirm));
        AppHost.waitFor("the removal", () -> home.getString(R.string.remove_plan_success).equals(AppHost.lastToast()));
        // The plan is gone on the server, not only from the list.
        assertNull(server().plan("101", "c1"));
        AppHost.waitFor("the empty state", () -> AppHost.withText(plan.recyclerView, home.getString(R.string.start_study_plan)) != null);

        // In the empty state, row 0 holds the add control, which switches to the course tab.
        AppHost.click(plan.recyclerView.getChildAt(0).findViewById(R.id.linerAdd));
        assertTrue(home.courseFragment.getView().isShown());
        AppHost.waitFor("my courses", () -> AppHost.withText(home.courseFragment.getView(), "加入计划") != null);
        AppHost.click(AppHost.withText(home.courseFragment.getView(), "加入计划"));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("制定计划", text(picker.getWindow().getDecorView(), R.id.tv_title));
        // Only today is picked, so the saved frequency must equal today's weekday name, such as
        // MONDAY.
        AppHost.click(((ViewGroup) picker.findViewById(R.id.selectDayView)).getChildAt(today()));
        AppHost.click(picker.findViewById(R.id.tv_finish));
        AppHost.waitFor("the new plan", () -> server().plan("101", "c1") != null);
        assertEquals(LocalDate.now().getDayOfWeek().name(), server().plan("101", "c1").studyFrequency);

        // Back on the study tab, the new plan is due today and shows by its title.
        AppHost.click(home.tabStudy);
        AppHost.waitFor("the plan today", () -> AppHost.withText(plan.recyclerView, "趣味数学启蒙") != null);
    }

    /** The plan's picker wants a day at least; a plan moved off today leaves only the prompt to adjust it. */
    @Test
    public void adjustingThePlanNeedsADayAndMovesItOffToday() throws Exception {
        StudyPlanFragment plan = studyTab();
        AppHost.click(plan.recyclerView.getChildAt(1).findViewById(R.id.ivCalendar));
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup days = picker.findViewById(R.id.selectDayView);
        for (int i = 0; i < 7; i++) {
            AppHost.click(days.getChildAt(i));
        }
        // Seven taps leave no day chosen, as the least_study_day refusal shows, and the picker
        // stays open.
        AppHost.click(picker.findViewById(R.id.tv_finish));
        assertEquals(home.getString(R.string.least_study_day), AppHost.lastToast());
        assertTrue(picker.isShowing());

        // Tapping every day but today chooses 6 of 7, so today drops out of the plan.
        for (int i = 0; i < 7; i++) {
            if (i != today()) AppHost.click(days.getChildAt(i));
        }
        assertEquals("6天", text(picker.getWindow().getDecorView(), R.id.tvSelectDay));
        AppHost.click(picker.findViewById(R.id.tv_finish));
        // The frequency holds weekday names, so the check is that today's name is absent.
        AppHost.waitFor("the change", () -> !server().plan("101", "c1").studyFrequency.contains(LocalDate.now().getDayOfWeek().name()));
        AppHost.waitFor("the prompt", () -> AppHost.withText(plan.recyclerView, home.getString(R.string.alter_study_plan)) != null);
        // With the only plan off today, the list shows the adjust prompt and no card.
        assertNull(AppHost.withText(plan.recyclerView, "趣味数学启蒙"));
    }

    /** Removing a plan that another phone removed already shows the server's word and changes nothing. */
    @Test
    public void removingAPlanGoneOnTheServerShowsItsWord() throws Exception {
        StudyPlanFragment plan = studyTab();
        // A direct POST with the app's token closes plan p101-1 on the server while the app's list
        // still holds it.
        HttpURLConnection close = (HttpURLConnection) new URL(AppHost.server.baseUrl() + "/api/student/learningCenter/planClose").openConnection();
        close.setRequestProperty("token", AppSettings.getInstance().getToken());
        close.setDoOutput(true);
        close.getOutputStream().write("{\"data\":{\"planId\":\"p101-1\"}}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, close.getResponseCode());

        AppHost.click(plan.recyclerView.getChildAt(1).findViewById(R.id.right_view));
        AppHost.click(dialog(CommonDialog.class).findViewById(R.id.btnConfirm));
        AppHost.waitFor("the server's word", () -> "计划不存在".equals(AppHost.lastToast()));
        // The failed removal leaves the loaded list at its 2 entries.
        assertEquals(2, plan.planList.size());
    }

    /** A finished plan offers the check-in card; without WeChat the share is refused; sharing checks in; saving needs no WeChat. */
    @Test
    public void aFinishedPlanOffersTheCheckInCard() throws Exception {
        // the plan's 20 minutes of course c1 were watched today
        server().watched(AppHost.server.state().userByPhone(PHONE), "c1", "c1-l4", "v1", 20 * 60);
        // 20 minutes of c1 are recorded before login, so the first load already sees the 20-minute
        // plan as done.
        StudyPlanFragment plan = studyTab();
        // Once the plan is done, the progress row's image opens the card.
        AppHost.click(plan.recyclerView.getChildAt(0).findViewById(R.id.imgBg));
        AppHost.waitFor("the card", () -> dialog(ShareDialog.class) != null);
        ShareDialog card = dialog(ShareDialog.class);
        assertEquals("小明", card.nameView.getText().toString());
        assertEquals("5", card.totalDaysView.getText().toString());
        assertEquals(String.format(home.getString(R.string.tv_share_reward), 5), card.shareTipView.getText().toString());

        AppHost.click(card.findViewById(R.id.ic_wechat_friend));
        // Without WeChat installed, the share is refused before any check-in is sent.
        assertEquals("暂未检测到可分享的应用", AppHost.lastToast());
        assertFalse(server().clockedIn("101", LocalDate.now()));

        // a WeChat signed with another key than WeChat's: the card goes to the SDK, which hands it on to none
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("0102")};
        shadowOf(home.getPackageManager()).installPackage(wechat);
        // Storage permissions are granted only now, ahead of the second share and the save after
        // it.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.click(card.findViewById(R.id.ic_wechat_friend));
        AppHost.waitFor("the check-in", () -> server().clockedIn("101", LocalDate.now()));
        // The check-in is recorded on the server and the coin count there becomes 125.
        assertEquals(125, server().coins("101"));
        assertNull(shadowOf(home).getNextStartedActivity());

        AppHost.click(card.findViewById(R.id.ic_wechat_save));
        // The save reports save_success at once, with no wait.
        assertEquals(home.getString(R.string.save_success), AppHost.lastToast());
    }
}
