/*
 * Logs in for each test through AppHost and exercises the home screen's jobs: the tabs and their
 * visit counts, the unread badge, exiting with back, the update dialog and its download, the
 * upload of watched seconds, the banner's web page and sharing the app. A new backend is started
 * for every test. server() gives the home endpoint state, which tests read afterwards or change
 * before login (for example, the appVersion fields) so that the version check sees the change.
 * NimCloud is reset along with the backend.
 */
package com.taldador.xiaoka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.taldador.playerlib.bean.LearnedSecondBean;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.common.AppSettings;
import app.common.util.JsonTimeUtils;
import app.common.util.VideoRecordPrefs;
import app.navigation.Navigator;
import app.util.PreviewHelper;
import stubserver.HomeEndpoints;

/** Jobs 7, 8, 9, 13 and 35: the home shell, the app update, watched seconds, H5 pages, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Every login uses this phone, so the server's state is read per user 101.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // the settings outlive a test here; a fresh install has been offered no version yet
        AppSettings.getInstance().setRecordVersionName(0);
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
        NimCloud.reset();
    }

    private static HomeEndpoints.Home server() {
        // Reads the live state, so changes made here before login are what the app's requests see.
        return AppHost.server.state().home;
    }

    /** Logs in and waits until the version check has answered (its loading is gone). */
    private static HomeActivity home() throws Exception {
        // Each call is a whole new login. The optional-update test calls it again to check what a
        // later start offers.
        return AppHost.loginHome(PHONE);
    }

    private static boolean offered(HomeActivity home) {
        // upgradeDialog is null until a version was offered.
        return home.upgradeDialog != null && home.upgradeDialog.isShowing();
    }

    /** The tabs show their screens and count the visits; the service tab shows unread IM messages. */
    @Test
    public void tabsSwitchScreensCountVisitsAndShowUnreadMessages() throws Exception {
        HomeActivity home = home();
        // The study tab is the one shown when home opens.
        assertTrue(home.studyPlanFragment.getView().isShown());
        AppHost.click(home.tabCourse);
        assertTrue(home.courseFragment.getView().isShown());
        assertFalse(home.studyPlanFragment.getView().isShown());
        AppHost.click(home.tabService);
        assertTrue(home.serviceFragment.getView().isShown());
        AppHost.click(home.tabMinde);
        assertTrue(home.mineFragment.getView().isShown());
        // Each page name must be counted exactly once. The counts arrive by request, so they are
        // waited for.
        AppHost.waitFor("the visits", () -> server().pageAccess("101", "course") == 1
                && server().pageAccess("101", "service") == 1 && server().pageAccess("101", "my") == 1);

        View badge = home.tabService.findViewById(R.id.tv_msg_count);
        assertEquals(View.GONE, badge.getVisibility());
        // A P2P text from tea_t1 to stu101 is unread on the phone, which makes the service tab's
        // badge visible.
        NimCloud.get().sendAs("tea_t1", MessageBuilder.createTextMessage("stu101", SessionTypeEnum.P2P, "今天的练习做完了吗？"));
        AppHost.waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
    }

    /** Back exits only when pressed a second time. */
    @Test
    public void backExitsOnTheSecondPress() throws Exception {
        HomeActivity home = home();
        pressBack(home);
        assertEquals("再按一次退出程序", AppHost.lastToast());
        // The first press only shows the toast. The second one finishes the activity.
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    private static void pressBack(android.app.Activity activity) {
        // Both the down and the up event are sent, and then the looper runs so that the resulting
        // toast or finish happens.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A newer version is offered; updating downloads the apk from the server and hands it to the installer. */
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        HomeActivity home = home();
        // The server's default version is newer than the app's, so it is offered without any
        // change.
        assertTrue(offered(home));
        assertEquals("V2.9.0", home.upgradeDialog.versionView.getText().toString());
        assertEquals(server().appVersion().get("describe").getAsString(), home.upgradeDialog.contentView.getText().toString());
        AppHost.click(home.upgradeDialog.singleButton);

        waitForInstaller(home);
        // The download is written to xiaoka_app.apk in the external cache directory.
        assertTrue(new File(home.getExternalCacheDir(), "xiaoka_app.apk").length() > 0);
    }

    /** With an app market on the phone, updating opens the app's page there and downloads nothing. */
    @Test
    public void anAppMarketTakesTheUpdate() throws Exception {
        HomeActivity home = home();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + home.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "com.example.market.Details";
        // The market Intent is registered with a handler, so the package manager finds an app
        // market on the phone.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, store);
        AppHost.click(home.upgradeDialog.singleButton);
        // Only the data URI is compared, and no apk file is created.
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());
        assertFalse(new File(home.getExternalCacheDir(), "xiaoka_app.apk").exists());
    }

    /** The download is done and the system installer has answered for the apk. */
    private static void waitForInstaller(HomeActivity home) {
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both conditions must hold. A notification carries the completion text, and no receiver
        // from the com.azhon.appupdate package is still registered.
        AppHost.waitFor("the installer", () -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "下载完成".equals(n.extras.getString(Notification.EXTRA_TEXT)))
                && shadowOf(home.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getName().startsWith("com.azhon.appupdate")));
    }

    /** An optional update is offered once per version, and none for the installed version. */
    @Test
    public void anOptionalUpdateIsOfferedOnceAndNotForTheInstalledVersion() throws Exception {
        // A versionCode equal to the installed one means there is nothing newer, so nothing is
        // offered.
        server().appVersion().addProperty("versionCode", com.taldador.xiaoka.BuildConfig.VERSION_CODE);
        assertFalse(offered(home()));

        // With 22, the dialog is offered. After it is closed with exitView, the next login offers
        // nothing for the same version.
        server().appVersion().addProperty("versionCode", 22);
        HomeActivity home = home();
        assertTrue(offered(home));
        AppHost.click(home.upgradeDialog.exitView);
        assertFalse(offered(home));
        assertFalse(offered(home()));
    }

    /** A mandatory update can't be put off, and updating closes the app. */
    @Test
    public void aMandatoryUpdateHasNoWayOutAndClosesTheApp() throws Exception {
        // upgradeType 1 makes the update mandatory, and the exit view is hidden.
        server().appVersion().addProperty("upgradeType", 1);
        HomeActivity home = home();
        assertTrue(offered(home));
        assertEquals(View.GONE, home.upgradeDialog.exitView.getVisibility());
        AppHost.click(home.upgradeDialog.singleButton);
        // The activity is finishing as soon as update is clicked, yet the download still runs to
        // the installer.
        assertTrue(home.isFinishing());
        waitForInstaller(home);
    }

    /** Seconds watched before are uploaded at home and cleared on the phone; today's study and the course's progress show them. */
    @Test
    public void watchedSecondsAreUploadedAndTheCourseShowsThem() throws Exception {
        // what the lesson player stored while the lesson l-101 of course c-1001 played
        VideoRecordPrefs.putVideoRecord("c-1001_l-101", JsonTimeUtils.toJson3(new LearnedSecondBean("c-1001", "l-101", "vod-phonics-01", 125)));
        HomeActivity home = home();
        // An empty record list means the stored seconds were uploaded and removed from the phone.
        AppHost.waitFor("the upload", () -> PreviewHelper.getVideoRecords().isEmpty());
        // the study tab counts them in today's study when it is shown again
        AppHost.click(home.tabStudy);
        // The 125 stored seconds appear as "2" in today's field once the study tab is shown again.
        AppHost.waitFor("today's study", () -> "2".equals(home.studyPlanFragment.tvTodayTime.getText().toString()));

        // The server is asked directly, with the app's token in the header, so the check reads
        // what the server stored and not what the app shows.
        HttpURLConnection get = (HttpURLConnection) new URL(AppHost.server.baseUrl() + "/api/student/study/getModuleLevelList?courseId=c-1001").openConnection();
        get.setRequestProperty("token", AppSettings.getInstance().getToken());
        JsonObject answer = JsonParser.parseString(new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // -1 stays if level l-101 is missing from every module, and the assertion then fails.
        long seconds = -1;
        for (JsonElement module : answer.getAsJsonArray("data")) {
            for (JsonElement level : module.getAsJsonObject().getAsJsonArray("levelList")) {
                if ("l-101".equals(level.getAsJsonObject().get("id").getAsString())) {
                    seconds = level.getAsJsonObject().get("learnedSecond").getAsLong();
                }
            }
        }
        assertEquals(125, seconds);
    }

    /** The banner opens its H5 page in the web screen, with the user's token; back goes back a page, then closes it. */
    @Test
    public void theBannerOpensItsPageWithTheToken() throws Exception {
        HomeActivity home = home();
        // The banner's first child is taken as its pager, whose first page's first child is the
        // clickable item.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.studyPlanFragment.banner).getChildAt(0);
        AppHost.waitFor("the banner", () -> ((ViewGroup) pager.getChildAt(0)).getChildCount() > 0);
        AppHost.click(((ViewGroup) pager.getChildAt(0)).getChildAt(0));
        WebActivity web = AppHost.next(home, WebActivity.class);
        // The token is appended as a query parameter to the banner's page address.
        String page = "https://h5.xiaoka.example/activity/summer?token=" + AppSettings.getInstance().getToken();
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
        // a link followed in the page (the web view's history): back returns to the page first, then closes the screen
        shadowOf(web.webView).pushEntryToHistory(page);
        shadowOf(web.webView).pushEntryToHistory("https://h5.xiaoka.example/activity/summer/rules");
        pressBack(web);
        assertEquals(page, web.webView.getUrl());
        assertFalse(web.isFinishing());
        pressBack(web);
        assertTrue(web.isFinishing());
    }

    /** Sharing the app shows the poster; with no WeChat on the phone nothing is sent. */
    @Test
    public void shareTheAppShowsThePosterAndNeedsWeChat() throws Exception {
        HomeActivity home = home();
        // The share screen is opened as the app opens it, and next follows the Intent.
        Navigator.openShare(home);
        ShareActivity share = AppHost.next(home, ShareActivity.class);
        assertTrue(share.posterView.isShown());
        assertEquals("分享给好友", ((TextView) share.findViewById(R.id.tvTitle)).getText().toString());
        AppHost.click(share.findViewById(R.id.llWechatMoments));
        assertEquals("暂未检测到可分享的应用", AppHost.lastToast());
        // With no app to share to, only the toast appears and no activity is started.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
