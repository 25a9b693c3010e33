/*
 * Exercises the after-class homework paper. openPaper builds the intent through
 * Navigator.openEvaluation, checks that it targets EvaluationActivity, and starts it with
 * Robolectric, keeping the controller so a test can drive the screen's lifecycle. The paper has
 * six pages in a fixed order: option, picture, recording, video, writing and material. Their
 * answers are stored by the stub backend for course "101" under work ids w-1011 to w-1016. It
 * reuses AnswerJobsTest's file, gallery and recording helpers, but here a page moves on by itself
 * after a successful submit, so the tests wait on the pager's index instead of pressing a go-on
 * button.
 */
package com.taldador.xiaoka.activity.homework;

import static com.taldador.xiaoka.activity.homework.AnswerJobsTest.file;
import static com.taldador.xiaoka.activity.homework.AnswerJobsTest.pickInGallery;
import static com.taldador.xiaoka.activity.homework.AnswerJobsTest.recordASecond;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.adapter.StateFragmentAdapter;
import com.taldador.xiaoka.entity.evaluation.EvaluationParamBean;
import com.taldador.xiaoka.fragment.homework.evaluation.MaterialEvaluationFragment;
import com.taldador.xiaoka.fragment.homework.evaluation.VoiceEvaluationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.dialog.SubscribeDialog;
import app.navigation.Navigator;

