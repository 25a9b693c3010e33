/*
 * Exercises chatting through the real screens while NimCloud holds both sides of the conversation.
 * Helpers post messages as the tutor and read the tutor's history back. They also walk from home
 * through the service tab and the conversation list into the chat room. texts flattens every shown
 * TextView under a view into bracketed strings, so most checks are regex or substring matches that
 * waitFor polls until the asynchronous UI catches up. setUp starts the backend and logs in before
 * each test, and tearDown stops it and resets NimCloud so that no messages carry over between
 * tests.
 */
package com.tz.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selmetia.imlib.api.IMApiKt;
import com.selmetia.imlib.model.message.CustomAttachment;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.service.IMChatListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Chat with the tutor, from the service tab's conversation list, and the message rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * All tutor messages are addressed to ME, so ME has to be the account that the login in setUp
     * yields.
     */
    private static final String TUTOR = "tea2001";
    private static final String ME = "stu101";

    /**
     * Set in setUp; chatList and the unread-count test start from this screen.
     */
    private HomeActivity home;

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

    @Test
    public void chatWithTheTutor() throws Exception {
        tutorSays("你好，我是王老师");
        IMChatListActivity list = chatList();
        RecyclerView rows = list.findViewById(R.id.rcy_chat);
        // A row reads as unread count, hh:mm time, nickname and last message; the trailing .*
        // allows further texts after them.
        assertTrue(texts(rows).matches("\\[1]\\[\\d\\d:\\d\\d]\\[王老师]\\[你好，我是王老师].*"));
        ActivityController<ChatRoomActivity> room = openChat(list);
        ChatRoomActivity chat = room.get();
        RecyclerView msgs = chat.findViewById(R.id.chat_room_rcy);
        EditText input = chat.findViewById(R.id.chat_room_input_et);
        View send = chat.findViewById(R.id.buttonSendMessage);

        // blanks alone: no send button, and the keyboard's send does nothing
        input.setText(" \n ");
        assertFalse(send.isShown());
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Runs any queued main-looper work, so that a send triggered by the action would already
        // have happened before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cloud().size());

        // a text, unread and then read by the tutor
        input.setText("老师好，这道题怎么做？");
        AppHost.click(send);
        AppHost.waitFor("the text", () -> texts(msgs).contains("[未读][老师好，这道题怎么做？]"));
        assertEquals("", input.getText().toString());
        // A read receipt from the tutor; the two seconds of looper time let delayed UI updates run
        // before the read mark is polled.
        NimCloud.get().sendReceiptAs(TUTOR, ME, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.waitFor("read", () -> texts(msgs).contains("[已读][老师好，这道题怎么做？]"));

        // an image from the picker
        AppHost.click(chat.findViewById(R.id.chat_room_add));
        AppHost.click(chat.findViewById(R.id.iv_select_img));
        AppHost.waitFor("the picker", () -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The picker itself never runs; its static result listener receives a fabricated 120×80
        // pick, and the width in the sent attachment is checked against that 120.
        PictureSelectionConfig.listener.onResult(picked(chat, 120, 80));
        AppHost.waitFor("the image", () -> last(MsgTypeEnum.image) != null && shown(msgs, R.id.item_chat_room_image_msg_iv));
        assertEquals(120, ((ImageAttachment) last(MsgTypeEnum.image).getAttachment()).getWidth());

        // a voice message, held for three seconds
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.click(chat.findViewById(R.id.chat_room_audio));
        View record = chat.findViewById(R.id.chat_room_input_audio);
        // The events are built by hand with event times of 0 and 3000 ms to match the three
        // seconds of looper time advanced between them, so the voice message should last 3 seconds
        // and show as 3".
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(chat.findViewById(R.id.layoutPlayAudio).isShown());
        // Written into the recorder's output file while recording is in progress, so the message
        // has a non-empty clip to send.
        speak(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x1F, (byte) 0xFC});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.waitFor("the voice", () -> last(MsgTypeEnum.audio) != null && texts(msgs).contains("[3\"]"));
        // The attachment's duration is in milliseconds, so dividing by 1000 gives whole seconds.
        assertEquals(3, ((AudioAttachment) last(MsgTypeEnum.audio).getAttachment()).getDuration() / 1000);

        // the text is revoked
        row(msgs, "这道题").findViewById(R.id.item_chat_room_tv).performLongClick();
        AppHost.click(latestPopup().getContentView().findViewById(R.id.tv_recall));
        AppHost.waitFor("revoked", () -> texts(msgs).contains("[你撤回了一条消息]"));
        assertFalse(texts(msgs).contains("这道题"));
        // Three remain (greeting, image and voice), which shows that the revoked text is also gone
        // from the tutor's history.
        assertEquals(3, cloud().size());

        // back in the list: the tutor's answer, unread
        leave(room);
        tutorSays("收到，稍等");
        AppHost.waitFor("the answer", () -> texts(rows).matches("\\[1]\\[\\d\\d:\\d\\d]\\[王老师]\\[收到，稍等].*"));
    }

    @Test
    public void theTutorsMessagesShowByTheirKind() throws Exception {
        tutorSays("先看这张图");
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        NimCloud.get().sendAs(TUTOR, MessageBuilder.createImageMessage(ME, SessionTypeEnum.P2P, png(new File(cache, "t.png"), 60, 90), "t.png"));
        File voice = new File(cache, "t.aac");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        NimCloud.get().sendAs(TUTOR, MessageBuilder.createAudioMessage(ME, SessionTypeEnum.P2P, voice, 5000));
        tutorSends("{\"msgType\":705,\"message\":\"邀请你通话\"}");
        ChatRoomActivity chat = openChat(chatList()).get();
        RecyclerView msgs = chat.findViewById(R.id.chat_room_rcy);
        AppHost.waitFor("the messages", () -> texts(msgs).contains("先看这张图"));
        // on the tutor's side, without read marks; the call invitation is not shown
        assertTrue(texts(msgs).matches("\\[5\"]\\[\\d\\d:\\d\\d]\\[先看这张图]"));
        assertTrue(shown(msgs, R.id.item_chat_room_image_msg_iv));
        // the tutor finishes the service: a notice, and the input closes
        tutorSends("{\"msgType\":704,\"message\":\"本次服务已完成\",\"extend\":\"{\\\"serviceStatus\\\":4}\"}");
        AppHost.waitFor("the notice", () -> texts(msgs).startsWith("[本次服务已完成]"));
        assertFalse(chat.findViewById(R.id.chat_input).isShown());
        assertEquals("服务已完成", ((TextView) chat.findViewById(R.id.btn_ask)).getText().toString());
    }

    @Test
    public void aFailedImageIsSentAgainByATap() throws Exception {
        tutorSays("发张图给我看看");
        ChatRoomActivity chat = openChat(chatList()).get();
        RecyclerView msgs = chat.findViewById(R.id.chat_room_rcy);
        List<LocalMedia> picked = picked(chat, 90, 90);
        // The picker's copy is read and deleted so that the first send fails, then written back
        // before the failure mark is tapped, so that the resend finds the file.
        File copy = new File(picked.get(0).getAndroidQToPath());
        byte[] bytes = Files.readAllBytes(copy.toPath());
        copy.delete();
        AppHost.click(chat.findViewById(R.id.chat_room_add));
        AppHost.click(chat.findViewById(R.id.iv_select_img));
        AppHost.waitFor("the picker", () -> PictureSelectionConfig.listener != null);
        PictureSelectionConfig.listener.onResult(picked);
        AppHost.waitFor("the failure mark", () -> failMark(msgs) != null);
        // Nothing reached the tutor while the file was missing.
        assertEquals(null, last(MsgTypeEnum.image));
        Files.write(copy.toPath(), bytes);
        AppHost.click(failMark(msgs));
        AppHost.waitFor("sent again", () -> last(MsgTypeEnum.image) != null && failMark(msgs) == null);
    }

    @Test
    public void aRevokedMessageStaysRevoked() throws Exception {
        tutorSays("作业第3题答案是12");
        IMChatListActivity list = chatList();
        ActivityController<ChatRoomActivity> room = openChat(list);
        RecyclerView msgs = room.get().findViewById(R.id.chat_room_rcy);
        AppHost.waitFor("the message", () -> texts(msgs).contains("答案是12"));
        // The tutor's only message so far is the one that gets revoked.
        NimCloud.get().revokeAs(TUTOR, cloud().get(0).getUuid());
        AppHost.waitFor("revoked", () -> texts(msgs).matches("\\[对方撤回了一条消息]\\[\\d\\d:\\d\\d]"));
        leave(room);
        AppHost.waitFor("the list", () -> texts(list.findViewById(R.id.rcy_chat)).contains("[王老师][对方撤回了一条消息]"));
        RecyclerView again = openChat(list).get().findViewById(R.id.chat_room_rcy);
        AppHost.waitFor("reopened", () -> texts(again).contains("撤回了一条消息"));
        assertFalse(texts(again).contains("答案是12"));
    }

    @Test
    public void unreadCountsShowUntilTheChatIsOpened() throws Exception {
        tutorSays("在吗");
        tutorSays("明天上课");
        IMChatListActivity list = chatList();
        TextView serviceTabCount = home.serviceFragment.tvMsgCount;
        // Two unread texts show on the service tab's count before the list is opened.
        assertEquals("2", serviceTabCount.getText().toString());
        RecyclerView rows = list.findViewById(R.id.rcy_chat);
        assertTrue(texts(rows).startsWith("[2]"));
        leave(openChat(list));
        AppHost.waitFor("read", () -> !texts(rows).startsWith("[2]"));
        assertFalse(serviceTabCount.isShown());
        // All earlier messages were read, so these make exactly 100 unread, which is above 99;
        // both the row and the tab's max-count view then show 99+.
        for (int i = 1; i <= 100; i++) {
            tutorSays("第" + i + "条");
        }
        AppHost.waitFor("99+", () -> texts(rows).startsWith("[99+]"));
        assertEquals("99+", home.serviceFragment.tvMsgMaxCount.getText().toString());
    }

    /** From home through the service tab to the conversation list, once it lists the tutor. */
    private IMChatListActivity chatList() {
        // The method returns only once the list holds exactly one row that names the tutor; a
        // second conversation would make the wait time out.
        AppHost.click(home.findViewById(R.id.tab_service));
        AppHost.click(home.findViewById(R.id.icon_msg));
        IMChatListActivity list = AppHost.next(home, IMChatListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcy_chat);
        AppHost.waitFor("the conversation", () -> rows.getChildCount() == 1 && texts(rows).contains("王老师"));
        return list;
    }

    /** Taps the conversation; the chat screen is started as Android starts it, so it can be left again. */
    private static ActivityController<ChatRoomActivity> openChat(IMChatListActivity list) {
        RecyclerView rows = list.findViewById(R.id.rcy_chat);
        AppHost.click(rows.getChildAt(0).findViewById(R.id.content));
        // The intent the list started is passed to buildActivity, and setup runs the lifecycle up
        // to resume, which gives leave a controller it can pause, stop and destroy later.
        return Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** The back arrow, and Android ending the screen. */
    private static void leave(ActivityController<ChatRoomActivity> room) {
        AppHost.click(room.get().findViewById(R.id.chat_room_app_bar_back));
        // The back arrow has to finish the screen; the controller then runs pause, stop and
        // destroy so that the list screen sees the chat as closed.
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
    }

    /** A custom message of the tutor's app (its attachment is this JSON). */
    private static void tutorSends(String json) {
        // The content string is empty; what the app reads is the attachment JSON.
        NimCloud.get().sendAs(TUTOR, MessageBuilder.createCustomMessage(ME, SessionTypeEnum.P2P, "",
                new CustomAttachment(json), new CustomMessageConfig()));
    }

    private static void tutorSays(String text) {
        NimCloud.get().sendAs(TUTOR, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, text));
    }

    /** The tutor's copy of the conversation, oldest first. */
    private static List<IMMessage> cloud() {
        // The tutor's side of the session is returned, and it includes the student's messages.
        return NimCloud.get().history(TUTOR, ME, SessionTypeEnum.P2P);
    }

    /**
     * Returns the newest message of the type by reversing the history and taking the first match;
     * returns null when there is none.
     */
    private static IMMessage last(MsgTypeEnum type) {
        List<IMMessage> list = cloud();
        Collections.reverse(list);
        for (IMMessage m : list) {
            if (m.getMsgType() == type) {
                return m;
            }
        }
        return null;
    }

    private static File png(File file, int width, int height) throws Exception {
        // Writes a black RGB image of the given size; only its dimensions matter to the checks.
        ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** What the picker hands back for a photo of the gallery (on Android 10+ copied into the app's own files). */
    private static List<LocalMedia> picked(Activity chat, int width, int height) throws Exception {
        // Width, height and length come from this real file, and setAndroidQToPath points the
        // media at it; aFailedImageIsSentAgainByATap deletes this file and restores it.
        File copy = png(new File(chat.getExternalFilesDir("Pictures"), "IMG_20240301_101010.png"), width, height);
        LocalMedia media = LocalMedia.parseLocalMedia(31, "content://media/external/images/media/31",
                "/storage/emulated/0/DCIM/Camera/IMG_20240301_101010.png", copy.getName(), "Camera", 0, 1,
                "image/png", width, height, copy.length(), 7, 1709259010);
        media.setAndroidQToPath(copy.getPath());
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return list;
    }

    /** What the microphone records: MediaRecorder under Robolectric writes nothing, so the clip goes into its output file. */
    private static void speak(byte[] audio) throws Exception {
        // Reads the private recorder field of the app's AudioRecorder; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field field = AudioRecorder.class.getDeclaredField("recorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(IMApiKt.getAudioRecorder());
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), audio);
    }

    /** The status mark of a sent row that offers to send it again. */
    private static View failMark(RecyclerView msgs) {
        for (int i = 0; i < msgs.getChildCount(); i++) {
            View mark = msgs.getChildAt(i).findViewById(R.id.item_base_msg_status);
            // Only a shown mark that has a click listener counts, so a status icon that is merely
            // displayed is passed over.
            if (mark != null && mark.isShown() && mark.hasOnClickListeners()) {
                return mark;
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        // The long-press menu is taken to be the most recent popup the application shadow has
        // recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message includes every row's text, so a failed lookup shows what the list held.
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    private static boolean shown(View v, int id) {
        // Depth-first search for any shown view with this id; isShown also requires every ancestor
        // to be visible.
        if (v.getId() == id && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shown(((ViewGroup) v).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts shown under a view, each in brackets. */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Hidden and empty TextViews add nothing; children are visited in child order and depth
        // first, which fixes the bracket order the regexes rely on.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            b.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
