/*
 * Opens each message detail screen from a logged-in HomeActivity with a JSON payload, as a stored
 * message would, and checks what the screen shows and where a tap leads. setUp starts the fake
 * backend and logs in. tearDown stops the backend and resets NimCloud so that no test sees another
 * test's teams or users. open runs a starter and then takes the launched activity from home.
 */
package com.netease.nim.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.ShowImageActivity;
import com.netease.nim.uikit.util.MediaManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The NIM UIKit's message screens: each opens with the message (or team) it is given and shows it. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensJobsTest {

    /**
     * Every detail screen here is started from this logged-in home screen.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        home = AppHost.loginHome("13800000001");
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
        NimCloud.reset();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void textAndLinkMessagesShowTheirText() {
        long saved = System.currentTimeMillis();
        // With the current time as the saved time, the time line is expected to start with the
        // saved-at prefix; the link screen below gets 0 and is expected to keep that line hidden.
        MsgTextDetailActivity.startActivity(home, "{\"content\":\"明天上午交练习单\"}", saved);
        MsgTextDetailActivity textScreen = AppHost.next(home, MsgTextDetailActivity.class);
        assertEquals("明天上午交练习单", text(textScreen, R.id.content));
        assertTrue(text(textScreen, R.id.tv_publish_time).startsWith("收藏于 "));
        // The link payload carries HTML, and only the anchor's text is expected on screen.
        MsgLinkDetailActivity.startActivity(home, "{\"content\":\"<a href=\\\"https://h5.school.example/book\\\">课后练习册</a>\"}", 0);
        MsgLinkDetailActivity link = AppHost.next(home, MsgLinkDetailActivity.class);
        assertEquals("课后练习册", text(link, R.id.content));
        assertFalse(link.findViewById(R.id.tv_publish_time).isShown());
    }

    @Test
    public void pictureMessagesOpenTheirPicture() throws Exception {
        String url = AppHost.server.baseUrl() + "/files/worksheet.png";
        MsgImgDetailActivity picture = open(() -> MsgImgDetailActivity.startActivity(home, "{\"url\":\"" + url + "\"}", 0), MsgImgDetailActivity.class);
        AppHost.click(picture.findViewById(R.id.img));
        // Tapping the picture should start ShowImageActivity with the same url as an extra; the
        // test reads that from the recorded next intent rather than from a running activity.
        Intent full = shadowOf(picture).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(url, full.getStringExtra("url"));
        MsgTzDetailActivity sticker = open(() -> MsgTzDetailActivity.startActivity(home, "{\"url\":\"" + url + "\"}", 0), MsgTzDetailActivity.class);
        assertEquals("详情", text(sticker, R.id.tv_title));
        assertEquals(url, sticker.imgUrl);
        // a picture message of the chat: its file when it is on the phone
        File file = new File(home.getCacheDir(), "answer.png");
        // Writes a real 40 by 30 PNG so that the image message points at a local file that exists.
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        WatchMessagePictureActivity.start(home, MessageBuilder.createImageMessage("tea3001", SessionTypeEnum.P2P, file, "answer.png"));
        WatchMessagePictureActivity watch = AppHost.next(home, WatchMessagePictureActivity.class);
        // For a local image message the screen receives the file's path, not a remote url, as its
        // url extra.
        assertEquals(file.getPath(), watch.getIntent().getStringExtra("url"));
    }

    @Test
    public void anAudioMessageShowsItsLengthAndPlays() {
        String url = AppHost.server.baseUrl() + "/files/read-aloud.wav";
        // Registers the url with ShadowMediaPlayer at 125000 ms so that the shadow player can take
        // it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 0));
        MsgAudioDetailActivity audio = open(() -> MsgAudioDetailActivity.startActivity(home, "{\"duration\":125000,\"url\":\"" + url + "\"}", 0), MsgAudioDetailActivity.class);
        // 125000 ms is 125 s, shown as 2 minutes and 5 seconds; the two leading spaces are part of
        // the expected text.
        assertEquals("  2'5\"", text(audio, R.id.message_item_audio_duration));
        // The first tap starts playback and the second stops it, as MediaManager.isPlaying shows.
        AppHost.click(audio.findViewById(R.id.voice_main_layout));
        assertTrue(MediaManager.isPlaying());
        AppHost.click(audio.findViewById(R.id.voice_main_layout));
        assertFalse(MediaManager.isPlaying());
    }

    @Test
    public void aVideoMessageShowsItsFrameAndLength() {
        MsgIVideoDetailActivity video = open(() -> MsgIVideoDetailActivity.startActivity(home,
                "{\"url\":\"https://res.media.example/v.mp4\",\"width\":1280,\"height\":720,\"duration\":45000}", 0), MsgIVideoDetailActivity.class);
        // 45000 ms shows as 45 seconds with no minute part.
        assertEquals("  45\"", text(video, R.id.video_duration));
        View frame = video.findViewById(R.id.img);
        // The frame keeps the payload's 1280 by 720 ratio, so height is width times 720 / 1280,
        // within 1 for integer rounding; a width of 640 gives 360.
        assertEquals(frame.getLayoutParams().width * 720 / 1280, frame.getLayoutParams().height, 1);
        assertTrue(video.findViewById(R.id.iv_play_icon).isShown());
    }

    @Test
    public void aFileMessageDownloadsItsFileThenOpensIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = AppHost.server.baseUrl() + "/files/lesson-notes.pdf";
        MsgFileDetailActivity file = open(() -> MsgFileDetailActivity.startActivity(home,
                "{\"displayName\":\"lesson-notes.pdf\",\"extension\":\"pdf\",\"url\":\"" + url + "\",\"size\":2048}"), MsgFileDetailActivity.class);
        assertEquals("lesson-notes.pdf", text(file, R.id.tv_file_name));
        // A size of 2048 bytes is expected as 2KB.
        assertEquals("2KB", text(file, R.id.tv_file_size));
        assertEquals("下载文件", text(file, R.id.tv_btn));
        AppHost.click(file.findViewById(R.id.tv_btn));
        // The button label changes from the download label to the open label once the file has
        // been fetched from the fake backend.
        AppHost.waitFor("the download", () -> "打开文件".equals(text(file, R.id.tv_btn)));
        assertEquals("下载成功", AppHost.lastToast());
        // filePath is where the screen saved the file, and a non-empty file shows that bytes were
        // written.
        assertTrue(new File(file.filePath).length() > 0);
    }

    @Test
    public void aTeachersCardOpensTheChatWithHim() {
        TeacherImInfoActivity card = open(() -> TeacherImInfoActivity.start(home, "tea3001", "王老师", "", 0), TeacherImInfoActivity.class);
        assertEquals("王老师", text(card, R.id.only_teacher_name));
        AppHost.click(card.findViewById(R.id.tv_chat_with_teacher));
        Intent chat = shadowOf(card).getNextStartedActivity();
        // The chat screen is compared by class-name string, so this checks only the intent and not
        // that such a class loads.
        assertEquals("com.tz.imkit.ChatRoomActivity", chat.getComponent().getClassName());
        assertEquals("tea3001", chat.getStringExtra("sessionId"));
    }

    @Test
    public void aGroupShowsItsMembersAndNotice() throws Exception {
        // Builds 25 accounts, stu200 to stu224; the next line puts stu101 in place of stu200.
        String[] members = new String[25];
        for (int i = 0; i < members.length; i++) {
            members[i] = "stu" + (200 + i);
        }
        members[0] = "stu101";
        // With the owner tea3001 the team has 26 people, the count the titles below wait for.
        NimCloud.get().createTeam("t3001", "三年级一班", "tea3001",
                "{\"content\":\"周五下午停课\",\"name\":\"王老师\",\"time\":\"09:30\"}", null, members);
        // the members' profiles, as the phone has them once it has seen the group (stu201 has none yet)
        List<String> accounts = new ArrayList<>(Arrays.asList(members));
        accounts.add("tea3001");
        for (String member : accounts) {
            if (!member.equals("stu201")) {
                // A display name is 学员 plus the digits after the three-letter prefix, so stu205
                // becomes 学员205 and tea3001 becomes 学员3001.
                NimCloud.get().putUser(member, "学员" + member.substring(3), null);
            }
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounts);
        ImGroupMembersActivity group = open(() -> ImGroupMembersActivity.start(home, "t3001"), ImGroupMembersActivity.class);
        AppHost.waitFor("the members", () -> "聊天消息(26)".equals(text(group, R.id.tv_title)));
        assertEquals("三年级一班", text(group, R.id.tv_team_name));
        assertEquals("周五下午停课", text(group, R.id.tv_notice_desc));
        // The grid shows 20 of the 26 members, and the full count appears on the all-members
        // screen opened below.
        assertEquals(20, group.mAdapter.getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.mAdapter.getCount(); i++) {
            // Each row is built straight from the adapter with no recycled view, so every position
            // is read even if the grid has not laid it out.
            names.add(((TextView) group.mAdapter.getView(i, null, group.bottomGridView).findViewById(R.id.mine_bottom_tv)).getText().toString());
        }
        // stu201 has no profile, so its row is expected to fall back to the bare account.
        assertTrue(names.contains("stu201"));
        AppHost.click(group.findViewById(R.id.more_group_layout));
        ImAllMembersActivity all = AppHost.next(group, ImAllMembersActivity.class);
        AppHost.waitFor("all members", () -> "群成员(26)".equals(text(all, R.id.tv_title)));
        AppHost.click(group.findViewById(R.id.notice_layout));
        QunNoticeActivity notice = AppHost.next(group, QunNoticeActivity.class);
        assertEquals("群公告", text(notice, R.id.tv_title));
        assertEquals("周五下午停课", text(notice, R.id.tv_content));
        assertEquals("王老师", text(notice, R.id.tv_nick));
    }

    <T extends Activity> T open(Runnable start, Class<T> type) {
        // start is expected to launch an activity of the given type from home, and AppHost.next
        // then hands that activity back.
        start.run();
        return AppHost.next(home, type);
    }
}
