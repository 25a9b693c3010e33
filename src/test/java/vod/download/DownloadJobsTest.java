/*
 * Drives DownloadManager end to end against a backend that AppHost starts before each test and
 * stops after it. Four entries yield three tasks; the test waits until the first two records carry
 * a path and the third, whose video id the backend does not know, carries an error. It then checks
 * file sizes and stored records. Finally it checks that, with a one-task limit and a speed cap, a
 * resumed task downloads while a second resumed one stays paused.
 */
package vod.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taldador.xiaoka.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lessons downloaded for offline viewing through DownloadManager (the video cloud account
 * of the stub's seed), which nothing in the app reaches yet, so the test is its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    @Test
    public void lessonsArriveWithTheirRecordsAndAnUnknownVideoIsRefused() throws Exception {
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "lessons");
        DownloadManager downloads = DownloadManager.getInstance();
        // The base path ends in "/" because records are compared as dir + "/" + id + ".mp4".
        downloads.init(app, "YOUR_USER_ID", "YOUR_API_KEY", dir + "/");
        downloads.addTask(new VideoEntry("Phonics F-J", "lesson-f-j", "mp4", 0, 20, "", 0, "vod-phonics-02"));
        downloads.addTask(new VideoEntry("Reading 1", "reading-1", "mp4", 0, 20, "", 0, "vod-reading-01"));
        downloads.addTask(new VideoEntry("Nope", "nope", "mp4", 0, 20, "", 0, "vod-nope-99"));
        // An empty video id: only three tasks are expected from these four entries.
        downloads.addTask(new VideoEntry("Untitled", "untitled", "mp4", 0, 20, "", 0, ""));
        List<DownloadTask2> tasks = new ArrayList<>(downloads.getTasks());
        assertEquals(3, tasks.size());
        for (DownloadTask2 task : tasks) {
            task.start();
        }
        // A non-null path in the record is taken to mean the download has finished.
        AppHost.waitFor("the downloads to end", () -> tasks.get(0).getRecord().getVeriCode() != null
                && tasks.get(1).getRecord().getVeriCode() != null && tasks.get(2).getRecord().getErrorMsg() != null);
        assertEquals(VideoDownloader.STATUS_FINISHED, tasks.get(0).getStatus());

        // The backend serves 64 KiB for this lesson and 96 KiB for the reading lesson.
        assertEquals(65536, new File(dir, "lesson-f-j.mp4").length());
        assertEquals(98304, new File(dir, "reading-1.mp4").length());
        assertEquals(100, tasks.get(1).getProgressPercent());
        assertEquals(VideoDownloader.STATUS_PAUSED, tasks.get(2).getStatus());
        assertTrue(tasks.get(2).getRecord().getErrorMsg(), tasks.get(2).getRecord().getErrorMsg().contains("unknown video"));
        // the finished records, as stored: the file's extension and path
        int finished = 0;
        for (DownloadInfo info : downloads.getDao().queryAll()) {
            if (info.getStatus() == VideoDownloader.STATUS_FINISHED) {
                // A finished record stores the extension as its file name and the full path as its
                // veriCode.
                assertEquals(".mp4", info.getFileName());
                assertEquals(dir + "/" + info.getVideoId() + ".mp4", info.getVeriCode());
                finished++;
            }
        }
        assertEquals(2, finished);

        // a paused lesson resumes while fewer than the limit download, and waits otherwise;
        // under a speed limit the whole file still arrives
        downloads.setMaxActiveTasks(1);
        // With one active slot and 32 KiB/s, the 64 KiB lesson takes about two seconds.
        downloads.setSpeedLimit(32 * 1024);
        downloads.addTask(new VideoEntry("Phonics F-J", "lesson-again", "mp4", 0, 20, "", 0, "vod-phonics-02"));
        downloads.addTask(new VideoEntry("Reading 1", "reading-again", "mp4", 0, 20, "", 0, "vod-reading-01"));
        DownloadTask2 first = downloads.getTasks().get(3);
        DownloadTask2 second = downloads.getTasks().get(4);
        downloads.pauseTask(first);
        downloads.pauseTask(second);
        downloads.resumeTask(first);
        downloads.resumeTask(second);
        // first holds the only active slot, so the second resume leaves its task paused.
        assertEquals(VideoDownloader.STATUS_PAUSED, second.getStatus());
        AppHost.waitFor("the resumed lesson", () -> first.getRecord().getVeriCode() != null);
        assertEquals(65536, new File(dir, "lesson-again.mp4").length());
    }
}
