/*
 * Shared steps for the course tests, all done through the app's own screens. They open the course
 * tab and wait for its list, find a row by its text, and tap a course to build its
 * VideoStudyAcitvity. They also drive the player to play or to its end, and close the lesson
 * screen again. openCourse keeps the screen's ActivityController in the static field lessonScreen,
 * which turnAsAsked and left use to drive that same screen's lifecycle. Those two must therefore
 * follow openCourse and be given the lesson it returned. Several steps lay lists out by hand and
 * pump the main looper, because under Robolectric a list on an unseen page has no size, and
 * replies reach the screen only when the looper runs.
 */
package com.taldador.xiaoka.activity.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.fragment.study.MyCourseFragment;
import com.taldador.xiaoka.fragment.video.CourseCatalogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The steps the course job tests share: from home to a course's lessons, and the player's part. */
public final class CourseSteps {

    /** The seeded course with lessons (c-1001) that student 101 owns. */
    public static final String COURSE = "小卡识字启蒙课";

    /**
     * The API path whose answered count watch polls to know when the watched reports have stopped.
     */
    private static final String WATCHED = "/api/student/study/videoLearnCompleteReport";

    /**
     * Set by each openCourse call, so after a second call left and turnAsAsked act on the newest
     * lesson screen only.
     */
    private static ActivityController<VideoStudyAcitvity> lessonScreen;

    private CourseSteps() {
    }

    /**
     * Robolectric's MediaPlayer decodes nothing: as a device reads a stream's length from the
     * stream, it is told here that each lesson video lasts five minutes.
     */
    public static void videosLastFiveMinutes() {
        // MediaInfo(300_000, 0) gives every data source a 300 000 ms (5:00) length and no
        // preparation delay, which play relies on when it waits for "05:00".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300_000, 0));
    }

    /** The course tab's "视频课" page, once its courses are listed and laid out. */
    public static MyCourseFragment myCourses(HomeActivity home) {
        AppHost.click(home.findViewById(R.id.tab_course));
        // The tab's first page is taken straight from the course fragment's list.
        MyCourseFragment page = (MyCourseFragment) home.courseFragment.mFragments.get(0);
        // Waits until the page is shown and the adapter counts as many items as the course list,
        // so every course has a row to find.
        AppHost.waitFor("my courses", () -> page.refreshLayout.getVisibility() == View.VISIBLE
                && page.courseList.size() == page.recyclerView.getAdapter().getItemCount());
        layout(page.recyclerView);
        return page;
    }

