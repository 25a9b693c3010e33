/*
 * Enters a live class room as a logged-in student and checks its chat list, notice, settings
 * filter, quiz presenter, mute and kick-out handling, and its send rules. setUp creates room 90001
 * in NimCloud with tea3001 as its teacher. The static helpers enter the room, type and send a
 * text, and look for a text in the message list. The private chat test also uses enterClassOne.
 */
package com.netease.nim.uikit.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.element.AnnouncementAttachment;
import com.netease.nim.uikit.chatroom.play.api.module.LiveRoomTabInfo;
import com.netease.nim.uikit.chatroom.play.api.module.LivingTiMiItemBean;
import com.netease.nim.uikit.chatroom.play.presenter.LivingTiMuPresenter;
import com.netease.nim.uikit.chatroom.play.view.LivingKeTangLianXiView;
import com.netease.nim.uikit.chatroom.widget.LiveNewNoticeDialog;
import com.netease.nim.uikit.chatroom.widget.LiveSetDialog;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.fragment.course.LiveCourseJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** In the live class room (its chat, notice, settings, quiz and the rules of its chat). */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        NimCloud.get().createChatRoom("90001", "tea3001");
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
        NimCloud.reset();
    }

    public static ChatRoomNewActivity enterClassOne() throws Exception {
        ChatRoomNewActivity room = LiveCourseJobsTest.enterClass(AppHost.loginHome("13800000001"), "三年级数学·分数的初步认识");
        // The room counts as entered once it reports a successful join and the chat fragment has
        // built its message list panel, which send and listShows both need.
        AppHost.waitFor("the chat room entered", () -> room.interRoom.isSuccessInter() && room.firstFragment.messageListPanel != null);
        return room;
    }

    public static void send(ChatRoomNewActivity room, String text) {
        // Types into the chat fragment's input and taps its send button; nothing waits afterwards,
        // so callers wait for the result themselves.
        View page = room.firstFragment.getView();
        ((EditText) page.findViewById(R.id.editTextMessage)).setText(text);
        AppHost.click(page.findViewById(R.id.buttonSendMessage));
    }

    public static boolean listShows(ChatRoomNewActivity room, String text) {
        View list = room.firstFragment.messageListPanel.messageListView;
        // Measures and lays out the list at 1080 by 1920 so the RecyclerView binds its visible
        // rows before findText searches them; without a layout pass the list has no child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return LiveCourseJobsTest.findText(list, text) != null;
    }

    @Test
    public void inTheRoomTheChatNoticeAndSettingsWork() throws Exception {
        ChatRoomNewActivity room = enterClassOne();
        // the notice tab shows the room's notice from the server
        AppHost.waitFor("the notice", () -> room.mRoomFixedFragment != null && room.mRoomFixedFragment.tvNotification != null
                && "上课前请准备好纸和笔".equals(room.mRoomFixedFragment.tvNotification.getText().toString()));
        // a text sent shows in the list and is stored in the room
        send(room, "老师好");
        AppHost.waitFor("my message", () -> listShows(room, "老师好"));
        List<String> stored = new ArrayList<>();
        // Queries the room's stored history with QUERY_OLD, up to 10 messages starting from time
        // 0, and collects them as account:content pairs.
        NimCloud.get().roomHistory("90001", 0, 10, QueryDirectionEnum.QUERY_OLD).setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
            @Override
            public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                for (ChatRoomMessage m : result) {
                    stored.add(m.getFromAccount() + ":" + m.getContent());
                }
            }
        });
        // stu101 is the account the logged-in student sends as.
        AppHost.waitFor("the room's history", () -> stored.contains("stu101:老师好"));
        // the teacher's reaches the list
        NimCloud.get().sendAs("tea3001", ChatRoomMessageBuilder.createChatRoomTextMessage("90001", "同学们好"));
        AppHost.waitFor("the teacher's message", () -> listShows(room, "同学们好"));
        // the teacher changes the notice: the notice tab and the notice dialog show the new one
        NimCloud.get().sendAs("tea3001", ChatRoomMessageBuilder.createChatRoomCustomMessage("90001",
                new AnnouncementAttachment("{\"msgType\":\"107\",\"text\":\"下课后完成练习单\",\"url\":\"\"}")));
        // The custom message with msgType 107 carries the new notice text, which replaces the text
        // shown in the notice tab.
        AppHost.waitFor("the new notice", () -> "下课后完成练习单".equals(room.mRoomFixedFragment.tvNotification.getText().toString()));
        // Opens the notice dialog for the current orientation; it is then checked as the latest
        // dialog shown.
        room.mChatRoomTopSet.showNotice(room.mIsCurPortrait);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveNewNoticeDialog);
        assertEquals("下课后完成练习单", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // the settings dialog opens; "teacher only" leaves the teacher's messages alone in the list
        AppHost.click(room.mChatRoomTopSet.mIvLiveSet);
        LiveSetDialog settings = (LiveSetDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // After teacher-only is chosen the list is checked at once, with no wait, so the filter is
        // expected to apply as soon as it is tapped.
        AppHost.click(settings.findViewById(R.id.ll_sb_look_teacher));
        assertTrue(listShows(room, "同学们好"));
        assertFalse(listShows(room, "老师好"));
    }

    /** What the room's quiz presenter hands a view (the room's own callbacks for it are empty). */
    static class Quiz implements LivingKeTangLianXiView {
        /**
         * Set by getLivingIngTiMuSuccess; the test clears it to wait for the next question.
         */
        LivingTiMiItemBean question;
        /**
         * Holds questionId=answer once a submission succeeds.
         */
        String answered;
        List<LivingTiMiItemBean> history;

        /**
         * Left empty, like the failure callbacks, so a failure shows only as a wait that runs out.
         */
        public void checkHasTiMus(String shareId, String display, List<String> options, List<String> answers, List<LiveRoomTabInfo.ListBean> tabList, boolean hasData) {
        }

        public void getLivingIngTiMuSuccess(LivingTiMiItemBean bean) {
            question = bean;
        }

        public void getLivingIngTiMuFail(String code, String msg) {
        }

        public void submitAnswerSuccess(String questionId, int answer) {
            answered = questionId + "=" + answer;
        }

        public void submitAnswerFail(String code, String msg) {
        }

        public void getLivingHistoryTiMusSuccess(List<LivingTiMiItemBean> list) {
            history = list;
        }

        public void getLivingHistoryTiMusFailed(String code, String msg) {
        }
    }

    @Test
    public void theQuizGivesTheCurrentQuestionAndTheServersVerdict() throws Exception {
        ChatRoomNewActivity room = enterClassOne();
        LivingTiMuPresenter presenter = room.mChatRoomPresenterManager.mLivingTiMuPresenter;
        Quiz quiz = new Quiz();
        // The room's own presenter is attached to this view, so its results come here.
        presenter.attachView(quiz);
        String chapter = room.interRoom.getChapterId();
        // The chapter id from the joined room selects which class's questions the server returns.
        presenter.getLivingIngTiMu(chapter);
        AppHost.waitFor("the question", () -> quiz.question != null);
        assertEquals("把一块饼平均分成4份，每份是它的几分之几？", quiz.question.getContent());
        // The countdown is expected as the string 60, and the question comes with three options.
        assertEquals("60", quiz.question.getCountDown());
        assertEquals(3, quiz.question.getOptionList().size());
        // Submits answer 1 for the current question, which the fake server records as 1 under
        // student 101 and question q7001a.
        presenter.submitAnswer(chapter, quiz.question.getQuestionId(), 1);
        AppHost.waitFor("the answer taken", () -> quiz.answered != null);
        assertEquals("1", AppHost.server.state().live.answerOf("101", "q7001a"));
        presenter.getLivingHistoryTiMus(chapter);
        AppHost.waitFor("the verdict", () -> quiz.history != null);
        // The standard answer is 2, so the submitted 1 is wrong and isShowSuc is expected to be
        // false.
        assertEquals("2", quiz.history.get(0).getStandardAnswer());
        assertFalse(quiz.history.get(0).isShowSuc());
        // the next question is the one not answered yet
        quiz.question = null;
        presenter.getLivingIngTiMu(chapter);
        AppHost.waitFor("the next question", () -> quiz.question != null);
        // With q7001a answered, the server's current question is q7001b.
        assertEquals("q7001b", quiz.question.getQuestionId());
    }

    @Test
    public void aMutedRoomTakesTheInputAwayAndAStudentPutOutLeaves() throws Exception {
        ChatRoomNewActivity room = enterClassOne();
        View input = room.firstFragment.getView().findViewById(R.id.editTextMessage);
        NimCloud.get().muteChatRoom("90001", "tea3001", true);
        // Muting the whole room is expected to swap the input for a tip that reads 全体禁言中.
        AppHost.waitFor("the mute", () -> room.firstFragment.inputPanel.inputTipView.isShown());
        assertEquals("全体禁言中", room.firstFragment.inputPanel.inputTipView.getText().toString());
        assertFalse(input.isShown());
        NimCloud.get().muteChatRoom("90001", "tea3001", false);
        // Unmuting brings back the same input view, which is why it was looked up once before the
        // mute.
        AppHost.waitFor("the mute lifted", () -> input.isShown());
        send(room, "可以说话了");
        AppHost.waitFor("my message", () -> listShows(room, "可以说话了"));
        // the same account entered from another phone: this one is put out of the room
        NimCloud.get().kickOutOfChatRoom("90001", "stu101", ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN);
        // A conflict-login kick must finish the room activity and toast the account-security
        // message.
        AppHost.waitFor("the room closed", room::isFinishing);
        assertEquals("您的账号在其他客户端登录，请注意账号安全", AppHost.lastToast());
    }

    @Test
    public void theRoomsFilterHoldsBackTextsTooFastOrSensitive() throws Exception {
        // Registers 笨蛋 as a filtered word at level 2 before the room is entered.
        NimCloud.get().addAntiSpamWord("笨蛋", 2);
        ChatRoomNewActivity room = enterClassOne();
        send(room, "老师好");
        AppHost.waitFor("my message", () -> listShows(room, "老师好"));
        send(room, "我懂了");
        // A second text within 3 seconds is refused with a toast and never sent.
        assertEquals("两次发消息时间间隔不得少于3秒哦", AppHost.lastToast());
        // Waits out the 3-second gap, so that the next refusal can only come from the sensitive
        // word.
        Thread.sleep(3000);
        send(room, "你是笨蛋");
        assertEquals("发送内容有敏感字哦!", AppHost.lastToast());
        // Neither refused text may appear in the list.
        assertFalse(listShows(room, "我懂了") || listShows(room, "笨蛋"));
    }
}
