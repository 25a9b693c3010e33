/*
 * Checks the live room's private chat. From inside room 90001 the student opens IMDialogActivity
 * with two teachers' profiles, sees which of them are online, opens a P2P chat with one and
 * exchanges a message both ways. setUp puts both teachers in NimCloud, but only tea3001 enters the
 * room, which is what makes one of two online.
 */
package com.netease.nim.uikit.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.module.ImRoomTeacherInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.fragment.course.LiveCourseJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live room's private chat (online teachers, then a P2P chat with one). */
@RunWith(RobolectricTestRunner.class)
public class IMDialogJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        NimCloud.get().createChatRoom("90001", "tea3001");
        NimCloud.get().putUser("tea3001", "王老师", null);
        NimCloud.get().putUser("bzr3001", "李老师", null);
        NimCloud.get().enterChatRoomAs("90001", "tea3001", "王老师", null, null);
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
        NimCloud.reset();
    }

    @Test
    public void thePrivateChatReachesTheTeacherAndShowsHisAnswer() throws Exception {
        ChatRoomNewActivity room = ChatRoomJobsTest.enterClassOne();
        List<NimUserInfo> teachers = new ArrayList<>();
        // The profiles are fetched through the client's UserService so that ImRoomTeacherInfo
        // receives NimUserInfo objects for both teachers.
        NIMClient.getService(UserService.class).fetchUserInfo(Arrays.asList("tea3001", "bzr3001"))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        teachers.addAll(result);
                    }
                });
        AppHost.waitFor("the teachers' profiles", () -> teachers.size() == 2);
        IMDialogActivity.start(room, room.roomId, "3001", "1", false, new ImRoomTeacherInfo(teachers));
        // The title is then expected to read 1/2 online, because tea3001 entered the room in setUp
        // and bzr3001 did not.
        IMDialogActivity dialog = AppHost.next(room, IMDialogActivity.class);
        // who is online: the teacher is in the room, the head teacher is not
        AppHost.waitFor("the online teachers", () -> "老师（1/2在线）".equals(dialog.sessionFragment.tvTitle.getText().toString()));
        RecyclerView people = dialog.sessionFragment.getView().findViewById(R.id.rv_people);
        // Tapping the teacher's row moves the pager to page 1, the chat page, which shows his
        // display name.
        LiveCourseJobsTest.tapRow(people, "王老师");
        assertEquals(1, dialog.mPager.getCurrentItem());
        assertEquals("王老师", dialog.messageFragment.nickName.getText().toString());
        // The chat fragment and its input panel exist only after the page change, so the test
        // waits before touching them.
        AppHost.waitFor("the chat", () -> dialog.messageFragment.curFragment != null && dialog.messageFragment.curFragment.inputPanel != null);
        View chat = dialog.messageFragment.curFragment.getView();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("老师，分数怎么比大小？");
        AppHost.click(chat.findViewById(R.id.buttonSendMessage));
        // This is read right after the click with no wait, so the send is expected to reach
        // NimCloud's P2P history at once, with the newest message last.
        List<IMMessage> received = NimCloud.get().history("tea3001", "stu101", SessionTypeEnum.P2P);
        assertEquals("老师，分数怎么比大小？", received.get(received.size() - 1).getContent());
        NimCloud.get().sendAs("tea3001", MessageBuilder.createTextMessage("stu101", SessionTypeEnum.P2P, "分母相同时比分子"));
        RecyclerView list = dialog.messageFragment.curFragment.messageListView;
        AppHost.waitFor("the teacher's answer", () -> {
            // The list is measured and laid out on each poll so that newly arrived rows are bound
            // before findText looks for them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return LiveCourseJobsTest.findText(list, "分母相同时比分子") != null;
        });
        // The student's own message must still be in the list alongside the reply.
        assertTrue(LiveCourseJobsTest.findText(list, "老师，分数怎么比大小？") != null);
    }
}