    /** The list row showing this text (a course's name, a material's), or null. */
    public static View row(RecyclerView list, String text) {
        // Rows exist only after layout, so the list is laid out before its children are read.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any view whose text contains the given text, ignoring
            // case, so each hit is checked again for an exact match.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (text.contentEquals(((TextView) view).getText())) {
                    // Returns the whole row, not the text view, so that a click reaches the row's
                    // own listener.
                    return list.getChildAt(i);
                }
            }
        }
        // Also reached when the row lies outside the laid-out area; a caller that clicks the
        // result then gets null.
        return null;
    }

    /** From the home screen, a tap on the course in my courses: its lesson screen, its first lesson loaded. */
    public static VideoStudyAcitvity openCourse(HomeActivity home, String name) {
        AppHost.click(row(myCourses(home).recyclerView, name));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // setup runs the lesson screen's create, start and resume with the intent the tap recorded
        // on the home screen.
        lessonScreen = Robolectric.buildActivity(VideoStudyAcitvity.class, intent).setup();
        VideoStudyAcitvity lesson = lessonScreen.get();
        // currentLevel is set once the first lesson's data has arrived.
        AppHost.waitFor("the lesson", () -> lesson.currentLevel != null);
        return lesson;
    }

    /** The lesson screen, once it has finished: Android destroys it, and the home screen is back. */
    public static void left(VideoStudyAcitvity lesson) {
        // Only a screen that has already called finish may be torn down here; otherwise the step
        // fails at once.
        if (!lesson.isFinishing()) {
            throw new AssertionError("the lesson screen stays open");
        }
        // Robolectric does not run the lifecycle after finish by itself, so the controller drives
        // pause, stop and destroy.
        lessonScreen.pause().stop().destroy();
    }

    /** The device turns the way the app asked it to (setRequestedOrientation), as Android turns it. */
    public static void turnAsAsked(VideoStudyAcitvity lesson) {
        // Copies the current configuration so that only the orientation changes.
        Configuration config = new Configuration(lesson.getResources().getConfiguration());
        // A landscape request, as after the full-screen button, gives ORIENTATION_LANDSCAPE; any
        // other request gives portrait.
        config.orientation = lesson.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // The new configuration is delivered to the same screen through its controller.
        lessonScreen.configurationChange(config);
    }

    /** The texts of all toasts shown so far (the app's toasts carry their text in a custom view). */
    public static List<String> toasts() {
        // Runs pending main-thread work first, so toasts already posted count as shown.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts that have no custom view, or no android.R.id.message in it, are skipped.
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    public static CourseCatalogFragment catalog(VideoStudyAcitvity lesson) {
        // The lesson screen's second fragment, the first being the introduction.
        return (CourseCatalogFragment) lesson.fragments.get(1);
    }

    /**
     * Once the lesson video is loaded (its length shows), the user goes on past the question the
     * app asks on a mobile network; the video plays.
     */
    public static void play(VideoStudyAcitvity lesson) {
        // "05:00" appears only once the player knows the length set by videosLastFiveMinutes, so
        // that call must come before this step.
        AppHost.waitFor("the video to load", () -> "05:00".contentEquals(lesson.ccVideoView.totalTime.getText()));
        AppHost.click(lesson.ccVideoView.tinyPlayButton);
        // The prompt shows only on a mobile network; null here means the video starts without it.
        Dialog prompt = showing(lesson.getString(R.string.no_wifi_title));
        if (prompt != null) {
            AppHost.click(prompt.findViewById(R.id.btnConfirm));
        }
        AppHost.waitFor("the video to play", () -> lesson.ccVideoView.isPlayingNow());
    }

    /**
     * Plays the current lesson to its last minute, which reports it watched. The player reports on
     * each of its checks near the end until the first answer; the clock ran all these checks at
     * once, so every answer is let in before the test goes on (a late one marks the lesson then shown).
     */
    public static void watch(VideoStudyAcitvity lesson) throws InterruptedException {
        play(lesson);
        // Moves the clock 275 s into the 300 s video, leaving 25 s, which places it in the last
        // minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(275));
        // videoState 1 is what the screen holds once the lesson counts as watched.
        AppHost.waitFor("the lesson to count as watched", () -> lesson.videoState == 1);
        int answered = -1;
        // The loop ends after three settles in a row with an unchanged answered count; any new
        // answer resets the run. For example, counts 1, 2, 2, 2, 2 stop after the three quiet
        // settles that follow the 2.
        for (int still = 0; still < 3; still = AppHost.server.answered(WATCHED) == answered ? still + 1 : 0) {
            answered = AppHost.server.answered(WATCHED);
            settle();
        }
    }

    /** Lets a reply that is on its way reach the screen (the main looper runs for a while). */
    public static void settle() throws InterruptedException {
        // Ten rounds of idling plus a 30 ms sleep, about 300 ms, give network threads time to post
        // their replies for the next idle to run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** The dialog on screen whose title is this text (the latest shown, if several), or null. */
    public static Dialog showing(String title) {
        // The list is copied because reverse changes it in place; reversed, the latest shown
        // dialog is tried first.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(shown);
        for (Dialog dialog : shown) {
            // Hidden dialogs and dialogs without a tvTitle view are passed over.
            TextView text = dialog.isShowing() ? dialog.findViewById(R.id.tvTitle) : null;
            if (text != null && title.contentEquals(text.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /** Lays out a list that sits on a page the test has not scrolled to. */
    public static void layout(View view) {
        ViewGroup root = (ViewGroup) view.getRootView();
        // Each side is at least the root's size, with a floor of 1080 by 1920; a root not yet laid
        // out (0 by 0) thus gets 1080 by 1920.
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(root.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(root.getHeight(), 1920), View.MeasureSpec.EXACTLY));
        // Lays the view out at the origin with its measured size, so it creates children that
        // getChildAt and findViewByPosition can return.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