/** The after-class homework paper of a level, started by the intent Navigator.openEvaluation builds. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test runs against a backend started here and stopped in tearDown.
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    /** The paper of level l-101, started as Navigator.openEvaluation asks Android to (its controller, to leave it later). */
    static ActivityController<EvaluationActivity> openPaper(Activity from) {
        EvaluationParamBean param = new EvaluationParamBean();
        param.setLevelId("l-101");
        // The level and item ids the paper is asked for; the stub server answers for level l-101.
        param.setItemId("svc-1");
        Navigator.openEvaluation(from, param);
        // Under Robolectric, starting an activity only records the intent, so the test takes it
        // from the shadow and builds the activity itself.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views and pages
        // exist.
        ActivityController<EvaluationActivity> paper = Robolectric.buildActivity(EvaluationActivity.class, intent).setup();
        // The paper is loaded once all six page fragments are in place.
        AppHost.waitFor("the paper", () -> paper.get().fragments.size() == 6);
        return paper;
    }

    static View page(EvaluationActivity paper, int i) {
        // Page i of the pager's adapter, by fragment index and not by what is on screen.
        return ((StateFragmentAdapter) paper.viewPager.getAdapter()).fragments.get(i).getView();
    }

    static String stored(String workId) {
        // Null while the work is unanswered, otherwise the answer the server stored: an option, a
        // text or a file's address.
        return AppHost.server.state().course.answerOf("101", workId) == null ? null
                : AppHost.server.state().course.answerOf("101", workId).userAnswer;
    }

    /** The tutor's service the paper offers, when its dialog shows. */
    static SubscribeDialog offered() {
        // Only a SubscribeDialog still showing counts; dismissed ones are skipped, and null means
        // none is on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SubscribeDialog && d.isShowing()) {
                return (SubscribeDialog) d;
            }
        }
        return null;
    }

    @Test
    public void answersGoUpAndTheSubmittedPaperShowsThem() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        ActivityController<EvaluationActivity> left = openPaper(home);
        EvaluationActivity paper = left.get();
        shadowOf(paper.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

        View option = page(paper, 0);
        assertEquals("1/6", ((TextView) option.findViewById(R.id.tv_serial_number)).getText().toString());
        // The option list is found through AnswerJobsTest's helper, which waits for row 1 to bind.
        AppHost.click(AnswerJobsTest.optionRow(option, 1).findViewById(R.id.item_main));
        AppHost.click(option.findViewById(R.id.btn_submit));
        AppHost.waitFor("the option stored", () -> stored("w-1011") != null);
        // A stored answer alone is not enough: the pager must also move on to the picture page by
        // itself.
        AppHost.waitFor("the next page", () -> paper.viewPager.getCurrentItem() == 1);

        View picture = page(paper, 1);
        byte[] star = AppHost.server.state().course.bytesAt(AppHost.server.baseUrl() + "/files/star.png");
        AppHost.click(picture.findViewById(R.id.liner_img_up));
        pickInGallery(paper, file(paper, "my-pet.png", star));
        AppHost.waitFor("the picture compared", () -> picture.findViewById(R.id.tv_retry_up).getVisibility() == View.VISIBLE);
        AppHost.click(picture.findViewById(R.id.btn_submit));
        AppHost.waitFor("the picture stored", () -> stored("w-1012") != null);
        // The stored answer is a file address, whose bytes must be the picked picture's.
        assertArrayEquals(star, AppHost.server.state().course.bytesAt(stored("w-1012")));

        AppHost.waitFor("the recording page", () -> paper.viewPager.getCurrentItem() == 2);
        View voice = page(paper, 2);
        byte[] said = AppHost.server.state().course.bytesAt(AppHost.server.baseUrl() + "/files/read-aloud.wav");
        // Uses the same faked one-second recording as the exercise screen.
        recordASecond(voice, said);
        AppHost.click(voice.findViewById(R.id.btn_submit));
        AppHost.waitFor("the recording stored", () -> stored("w-1013") != null);
        assertArrayEquals(said, AppHost.server.state().course.bytesAt(stored("w-1013")));

        AppHost.waitFor("the video page", () -> paper.viewPager.getCurrentItem() == 3);
        View video = page(paper, 3);
        byte[] clip = "a clip of a puppy barking".getBytes();
        AppHost.click(video.findViewById(R.id.liner_video_up));
        pickInGallery(paper, file(paper, "puppy.mp4", clip));
        AppHost.waitFor("the video transcoded", () -> video.findViewById(R.id.tv_retry_up).getVisibility() == View.VISIBLE);
        AppHost.click(video.findViewById(R.id.btn_submit));
        AppHost.waitFor("the video stored", () -> stored("w-1014") != null);
        // The fake clip's bytes must reach the server unchanged.
        assertArrayEquals(clip, AppHost.server.state().course.bytesAt(stored("w-1014")));

        AppHost.waitFor("the writing page", () -> paper.viewPager.getCurrentItem() == 4);
        View writing = page(paper, 4);
        ((EditText) writing.findViewById(R.id.edt_answer)).setText("春天来了，小草发芽了");
        AppHost.click(writing.findViewById(R.id.btn_submit));
        AppHost.waitFor("the writing stored", () -> stored("w-1015") != null);
        assertEquals("春天来了，小草发芽了", stored("w-1015"));

        // the material goes up to OSS with the STS token, from the file the file manager hands back
        AppHost.waitFor("the material page and its STS token", () -> paper.viewPager.getCurrentItem() == 5
                && ((MaterialEvaluationFragment) ((StateFragmentAdapter) paper.viewPager.getAdapter()).fragments.get(5)).stsBean != null);
        View material = page(paper, 5);
        AppHost.click(material.findViewById(R.id.liner_up));
        // Tapping upload starts a chooser for a result; the test plays the file manager by
        // returning the file's URI to it.
        Intent chooser = shadowOf(paper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        byte[] sheet = "练习纸：描红 春 夏 秋 冬".getBytes("UTF-8");
        File file = file(paper, "sheet.pdf", sheet);
        shadowOf(paper).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The page reports a finished upload with this toast, which is awaited before submitting.
        AppHost.waitFor("the OSS upload", () -> "上传成功".equals(AppHost.lastToast()));
        AppHost.click(material.findViewById(R.id.btn_submit));
        AppHost.waitFor("the material stored", () -> stored("w-1016") != null);
        assertArrayEquals(sheet, AppHost.server.state().course.bytesAt(stored("w-1016")));
        // the last page done: the paper offers the tutor's service the server describes
        AppHost.waitFor("the service offered", () -> offered() != null);
        // The service name shown comes from the server's description of it.
        assertEquals("1v1作业辅导", ((TextView) offered().findViewById(R.id.tv_itemName)).getText().toString());

        AppHost.click(paper.titleView.findViewById(R.id.iv_back));
        // The first screen is driven to destroyed so the reopened paper has to load its state from
        // the server.
        left.pause().stop().destroy();
        EvaluationActivity again = openPaper(home).get();
        // it opens where the student left it, on the material sent, with the button to change it
        assertEquals(5, again.viewPager.getCurrentItem());
        assertEquals("sheet.pdf", ((TextView) page(again, 5).findViewById(R.id.tv_up_title)).getText().toString());
        // On reopening, the title bar's right text view is visible.
        assertEquals(View.VISIBLE, again.rightTextView.getVisibility());
    }

    @Test
    public void leavingTheScreenInARecordingsFirstSecondEndsIt() throws Exception {
        ActivityController<EvaluationActivity> left = openPaper(AppHost.loginHome("13800000001"));
        EvaluationActivity paper = left.get();
        shadowOf(paper.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Page 2 is the recording page.
        paper.viewPager.setCurrentItem(2);
        View voice = page(paper, 2);
        AppHost.click(voice.findViewById(R.id.ic_voice_record));
        // The screen is paused within the recording's first second.
        left.pause();
        // Real time passes beyond a second, and the main looper is then drained, so any tick the
        // recording timer had kept alive would have updated the clock.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // The clock never reached a second, and the page has dropped its timer.
        assertEquals("00:00", ((TextView) voice.findViewById(R.id.tv_recording_time)).getText().toString());
        assertNull(((VoiceEvaluationFragment) ((StateFragmentAdapter) paper.viewPager.getAdapter()).fragments.get(2)).timer);
    }

    @Test
    public void anEmptyAnswerIsRefused() throws Exception {
        EvaluationActivity paper = openPaper(AppHost.loginHome("13800000001")).get();
        // An empty option submit shows the tip toast; the writing page, index 4, refuses empty
        // text with its own message, and neither work is stored.
        AppHost.click(page(paper, 0).findViewById(R.id.btn_submit));
        assertEquals(paper.getString(R.string.option_answer_tips), AppHost.lastToast());
        paper.viewPager.setCurrentItem(4);
        AppHost.click(page(paper, 4).findViewById(R.id.btn_submit));
        assertEquals("请输入答案", AppHost.lastToast());
        assertNull(stored("w-1011"));
        assertNull(stored("w-1015"));
    }
}
