/*
 * Exercises the gift dialog and the flower presenter in a live chat room against a backend that is
 * started fresh for each test, and checks the integral, the server's counts, toasts and the room's
 * views. The Gifts helper links the dialog and the presenter. Its integral callback loads the gift
 * list into the dialog. The dialog's send listener calls giftSend. sendSuccess then asks for the
 * integral again. Answers arrive off the main thread, so the tests poll fields that the callbacks
 * set, through AppHost.waitFor.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.GiftAttachment;
import com.netease.nim.uikit.chatroom.activity.ChatRoomJobsTest;
import com.netease.nim.uikit.chatroom.activity.ChatRoomNewActivity;
import com.netease.nim.uikit.chatroom.element.FlowerAttachment;
import com.netease.nim.uikit.chatroom.play.presenter.SendFlowerPresenter;
import com.netease.nim.uikit.chatroom.play.view.SendFlowerView;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveGiftList;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveIntegralItem;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.fragment.course.LiveCourseJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Gifts (the gift dialog, LiveGiftPresenter) and flowers (SendFlowerPresenter) in the live room. */
@RunWith(RobolectricTestRunner.class)
public class GiftsJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // Room 90001 is the room that the gift message below is addressed to and the room whose
        // pushing flag the flower test clears.
        NimCloud.get().createChatRoom("90001", "tea3001");
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
        // The chat cloud is reset after the backend stops, so this room and its messages never
        // reach the next test.
        NimCloud.reset();
    }

    /** The gift dialog fed by the gift presenter, as the room's gift button would do it. */
    static class Gifts implements LiveGiftiView {
        final SendGiftDialog dialog;
        final LiveGiftPresenter presenter;
        /**
         * Written only by sendSuccess as giftId, then "x", then the count, for example g02x1. It
         * stays null until a send is accepted, which is the condition the test polls.
         */
        String sent;
        /**
         * Boxed so that null means no refusal has come yet. Once the presenter reports a lack, it
         * holds the isMoneyLack flag.
         */
        Boolean lack;

        /**
         * attachView runs before giftIntegral(true) because that request answers through this
         * view. The dialog is already showing when the integral and the list arrive. Every send
         * gets a fresh UUID and this room's class id.
         */
        Gifts(ChatRoomNewActivity room) {
            dialog = new SendGiftDialog(room, false);
            presenter = new LiveGiftPresenter(room);
            presenter.attachView(this);
            dialog.setOnItemDialogClickListener((id, num, isDoubleHit) -> presenter.giftSend(id, room.roomId, String.valueOf(num),
                    UUID.randomUUID().toString(), 1, isDoubleHit, true, room.interRoom.getClassId()));
            dialog.show();
            // Passing true makes getIntegral chain into giftList, so the list is loaded with the
            // integral just read.
            presenter.giftIntegral(true);
        }

        /**
         * mClick decides between the two uses. true is the first load and fetches the gift list
         * for the integral. false only refreshes the score on the dialog, as after a send.
         */
        public void getIntegral(long integral, boolean mClick) {
            if (mClick) {
                presenter.giftList(integral);
            } else {
                dialog.setIntegral(integral);
            }
        }

        public void getLiveGiftSuccess(List<LiveGiftList.ListBeanX> giftListBean, long integral) {
            dialog.setListBeanXList(giftListBean, integral);
        }

        public void getLiveGiftFailed(String code, String msg) {
        }

        public void getErrorIntegralLack(boolean isMoneyLack) {
            lack = isMoneyLack;
            // The send button is enabled again after a refusal, so the same dialog can send once
            // more.
            dialog.setSendEnabled();
        }

        public void sendSuccess(String giftId, String giftNum, boolean doubleHit, boolean isFirst) {
            sent = giftId + "x" + giftNum;
            // After a send, only the score is refreshed (mClick is false) and the gift list is not
            // reloaded. This is how the reopened dialog comes to show 195.
            presenter.giftIntegral(false);
        }

        public void getLiveIntegralSuccess(List<LiveIntegralItem> data, boolean isFirstLiveLearnTask, boolean isFirstCourseTask, int integralCount) {
        }

        public void integralReceiveSuccess(LiveIntegralItem mLiveIntegralItem) {
        }

        public void integralCompleteSuccess() {
        }

        public void everyDaySignSuccess() {
        }

        /** Picks the gift at index on the first page, then the count from the dialog's count list (one if none), and sends them. */
        void send(int index, String count) {
            // The first child of vpGift is taken to be the GridView of the first page, so index
            // counts within that page only.
            GridView grid = (GridView) ((ViewGroup) dialog.vpGift).getChildAt(0);
            // A fresh item view from the adapter is clicked, with the index as both the position
            // and the id, just as a tap on that cell would report it.
            grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
            if (count != null) {
                AppHost.click(dialog.llSelectCount);
                LiveCourseJobsTest.tapRow(dialog.rlCountList, count);
            }
            // With count null, no count is picked and the dialog's current count is sent.
            AppHost.click(dialog.tvGiftSend);
        }
    }

    @Test
    public void aGiftIsPaidWithIntegralAndShownInTheRoom() throws Exception {
        // The student in class one is 101, whose integral the server is asked about below.
        ChatRoomNewActivity room = ChatRoomJobsTest.enterClassOne();
        Gifts gifts = new Gifts(room);
        AppHost.waitFor("the gifts", () -> gifts.dialog.mListBeanXList != null);
        assertEquals("200", gifts.dialog.tvScore.getText().toString());
        assertNotNull(LiveCourseJobsTest.findText(gifts.dialog.vpGift, "点赞"));
        gifts.send(1, null);
        AppHost.waitFor("the gift sent", () -> gifts.sent != null);
        // The item at index 1 is gift g02, sent once. The integral goes from 200 to 195, so one
        // g02 costs 5.
        assertEquals("g02x1", gifts.sent);
        assertEquals(195, AppHost.server.state().live.integralOf("101"));
        // the server tells the room; the room's gift layout shows it
        Map<String, Object> sent = AppHost.server.state().live.giftsSent().get(0);
        JSONObject message = new JSONObject();
        message.put("msgType", "613");
        message.put("classRoomFlag", "1");
        message.put("msg", JSON.toJSON(sent));
        NimCloud.get().sendAs("sys_gift", ChatRoomMessageBuilder.createChatRoomCustomMessage("90001", new GiftAttachment<>(message.toJSONString())));
        AppHost.waitFor("the gift banner", () -> LiveCourseJobsTest.findText(room.firstFragment.rewardLayout, "送出 点赞") != null);
        // a gift beyond the integral left is refused
        gifts.dialog.show();
        AppHost.waitFor("the new integral", () -> "195".equals(gifts.dialog.tvScore.getText().toString()));
        // 66 of the same gift would cost 66 × 5 = 330, more than the 195 left, so the presenter
        // reports the lack and the server's integral does not change.
        gifts.send(1, "66");
        AppHost.waitFor("the refusal", () -> gifts.lack != null);
        assertTrue(gifts.lack);
        assertEquals("积分不足", AppHost.lastToast());
        assertEquals(195, AppHost.server.state().live.integralOf("101"));
    }

    @Test
    public void flowersAreCountedUpToTheClassesLimitAndNeedTheTeacher() throws Exception {
        ChatRoomNewActivity room = ChatRoomJobsTest.enterClassOne();
        // An array, so that the listener lambda can increase the count.
        int[] thanked = new int[1];
        SendFlowerPresenter presenter = new SendFlowerPresenter(room);
        // a flower the server took is told to the room, as the room's flower button would do it
        presenter.attachView((SendFlowerView) () -> {
            thanked[0]++;
            room.firstFragment.sendMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(room.roomId,
                    new FlowerAttachment("{\"msgType\":\"100\",\"accid\":\"stu101\",\"classRoomFlag\":\"1\"}")), false);
        });
        for (int i = 1; i <= 3; i++) {
            presenter.sendFlower(room.roomId, "3001", "1");
            // i is not effectively final, so it is copied for the lambda.
            int n = i;
            // Each flower is waited for before the next is sent, so the count goes up one at a
            // time and no two requests overlap.
            AppHost.waitFor("flower " + i, () -> thanked[0] == n);
        }
        AppHost.waitFor("the flower in the chat", () -> ChatRoomJobsTest.listShows(room, "你送了老师一朵鲜花"));
        // the class's limit is reached; once the teacher stops pushing, a flower is refused with his absence
        presenter.sendFlower(room.roomId, "3001", "1");
        // The server's stream state for the room is changed directly. The next flower then meets a
        // room whose teacher is not pushing.
        AppHost.server.state().stream.room("90001").pushing = false;
        presenter.sendFlower(room.roomId, "3001", "1");
        AppHost.waitFor("the teacher's absence", () -> "老师不在教室".equals(AppHost.lastToast()));
        assertEquals(3, thanked[0]);
        assertEquals(3, AppHost.server.state().live.flowersSent("101", "90001"));
    }
}
