/*
 * Runs the video course flow for user 101 on CourseSteps.COURSE. The tests cover watching a lesson
 * to unlock the next one, the refusal of a locked lesson and resuming the last lesson studied.
 * They also cover the coin rewards being given once, and the share card that the daily study
 * target pops. Each test logs in and opens the course through CourseSteps, which rely on the
 * five-minute media length that setUp sets. Outcomes are read from the lesson screen's fields,
 * from toasts, and from AppHost.server.answered, which counts the answers for an API path.
 * catalog.levelList lock states are compared with the numbers the asserts expect: 1 before the
 * previous lesson is watched, 0 once the lesson is open.
 */
package com.taldador.xiaoka.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.fragment.video.CourseCatalogFragment;
import com.taldador.xiaoka.fragment.video.CourseIntroduceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.api.StudyApi;
import app.common.RequestBuilder;
import app.dialog.ShareDialog2;
import app.http.DefaultRetrofitManager;

/** Jobs 15 and 16: a course and its lessons, the catalogue, unlocking and coins, from the course tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoStudyJobsTest {

    /**
     * The path of the per-minute study report, whose answered count tells when each report has
     * gone through.
     */
    private static final String REPORT = "/api/student/learningCenter/report";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // Must come before any lesson loads, or CourseSteps.play never sees the "05:00" length.
        CourseSteps.videosLastFiveMinutes();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    @Test
    public void aLessonPlaysAndOnceWatchedOpensTheNext() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        VideoStudyAcitvity lesson = CourseSteps.openCourse(home, CourseSteps.COURSE);
        // The first fragment is the course introduction.
        CourseIntroduceFragment intro = (CourseIntroduceFragment) lesson.fragments.get(0);
        AppHost.waitFor("the introduction", () -> CourseSteps.COURSE.contentEquals(intro.tvTitle.getText()));
        assertTrue(intro.tvDesc.getText().toString().startsWith("跟着小卡认识身边的动物和四季"));
        assertEquals("王老师", intro.tvTeacherName.getText().toString());
        assertEquals("小猫和小狗", lesson.ccVideoView.titleText.getText().toString());

        CourseCatalogFragment catalog = CourseSteps.catalog(lesson);
        // Before the first lesson is watched, the second one is locked.
        assertEquals(1, catalog.levelList.get(1).getLockState());
        CourseSteps.watch(lesson);
        // The unlock follows the server's answer to the watched report, so it is waited for.
        AppHost.waitFor("the next lesson to open", () -> catalog.levelList.get(1).getLockState() == 0);
        assertEquals(2, catalog.levelList.get(0).getLockState());
        // a watched lesson is left without the question whether to stop
        AppHost.click(lesson.findViewById(R.id.toolbar_back));
        CourseSteps.left(lesson);
    }

    @Test
    public void aLockedLessonWaitsForThePreviousAndTheLastOneStudiedIsResumed() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        VideoStudyAcitvity lesson = CourseSteps.openCourse(home, CourseSteps.COURSE);
        CourseCatalogFragment catalog = CourseSteps.catalog(lesson);
        // Tapping a locked lesson shows the lock toast and keeps the first lesson playing.
        AppHost.click(level(catalog, 1));
        assertEquals(lesson.getString(R.string.lock_tips), AppHost.lastToast());
        assertEquals("小猫和小狗", lesson.ccVideoView.titleText.getText().toString());

        CourseSteps.watch(lesson);
        AppHost.waitFor("the next lesson to open", () -> catalog.levelList.get(1).getLockState() == 0);
        AppHost.click(level(catalog, 1));
        AppHost.waitFor("the next lesson", () -> "森林里的朋友".contentEquals(lesson.ccVideoView.titleText.getText()));
        // leaving a lesson not yet watched asks first
        AppHost.click(lesson.findViewById(R.id.toolbar_back));
        Dialog ask = CourseSteps.showing(lesson.getString(R.string.no_exit_title));
        // Cancel on the exit question is expected to finish the screen, which left then checks.
        AppHost.click(ask.findViewById(R.id.btCancel));
        CourseSteps.left(lesson);

        // The course row's chapter text updates only after the course list reloads, so it is
        // polled until it reads one of three chapters.
        AppHost.waitFor("the progress", () -> "1章/共3章".contentEquals(
                ((TextView) CourseSteps.row(CourseSteps.myCourses(home).recyclerView, CourseSteps.COURSE)
                        .findViewById(R.id.tvChapter)).getText()));
        VideoStudyAcitvity again = CourseSteps.openCourse(home, CourseSteps.COURSE);
        // Reopening resumes the second lesson, l-102, the last one studied, and says so in a
        // toast.
        assertEquals("l-102", again.levelId);
        assertEquals("已为您定位至上次学习位置", AppHost.lastToast());
    }

    @Test
    public void coinsForTheFirstLessonAndForAFinishedLevelAreGivenOnce() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        VideoStudyAcitvity lesson = CourseSteps.openCourse(home, CourseSteps.COURSE);
        // The expected reward toasts: 10 coins for the first lesson and 2 for finishing a level.
        String firstCoins = String.format(lesson.getString(R.string.coin_first_reward), 10);
        String levelCoins = String.format(lesson.getString(R.string.coin_chapter_reward), 2);
        AppHost.waitFor("the first lesson's coins", () -> CourseSteps.toasts().contains(firstCoins));

        CourseSteps.watch(lesson);
        CourseCatalogFragment catalog = CourseSteps.catalog(lesson);
        // Sends every exercise answer of the first level directly, the way the exercise screen
        // sends them, so the level counts as finished.
        answerAll("l-101", catalog);
        AppHost.click(level(catalog, 0));
        AppHost.waitFor("the level's coins", () -> CourseSteps.toasts().contains(levelCoins));
        // All 7 exercises count as answered after answerAll.
        assertEquals("7题 / 共7题", catalog.tvTitleNum.getText().toString());
        // the level again: its reward is asked for again, and given no more
        int asked = AppHost.server.answered("/api/student/study/learned/send");
        AppHost.click(level(catalog, 0));
        AppHost.waitFor("the reward asked again", () -> AppHost.server.answered("/api/student/study/learned/send") > asked);
        AppHost.click(lesson.findViewById(R.id.toolbar_back));
        CourseSteps.left(lesson);
        // the course again: the first lesson's coins are asked for again, and given no more
        VideoStudyAcitvity again = CourseSteps.openCourse(home, CourseSteps.COURSE);
        // Two answers: one from the first opening and one from this reopening.
        AppHost.waitFor("the first coins asked again", () -> AppHost.server.answered("/api/student/study/first/send") == 2);
        AppHost.click(again.findViewById(R.id.toolbar_back));
        CourseSteps.left(again);
        AppHost.click(home.findViewById(R.id.tab_mine));
        // tvCoinNumber exists only once the mine tab is loaded, so it is null-checked before the
        // total of 132 is read.
        AppHost.waitFor("the coins in mine", () -> home.findViewById(R.id.tvCoinNumber) != null
                && "132".contentEquals(((TextView) home.findViewById(R.id.tvCoinNumber)).getText()));
        // Each reward toast shows exactly once, though each reward was asked for twice.
        assertEquals(1, Collections.frequency(CourseSteps.toasts(), firstCoins));
        assertEquals(1, Collections.frequency(CourseSteps.toasts(), levelCoins));
    }

    @Test
    public void theDailyTargetPopsTheShareCardOnceADay() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        VideoStudyAcitvity lesson = CourseSteps.openCourse(home, CourseSteps.COURSE);
        CourseSteps.play(lesson);
        AppHost.click(lesson.ccVideoView.fullScreenButton);
        CourseSteps.turnAsAsked(lesson);
        assertTrue(lesson.isFullScreen);
        // the screen reports each minute of study: its Timer runs this task once a minute
        for (int minute = 1; minute <= 20; minute++) {
            // Runs the task directly 20 times rather than letting its Timer wait 20 minutes; these
            // 20 reports reach the daily target.
            lesson.reportTimerTask.run();
        }
        // The card appears only after the reply to a report, so it is waited for.
        AppHost.waitFor("the share card", () -> lesson.popBoxDialog != null && lesson.popBoxDialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        AppHost.click(lesson.popBoxDialog.findViewById(R.id.btCancel));
        // Cancelling the card leaves the video playing.
        assertTrue(lesson.ccVideoView.isPlayingNow());

        lesson.reportTimerTask.run();
        // 21 answers are the 20 reports above plus this one.
        AppHost.waitFor("the next minute's report", () -> AppHost.server.answered(REPORT) == 21);
        // Lets a late reply act before the check, so a card it would pop has time to appear.
        CourseSteps.settle();
        assertNull(lesson.popBoxDialog);
    }

    /** The row of the catalogue's level at this place. */
    private static View level(CourseCatalogFragment catalog, int index) {
        // The catalogue sits on a page the test has not scrolled to, so its list is laid out
        // first.
        CourseSteps.layout(catalog.recyclerView);
        // findViewByPosition returns null for a position with no laid-out view.
        return catalog.recyclerView.getLayoutManager().findViewByPosition(index);
    }

    /** Answers the level's exercises as the exercise screen sends them (AnswerJobsTest drives that screen). */
    private static void answerAll(String levelId, CourseCatalogFragment catalog) {
        // Uses the same Retrofit service the app uses, so the answers reach the same backend.
        StudyApi api = DefaultRetrofitManager.getInstance().createService(StudyApi.class);
        for (CourseQuestionListBean question : catalog.questionList) {
            // blockingFirst waits for the reply, and status "0" means the answer was accepted.
            HttpDataBean answer = (HttpDataBean) api.insertOrUpdateStudyLevel(RequestBuilder.buildRequest(
                    new SubmitAnswerBean(0, levelId, question.getId(), "[\"answer\"]", question.getType(), 1))).blockingFirst();
            assertEquals("0", answer.getStatus());
        }
        assertNotNull(catalog.questionList);
    }
}
