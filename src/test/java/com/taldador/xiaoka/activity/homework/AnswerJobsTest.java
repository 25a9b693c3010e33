/*
 * Drives the exercise screen end to end under Robolectric, against a stub backend that each test
 * starts and stops. The static helpers log in, walk the home screen's course tab to course c-1001,
 * and open its catalogue's exercises. They then tap options, pick files, fake a microphone
 * recording and submit. Each check compares what the screen shows (option backgrounds, toasts,
 * review comments) with what the stub server stored for course "101" under the question's id. The
 * helpers are package-visible so EvaluationJobsTest can reuse them, and reopenExercises relies on
 * the course field that openExercises sets, so it only works after openExercises in the same test.
 */
package com.taldador.xiaoka.activity.homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.video.VideoStudyAcitvity;
import com.taldador.xiaoka.adapter.StateFragmentAdapter;
import com.taldador.xiaoka.fragment.study.MyCourseFragment;
import com.taldador.xiaoka.fragment.video.CourseCatalogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import stubserver.CourseEndpoints;

/** A level's exercises, from the launcher through the course tab, a course and its catalogue. */
@RunWith(RobolectricTestRunner.class)
public class AnswerJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test runs against a backend started here and stopped in tearDown, so state seeded
        // on it, such as a watched video, applies only within that test.
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    /**
     * Set by openExercises and read by reopenExercises; being static it keeps the last course
     * screen opened until the next openExercises overwrites it.
     */
    private static VideoStudyAcitvity course;

    /** The first level's exercises, opened from its catalogue once its video was watched. */
    static AnswerActivity openExercises() throws Exception {
        // Seeded before login so that the catalogue, loaded later, already sees the level's video
        // as watched and lets its exercises open.
        AppHost.server.state().course.videoWatched("101", "l-101");
        HomeActivity home = AppHost.loginHome("13800000001");
        AppHost.click(home.findViewById(R.id.tab_course));
        // Index 0 of the course tab's fragments is taken to be the course list; the cast fails if
        // that order changes.
        MyCourseFragment courses = (MyCourseFragment) home.courseFragment.mFragments.get(0);
        // courseList is only read once rows have been laid out, which shows the list has loaded.
        AppHost.waitFor("my courses", () -> courses.recyclerView.getChildCount() > 0);
        // Linear search for course c-1001; if it is absent, get(i) runs past the end and the test
        // fails with an IndexOutOfBoundsException.
        int i = 0;
        while (!"c-1001".equals(courses.courseList.get(i).getCourseId())) {
            i++;
        }
        // An effectively final copy, so the lambdas below can capture it.
        int row = i;
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view first and then awaited.
        courses.recyclerView.scrollToPosition(row);
        AppHost.waitFor("the course's row", () -> courses.recyclerView.findViewHolderForAdapterPosition(row) != null);
        AppHost.click(courses.recyclerView.findViewHolderForAdapterPosition(row).itemView);
        course = AppHost.next(home, VideoStudyAcitvity.class);
        // The course screen's second fragment is its catalogue; a non-null questionList marks the
        // level's exercises as loaded.
        CourseCatalogFragment catalog = (CourseCatalogFragment) course.fragments.get(1);
        AppHost.waitFor("the level's exercises", () -> catalog.questionList != null);
        AppHost.click(catalog.getView().findViewById(R.id.cons_work));
        return AppHost.next(course, AnswerActivity.class);
    }

    /** Back in the catalogue, the level tapped again (its questions reloaded) and its exercises opened again. */
    static AnswerActivity reopenExercises(AnswerActivity answer) {
        answer.finish();
        CourseCatalogFragment catalog = (CourseCatalogFragment) course.fragments.get(1);
        // The old list is kept so that the wait below compares by identity: it passes once the
        // catalogue assigns a new list, even one with equal contents.
        java.util.List<?> before = catalog.questionList;
        // Position 0 of the catalogue is the level whose exercises are reopened.
        AppHost.click(catalog.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        AppHost.waitFor("the level's questions again", () -> catalog.questionList != before);
        AppHost.click(catalog.getView().findViewById(R.id.cons_work));
        return AppHost.next(course, AnswerActivity.class);
    }

    /** The question list (the title bar's right button), and a tap on a question's number. */
    static void pickQuestion(AnswerActivity answer, int index) {
        AppHost.click(answer.findViewById(R.id.ivRight));
        // The number list lives in the dialog the right button just opened, so the latest dialog
        // is searched instead of the activity.
        RecyclerView numbers = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        AppHost.click(numbers.findViewHolderForAdapterPosition(index).itemView);
    }

    /** The page the pager shows. */
    static View shown(AnswerActivity answer) {
        StateFragmentAdapter pages = (StateFragmentAdapter) answer.viewPager.getAdapter();
        // The adapter's fragments list is indexed by pager position, so this is the view of the
        // page on screen.
        return pages.fragments.get(answer.viewPager.getCurrentItem()).getView();
    }

    /** Taps an option of the page's list. */
    static void tapOption(View page, int option) {
        AppHost.click(optionRow(page, option).findViewById(R.id.item_main));
    }

    static View optionRow(View page, int option) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Options may bind after the page appears, so this waits until the row at that position
        // has a holder.
        AppHost.waitFor("option " + option, () -> list.findViewHolderForAdapterPosition(option) != null);
        return list.findViewHolderForAdapterPosition(option).itemView;
    }

    /** The background an option shows: chosen, right or wrong. */
    static int mark(View page, int option) {
        // Robolectric's drawable shadow records the resource the background was inflated from, so
        // comparing it to the shape_option drawables tells chosen, right and wrong apart.
        return shadowOf(optionRow(page, option).findViewById(R.id.item_main).getBackground()).getCreatedFromResId();
    }

    static String judged(String questionId) {
        CourseEndpoints.Answer a = AppHost.server.state().course.answerOf("101", questionId);
        // Null when the server holds no answer for the question, otherwise its judging comment.
        return a == null ? null : a.comment;
    }

    /** Submits the page's answer, waits for the server's word, then goes on to the next question. */
    static void submitAndGoOn(AnswerActivity answer, View page, String questionId) {
        // The submit button doubles as the go-on button: once the server answers its text becomes
        // go_on_with, and a second click moves the pager one page on.
        TextView button = page.findViewById(R.id.btn_submit);
        AppHost.click(button);
        AppHost.waitFor("the answer to " + questionId, () -> answer.getString(R.string.go_on_with).equals(button.getText().toString()));
        // The server must hold the answer before the test moves on, so a submit that only changed
        // the button still fails.
        assertNotNull(AppHost.server.state().course.answerOf("101", questionId));
        int at = answer.viewPager.getCurrentItem();
        AppHost.click(page.findViewById(R.id.btn_submit));
        assertEquals(at + 1, answer.viewPager.getCurrentItem());
    }

    @Test
    public void optionsAreJudgedAsTheServersAnswerSays() throws Exception {
        // The level has seven questions, so the first page counts 1 of 7.
        AnswerActivity answer = openExercises();
        View text = shown(answer);
        assertEquals("1/7", ((TextView) text.findViewById(R.id.tv_serial_number)).getText().toString());
        tapOption(text, 0);
        submitAndGoOn(answer, text, "q-1011");
        assertEquals(R.drawable.shape_option_right_radius_8, mark(text, 0));
        assertEquals("回答正确！", judged("q-1011"));

        // submitAndGoOn has moved the pager on, so this is the second question.
        View pictures = shown(answer);
        tapOption(pictures, 0);
        tapOption(pictures, 2);
        // Options 0 and 2 were chosen; the checks below expect the chosen option 2 to be marked
        // wrong and the unchosen option 1 to be marked right.
        submitAndGoOn(answer, pictures, "q-1012");
        assertEquals(R.drawable.shape_option_error_radius_8, mark(pictures, 2));
        assertEquals(R.drawable.shape_option_right_radius_8, mark(pictures, 1));
        assertEquals("回答错误，正确答案是 AB", judged("q-1012"));

        View voices = shown(answer);
        tapOption(voices, 1);
        submitAndGoOn(answer, voices, "q-1013");
        assertEquals(R.drawable.shape_option_right_radius_8, mark(voices, 1));
        assertEquals("回答正确！", judged("q-1013"));

        // reopened, an answered question shows the server's comment under its review
        View reviewed = shown(reopenExercises(answer));
        // An answered page reloaded from the server must list the server's comment in its comment
        // list; a missing row fails the assertion.
        assertNotNull(com.taldador.xiaoka.activity.video.CourseSteps.row(reviewed.findViewById(R.id.recy_comment), "回答正确！"));
    }

    @Test
    public void picturesRecordingsVideosAndWritingGoUpAndAreStored() throws Exception {
        AnswerActivity answer = openExercises();
        // Granted up front so the pages' storage and microphone permission checks pass without a
        // prompt.
        shadowOf(answer.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Index 3 is the drawing question, reached by setting the pager directly instead of
        // answering the first three.
        answer.viewPager.setCurrentItem(3);
        View drawing = shown(answer);
        // The sample's own bytes are uploaded, so the comparison must find them identical; the
        // similarity is checked with a delta of 0.
        byte[] star = AppHost.server.state().course.bytesAt(AppHost.server.baseUrl() + "/files/star.png");
        AppHost.click(drawing.findViewById(R.id.liner_img_up));
        pickInGallery(answer, file(answer, "my-star.png", star));
        // The retry label appears only once the picture has been handled, which is what marks the
        // comparison done.
        AppHost.waitFor("the drawing compared", () -> drawing.findViewById(R.id.tv_retry_up).getVisibility() == View.VISIBLE);
        submitAndGoOn(answer, drawing, "q-1014");
        assertEquals(1.0, AppHost.server.state().course.answerOf("101", "q-1014").similarity, 0);
        // The stored answer names a file on the server, and its bytes must equal what was picked.
        assertArrayEquals(star, stored("q-1014"));

        View voice = shown(answer);
        byte[] said = AppHost.server.state().course.bytesAt(AppHost.server.baseUrl() + "/files/read-aloud.wav");
        recordASecond(voice, said);
        submitAndGoOn(answer, voice, "q-1015");
        assertArrayEquals(said, stored("q-1015"));

        View video = shown(answer);
        // The bytes are not a real video; the check at the end requires the server to hold exactly
        // these bytes after the transcode step.
        byte[] clip = "a clip of a cat walking".getBytes();
        AppHost.click(video.findViewById(R.id.liner_video_up));
        pickInGallery(answer, file(answer, "cat-walk.mp4", clip));
        AppHost.waitFor("the video transcoded", () -> video.findViewById(R.id.tv_retry_up).getVisibility() == View.VISIBLE);
        submitAndGoOn(answer, video, "q-1016");
        assertArrayEquals(clip, stored("q-1016"));

        View writing = shown(answer);
        ((EditText) writing.findViewById(R.id.edt_answer)).setText("小猫喜欢吃鱼");
        // The writing page is the last of seven, so a single click is used and the test waits on
        // the server instead of going on.
        AppHost.click(writing.findViewById(R.id.btn_submit));
        AppHost.waitFor("the writing stored", () -> AppHost.server.state().course.answerOf("101", "q-1017") != null);
        assertEquals("小猫喜欢吃鱼", AppHost.server.state().course.answerOf("101", "q-1017").userAnswer);
    }

    @Test
    public void emptyAnswersAndDrawingsUnlikeTheSampleAreRefused() throws Exception {
        AnswerActivity answer = openExercises();
        shadowOf(answer.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Submitting with no option chosen must show the tip toast and store nothing.
        AppHost.click(shown(answer).findViewById(R.id.btn_submit));
        assertEquals(answer.getString(R.string.option_answer_tips), AppHost.lastToast());
        assertNull(AppHost.server.state().course.answerOf("101", "q-1011"));

        // Jumps to the drawing question through the question list dialog this time, and checks the
        // pager followed.
        pickQuestion(answer, 3);
        assertEquals(3, answer.viewPager.getCurrentItem());
        View drawing = shown(answer);
        AppHost.click(drawing.findViewById(R.id.liner_img_up));
        // Bytes that are not an image must be refused; that refusal appears as a floating toast,
        // not as the last toast.
        pickInGallery(answer, file(answer, "scribble.png", "not a picture".getBytes()));
        AppHost.waitFor("the drawing refused", () -> floatToast(answer.getString(R.string.up_error)));
        assertNull(AppHost.server.state().course.answerOf("101", "q-1014"));

        // Index 6 is the writing question; an empty text must be refused with its own message.
        answer.viewPager.setCurrentItem(6);
        AppHost.click(shown(answer).findViewById(R.id.btn_submit));
        assertEquals("请输入答案", AppHost.lastToast());
        assertNull(AppHost.server.state().course.answerOf("101", "q-1017"));
    }

    /** Whether a floating toast (a window of its own) shows the text. */
    static boolean floatToast(String text) {
        // A floating toast is a window of its own, so every window's root view is searched for the
        // standard message text view.
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView message = root.findViewById(android.R.id.message);
            if (message != null && text.equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    static File file(Activity answer, String name, byte[] bytes) throws Exception {
        // Written into the activity's cache dir; a file of the same name is overwritten.
        File file = new File(answer.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The gallery was opened; the user picks the file there (the picker hands its choice to the listener). */
    static void pickInGallery(Activity answer, File file) {
        // Clicking the upload area should have started the picture picker; the assertion checks
        // the started intent's class.
        Intent picker = shadowOf(answer).getNextStartedActivity();
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Both path fields point at the file, so whichever one the page reads finds it.
        media.setAndroidQToPath(file.getPath());
        // Instead of driving the picker's screen, its static result listener is called directly
        // with the single chosen file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        AppHost.waitFor("the upload", () -> true);
    }

    /** The user records a second on the page (saying the audio) and stops. */
    static void recordASecond(View voice, byte[] said) throws Exception {
        // the waves move while it records: their frames come as the time passes (not all at once)
        ShadowChoreographer.setPaused(true);
        // Starting the recording makes the recorder log the file it records into, which speak
        // reads next.
        AppHost.click(voice.findViewById(R.id.ic_voice_record));
        speak(said, 1000);
        TextView clock = voice.findViewById(R.id.tv_recording_time);
        AppHost.waitFor("a second recorded", () -> {
            // Each poll advances the main looper by 20 ms, so the recording clock ticks until it
            // reads 00:01.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return "00:01".equals(clock.getText().toString());
        });
        // Clicking the wave view stops the recording.
        AppHost.click(voice.findViewById(R.id.waveLineView));
        ShadowChoreographer.setPaused(false);
        // the frame held back while paused comes now: until it runs, the main queue waits for it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The microphone's part: the audio MediaRecorder would write into the file the recorder named, and its length as a decoder reads it. */
    static void speak(byte[] audio, long millis) throws Exception {
        String path = null;
        // The last "recording into " line logged under RecordManager wins; if none is found, path
        // stays null and Paths.get throws, failing the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RecordManager")) {
            if (item.msg.startsWith("recording into ")) {
                path = item.msg.substring("recording into ".length());
            }
        }
        Files.write(Paths.get(path), audio);
        // The decoder is told this file lasts millis, so 1000 gives a one-second recording when
        // its length is read.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    /** The file the stored answer points at, as the server holds it. */
    static byte[] stored(String questionId) {
        // userAnswer holds the file's address, which the server's bytesAt resolves; it throws if
        // the question has no stored answer.
        return AppHost.server.state().course.bytesAt(AppHost.server.state().course.answerOf("101", questionId).userAnswer);
    }
}
