/*
 * Drives a lesson's materials tab end to end against the backend that setUp starts. The test logs
 * in, opens the course, switches to the third fragment and waits for its two attachments. A tap on
 * a material that is not downloaded yet only shows a toast. The download icon and then the
 * no-Wi-Fi dialog's confirm button start a download, which is retried while failure toasts appear.
 * Afterwards the stored progress, the bytes on disk and the image viewer that a second tap opens
 * are all checked.
 */
package com.taldador.xiaoka.fragment.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.ImageLookActivity;
import com.taldador.xiaoka.activity.video.CourseSteps;
import com.taldador.xiaoka.activity.video.VideoStudyAcitvity;
import com.taldador.xiaoka.entity.anwser.AttachListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

/** A lesson's materials, downloaded from the server and opened. */
@RunWith(RobolectricTestRunner.class)
public class CourseMaterialsJobsTest {

    /**
     * Row label and also the downloaded file's name in FilePath.DOWNLOAD_FILE_DIR, which the byte
     * comparison below depends on.
     */
    private static final String SHEET = "小猫和小狗-练习纸.png";
    /**
     * The retry loop counts every toast with this text instead of reading only the last toast, so
     * a repeated identical failure still counts as new.
     */
    private static final String FAILED = "下载失败,请重新下载!";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        CourseSteps.videosLastFiveMinutes();
        // the device: the app may use the network and the storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    @Test
    public void aMaterialIsDownloadedThenOpened() throws Exception {
        HomeActivity home = AppHost.loginHome("13800000001");
        VideoStudyAcitvity lesson = CourseSteps.openCourse(home, CourseSteps.COURSE);
        AppHost.click(tab(lesson, "资料"));
        // Index 2 must be the materials fragment that the tab click shows; rows are looked up only
        // after both attachments have loaded.
        CourseMaterialsFragment materials = (CourseMaterialsFragment) lesson.fragments.get(2);
        AppHost.waitFor("the lesson's materials", () -> materials.attachList.size() == 2);
        View row = CourseSteps.row(materials.rvMaterials, SHEET);
        // not downloaded yet: nothing to open
        AppHost.click(row);
        assertEquals(lesson.getString(R.string.file_not_exist), AppHost.lastToast());

        // Index 1 is the worksheet entry whose down state the loop polls.
        AttachListBean sheet = materials.attachList.get(1);
        // the storage where the app keeps its downloads (its path is fixed once a process) has room
        ShadowStatFs.registerStats(new File(FilePath.DOWNLOAD_FILE_DIR), 1_000_000, 900_000, 900_000);
        // Aria now and then checks a small file's length before its last bytes are written and
        // reports the download failed; the row then offers it again, and the user taps again
        for (int tries = 1; sheet.getDownState() != 4 && tries <= 3; tries++) {
            // Taken before the tap so that the wait ends only on a failure toast that this try
            // produced.
            int failed = Collections.frequency(CourseSteps.toasts(), FAILED);
            AppHost.click(row.findViewById(R.id.iv_down_icon));
            AppHost.click(CourseSteps.showing(lesson.getString(R.string.no_wifi_title)).findViewById(R.id.btnConfirm));
            AppHost.waitFor("the download", () -> sheet.getDownState() == 4
                    || Collections.frequency(CourseSteps.toasts(), FAILED) > failed);
        }
        // State 4 is paired below with progress 100 in the download table and with the exact bytes
        // the server resource holds.
        assertEquals(4, sheet.getDownState());
        assertEquals(100, DataBaseApplication.database.downloadDao().findByUrl(sheet.getUrl()).getProgress());
        try (InputStream served = StubServer.class.getResourceAsStream("files/worksheet.png")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(FilePath.DOWNLOAD_FILE_DIR + SHEET).toPath()));
        }

        // The row is found again by its text rather than reusing row, since the list may have
        // rebound its views after the state changed.
        AppHost.click(CourseSteps.row(materials.rvMaterials, SHEET));
        ImageLookActivity look = AppHost.next(lesson, ImageLookActivity.class);
        assertTrue(look.findViewById(R.id.iv_back).isShown());
    }

    /** The title of the lesson screen's tab with this text. */
    private static View tab(VideoStudyAcitvity lesson, String title) {
        // Only the first view with the text is used; found.get(0) throws IndexOutOfBoundsException
        // when no tab shows it.
        ArrayList<View> found = new ArrayList<>();
        lesson.magicIndicator.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
