/*
 * Works through the my-courses page of the course tab against the stub backend, which is started
 * and stopped around each test. CourseSteps supplies the page and finds rows by title. The tests
 * check the paid-course rows and the lesson a row opens, then the plan picker from making a plan
 * to adjusting it. They end with a finished course and a web-only course, neither of which takes
 * the usual path.
 */
package com.taldador.xiaoka.fragment.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.video.CourseSteps;
import com.taldador.xiaoka.activity.video.VideoStudyAcitvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My courses, in the course tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    @Test
    public void myCoursesListThePaidCoursesAndOneOpensItsLessons() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        MyCourseFragment page = CourseSteps.myCourses(home);
        // row returns null when no row has the title, which is how the trial course's absence is
        // proven.
        assertNull("a trial course is no paid one", CourseSteps.row(page.recyclerView, "少儿编程体验课"));
        View row = CourseSteps.row(page.recyclerView, CourseSteps.COURSE);
        assertEquals("精品课", text(row, R.id.course_tag));
        // No chapter of 3 studied and no plan yet, so the button offers joining a plan.
        assertEquals("0章/共3章", text(row, R.id.tvChapter));
        assertEquals("加入计划", text(row, R.id.btnStudy));

        AppHost.click(row);
        // The row opens the video study activity directly, with the course and the last lesson to
        // resume as extras.
        Intent open = shadowOf(home).peekNextStartedActivity();
        assertEquals(VideoStudyAcitvity.class.getName(), open.getComponent().getClassName());
        assertEquals("c-1001", open.getStringExtra("courseId"));
        assertEquals("l-101", open.getStringExtra("lastLearnLevelId"));
    }

    @Test
    public void aPlanNeedsADayAndOnceMadeComesBackToBeAdjusted() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        MyCourseFragment page = CourseSteps.myCourses(home);
        AppHost.click(CourseSteps.row(page.recyclerView, CourseSteps.COURSE).findViewById(R.id.btnStudy));
        // The picker is shown synchronously by the click, starting at 30 minutes.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("制定计划", text(picker.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("30分钟", text(picker.getWindow().getDecorView(), R.id.tvSelectMinute));
        AppHost.click(picker.findViewById(R.id.tv_finish));
        // Finishing without a day only toasts least_study_day.
        assertEquals(home.getString(R.string.least_study_day), AppHost.lastToast());

        ViewGroup days = picker.findViewById(R.id.selectDayView);
        // Day views are found by ids 0 and 2 inside selectDayView; these two days give the 2天 read
        // later.
        AppHost.click(days.findViewById(0));
        AppHost.click(days.findViewById(2));
        AppHost.click(picker.findViewById(R.id.tv_finish));
        AppHost.waitFor("the plan saved", () -> home.getString(R.string.modify_plan_success).equals(AppHost.lastToast()));
        // After saving, the list reloads and the row's button shows the in-plan label.
        AppHost.waitFor("the course in a plan", () -> "已为计划".equals(text(CourseSteps.row(page.recyclerView, CourseSteps.COURSE), R.id.btnStudy)));

        AppHost.click(CourseSteps.row(page.recyclerView, CourseSteps.COURSE).findViewById(R.id.btnStudy));
        // The wait needs a dialog other than the first picker, one with tvSelectDay, so the old
        // picker cannot satisfy it.
        AppHost.waitFor("the plan to adjust", () -> ShadowDialog.getLatestDialog() != picker
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectDay) != null);
        View adjust = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("调整计划", text(adjust, R.id.tv_title));
        // The adjust dialog reopens with the saved plan: two days and 30 minutes.
        assertEquals("2天", text(adjust, R.id.tvSelectDay));
        assertEquals("30分钟", text(adjust, R.id.tvSelectMinute));
    }

    @Test
    public void aWebCourseIsStudiedOnTheWebsiteAndAFinishedOneTakesNoPlan() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        MyCourseFragment page = CourseSteps.myCourses(home);
        View finished = CourseSteps.row(page.recyclerView, "英语自然拼读");
        assertEquals("已学完", text(finished, R.id.btnStudy));
        // Recording the latest dialog before the click lets assertSame prove the finished course's
        // button opened none.
        Dialog before = ShadowDialog.getLatestDialog();
        AppHost.click(finished.findViewById(R.id.btnStudy));
        assertSame(before, ShadowDialog.getLatestDialog());

        AppHost.click(CourseSteps.row(page.recyclerView, "国学经典诵读"));
        // A web course starts no activity; a dialog with the web notice shows instead.
        assertNull(shadowOf(home).peekNextStartedActivity());
        Dialog web = CourseSteps.showing("请前往小咖网页版进行学习");
        assertNotNull(web);
        AppHost.click(web.findViewById(R.id.btnSingle));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog's single button copies the xk_h5_url string to the clipboard.
        assertEquals(home.getString(R.string.xk_h5_url), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
