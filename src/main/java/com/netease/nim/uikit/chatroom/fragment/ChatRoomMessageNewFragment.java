/*
 * Hosts the live room's chat. Once its views exist, it builds the message list and input panels
 * around a chat-room Container, registers for bus events and applies any state the room already
 * handed over. Room data arrives through init and the setters, each of which stores its value and
 * touches views only when they exist; applyState replays the stored values later. Incoming room
 * messages are observed only once both room and recall info are known. Outgoing messages are
 * checked against entry and mute state, tagged with the class's fields and sent. Bus events change
 * mute state, online counts and the notice, and gifts feed the banner layout and a queue of
 * big-gift animations.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.chatroom.activity.ChatRoomNewActivity;
import com.netease.nim.uikit.chatroom.element.AnnouncementOnlyForLocalAttachment;
import com.netease.nim.uikit.chatroom.module.ChatRoomMsgListPanel;
import com.netease.nim.uikit.chatroom.module.CourseBean;
import com.netease.nim.uikit.chatroom.module.EventConstant;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.netease.nim.uikit.chatroom.module.RecallInfo;
import com.netease.nim.uikit.chatroom.viewholder.ChatRoomMsgViewNewHolderBase;
import com.netease.nim.uikit.chatroom.widget.MessageEvent;
import com.netease.nim.uikit.chatroom.widget.gift.LiveGiftAdapter;
import com.netease.nim.uikit.chatroom.widget.gift.RewardLayout;
import com.netease.nim.uikit.chatroom.widget.gift.bean.SendGiftBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat tab of the live room: the room's messages (ChatRoomMsgListPanel, shown by the chat-room
 * view holders) with the gift banners over them, and the input (ChatRoomInputPanel) that sends to
 * the room. The room fills it in as it is entered (init, setRemainParams...), which may come before
 * or after the page's views exist: what arrives early is kept and applied when they do.
 */
public class ChatRoomMessageNewFragment extends BaseFragment implements ModuleProxy, ChatRoomMsgListPanel.OnGiftSendListener {

    /**
     * Argument keys written by getInstance and read back in onCreate.
     */
    public static final String ROOM_ID = "roomId";
    public static final String COURSE = "course";
    public static final String PUSH_MODE = "pushMode";
    /**
     * Code of a send refused because the user or the room is muted.
     */
    public static final int CODE_MUTED = 13004;

    public String roomId;
    public CourseBean mCourseBean;
    /**
     * The class is pushed by a teacher's stream ("2" live type).
     */
    public boolean pushMode;

    /**
     * Set by init and setRoomInfo. sendMessage refuses to send while it is null or reports no
     * successful entry.
     */
    public LiveRoomInfo mLiveRoomInfo;
    public RecallInfo mRecallInfo;
    public boolean isVip;
    public String pushTeacherId;
    /**
     * The whole room is muted.
     */
    public boolean isMute;
    /**
     * The user alone is muted.
     */
    public boolean mOneMuted;
    /**
     * These flags may be set before the views exist; applyState copies them onto the views once
     * they do.
     */
    public boolean ifErrorUi;
    public boolean isPortrait = true;
    public boolean messageVisible = true;
    public boolean giftHidden;
    /**
     * Whether incomingChatRoomMsg is registered right now, so registering or removing it never
     * runs twice in a row.
     */
    public boolean observing;

    public Container container;
    public ChatRoomMsgListPanel messageListPanel;
    public ChatRoomInputPanel inputPanel;
    public ChatRoomMsgListPanel.MessageLoader messageLoader;
    public View messageLayout;
    public TextView tvErrorTip;
    public TextView tvNewMessage;
    public RewardLayout rewardLayout;
    /**
     * Animations of big gifts waiting for the room's player (SvgaGiftManager takes them by setBigGift).
     */
    public final LinkedList<String> bigGifts = new LinkedList<>();
    /**
     * Unseen messages below the end of the list, summed by onBottomSend.
     */
    public int newMessageCount;

    /**
     * The values go into the arguments Bundle rather than only into fields, because arguments
     * survive the system recreating the fragment; onCreate reads them back.
     */
    public static ChatRoomMessageNewFragment getInstance(String roomId, CourseBean course, boolean pushMode) {
        Bundle args = new Bundle();
        args.putString(ROOM_ID, roomId);
        args.putSerializable(COURSE, course);
        args.putBoolean(PUSH_MODE, pushMode);
        ChatRoomMessageNewFragment fragment = new ChatRoomMessageNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getString(ROOM_ID);
            mCourseBean = (CourseBean) args.getSerializable(COURSE);
            pushMode = args.getBoolean(PUSH_MODE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_message_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageLayout = view.findViewById(R.id.message_layout);
        tvErrorTip = view.findViewById(R.id.tv_room_error);
        tvNewMessage = view.findViewById(R.id.tv_new_message);
        rewardLayout = view.findViewById(R.id.reward_layout);
        // The Container binds the panels to this room's id as a chat-room session and to this
        // fragment as the proxy that sends.
        container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);
        messageListPanel = new ChatRoomMsgListPanel(container, view);
        messageListPanel.setOnGiftSendListener(this);
        inputPanel = new ChatRoomInputPanel(container, view, new ArrayList<BaseAction>(), true);
        initGiftLayout();
        // Jumping to the end also resets the unseen-message count, which hides this label.
        tvNewMessage.setOnClickListener(v -> {
            messageListPanel.scrollToBottom();
            onBottomSend(0);
        });
        // Registered here and removed in onDestroyView, so bus events arrive only while the views
        // exist.
        EventBus.getDefault().register(this);
        applyState();
    }

    private void initGiftLayout() {
        rewardLayout.setGiftItemRes(R.layout.item_live_gift);
        rewardLayout.setGiftAdapter(new LiveGiftAdapter(getActivity()) {
        });
    }

    /**
     * Puts what the room handed over so far on the views.
     */
    private void applyState() {
        // Before onViewCreated nothing is drawn; the stored fields wait for the call made there.
        if (messageListPanel == null) {
            return;
        }
        tvErrorTip.setVisibility(ifErrorUi ? View.VISIBLE : View.GONE);
        messageLayout.setVisibility(messageVisible ? View.VISIBLE : View.INVISIBLE);
        rewardLayout.setVisibility(giftHidden ? View.GONE : View.VISIBLE);
        inputPanel.setPortraitUi(isPortrait);
        if (!TextUtils.isEmpty(pushTeacherId)) {
            messageListPanel.setPushTeacherId(pushTeacherId);
        }
        refreshInput();
        // Room data reaches the panels, and receiving starts, only when both LiveRoomInfo and
        // RecallInfo are present. With either missing, a later init repeats this step.
        if (mLiveRoomInfo != null && mRecallInfo != null) {
            messageListPanel.setInterRoom(mLiveRoomInfo);
            messageListPanel.setInfo(mRecallInfo, mLiveRoomInfo.getClassId());
            messageListPanel.setVip(isVip);
            inputPanel.setInfo(mRecallInfo, mLiveRoomInfo.getClassId(), mLiveRoomInfo.getPermission());
            inputPanel.setVip(isVip);
            registerObservers(true);
            // The loader is built and attached once, so repeated init calls keep the first one.
            if (messageLoader == null) {
                // The room's latest messages, then older ones as the list is pulled down.
                messageLoader = messageListPanel.new MessageLoader();
                messageListPanel.adapter.setOnFetchMoreListener(messageLoader);
            }
        }
    }

    /**
     * The room was entered (or entering failed and the player goes on alone): its filters, class and
     * the user's standing; messages are shown from now on.
     */
    public void init(String roomId, LiveRoomInfo interRoom, RecallInfo info, boolean isVip) {
        // Values are stored before they are applied, so a call that arrives before the views exist
        // is not lost.
        this.roomId = roomId;
        this.mLiveRoomInfo = interRoom;
        this.mRecallInfo = info;
        this.isVip = isVip;
        applyState();
        ChatRoomNewActivity activity = getRoomActivity();
        // Online counting goes through the activity, so it is skipped when the fragment is not in
        // a ChatRoomNewActivity or the room info is null.
        if (activity != null && interRoom != null) {
            // The class's own members are counted while a main course is live, the room's else.
            if (interRoom.isIfMainCourseLiving()) {
                activity.getClassRoomOnlineMemberCounts();
            } else {
                activity.initAnnoOnline();
            }
        }
    }

    /**
     * Whether the chat shows that the room could not be entered.
     */
    public void setIfErrorUi(boolean ifErrorUi) {
        this.ifErrorUi = ifErrorUi;
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(ifErrorUi ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The mute states the room was entered with: the whole room, the user alone.
     */
    public void setRemainParams(boolean isMute, boolean oneMuted) {
        this.isMute = isMute;
        this.mOneMuted = oneMuted;
        refreshInput();
    }

    public void setRoomInfo(LiveRoomInfo interRoom) {
        this.mLiveRoomInfo = interRoom;
        // Without RecallInfo the panel gets the room only later, from applyState, together with
        // the rest.
        if (messageListPanel != null && mRecallInfo != null) {
            messageListPanel.setInterRoom(interRoom);
        }
    }

    /**
     * The teacher whose stream is pushed: his messages also count as the teacher's.
     */
    public void setPushTeacherId(String pushTeacherId) {
        this.pushTeacherId = pushTeacherId;
        if (messageListPanel != null) {
            messageListPanel.setPushTeacherId(pushTeacherId);
        }
    }

    /**
     * True for either mute, the whole room's or the user's own.
     */
    public boolean isMute() {
        return isMute || mOneMuted;
    }

    private void refreshInput() {
        if (inputPanel == null) {
            return;
        }
        boolean muted = isMute();
        // When muted, the input is hidden and the tip shown, and the reverse otherwise. The
        // room-wide text wins when both mutes are on.
        inputPanel.initChatInput(muted ? View.GONE : View.VISIBLE, muted ? View.VISIBLE : View.GONE);
        inputPanel.inputTipView.setText(isMute ? "全体禁言中" : "你已被禁言");
    }

    public void messageClear() {
        if (messageListPanel != null) {
            messageListPanel.clearMessages();
        }
        // Clearing the list also resets the unseen-message count and its label.
        onBottomSend(0);
    }

    /**
     * Shows the teachers' messages only (true) or all of them.
     */
    public void onlyTc(boolean onlyTeacher) {
        if (messageListPanel != null) {
            messageListPanel.setIsOnly(!onlyTeacher);
        }
    }

    /**
     * Gift effects off (true) hide the gift banners.
     */
    public void setGiftViewVisibility(boolean hidden) {
        // The flag is kept even without views, and applyState then shows or hides the layout.
        // Pending banners and queued big gifts are cleared only when the layout exists.
        giftHidden = hidden;
        if (rewardLayout != null) {
            rewardLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
            if (hidden) {
                rewardLayout.clear();
                bigGifts.clear();
            }
        }
    }

    public void downInputMethod() {
        if (inputPanel != null) {
            inputPanel.hideInputAndEmoji();
        }
    }

    public void setMessageVisibility(boolean visible) {
        messageVisible = visible;
        if (messageLayout != null) {
            messageLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setPortraitUi(boolean portrait) {
        isPortrait = portrait;
        if (inputPanel != null) {
            inputPanel.setPortraitUi(portrait);
        }
    }

    /**
     * Shows the room's notice (its text and picture) in the chat.
     */
    public void sendLocalNotice(String notice, String url) {
        // Nothing is added before the list exists, or when both text and picture are empty.
        if (messageListPanel == null || (TextUtils.isEmpty(notice) && TextUtils.isEmpty(url))) {
            return;
        }
        // The notice is built as a local custom message already marked successful and goes into
        // the list through saveMessage, not through sendMessage.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                new AnnouncementOnlyForLocalAttachment(notice, url, 0));
        message.setStatus(MsgStatusEnum.success);
        messageListPanel.saveMessage(message);
        messageListPanel.adapter.notifyDataSetChanged();
        messageListPanel.scrollToBottom();
    }

    /**
     * The next big gift's animation to play, taken from the queue; "" when none waits.
     */
    public synchronized String setBigGift() {
        // Uses the same monitor as the queueing in onGiftSend, so taking and adding never
        // interleave. The null that poll gives for an empty queue is returned as an empty string.
        String document = bigGifts.poll();
        return document == null ? "" : document;
    }

    public ChatRoomNewActivity getRoomActivity() {
        // Null when the fragment is detached or hosted by another activity; callers check before
        // using the room's methods.
        Activity activity = getActivity();
        return activity instanceof ChatRoomNewActivity ? (ChatRoomNewActivity) activity : null;
    }

    // ---------------------------------- sending ----------------------------------

    @Override
    public boolean sendMessage(IMMessage msg, boolean isQuestion) {
        // The checks run in order: the activity's login check, room entry, then mutes. A true
        // result from checkLoginState returns false with no toast here, and the other failures
        // show a toast.
        ChatRoomNewActivity activity = getRoomActivity();
        if (activity != null && activity.checkLoginState()) {
            return false;
        }
        if (ifErrorUi || mLiveRoomInfo == null || !mLiveRoomInfo.isSuccessInter()) {
            ToastUtils.showShort("未进入聊天室，请稍后再试");
            return false;
        }
        if (isMute()) {
            ToastUtils.showShort(isMute ? "全体禁言中" : "你已被禁言");
            return false;
        }
        final ChatRoomMessage message = (ChatRoomMessage) msg;
        // The remote extension is copied, so the map the message held is not changed in place. An
        // absent one starts empty.
        Map<String, Object> extension = message.getRemoteExtension() == null
                ? new HashMap<String, Object>() : new HashMap<>(message.getRemoteExtension());
        extension.put("classRoomFlag", mLiveRoomInfo.getClassId());
        extension.put("classRoomRole", mLiveRoomInfo.getPermission());
        if (mLiveRoomInfo.isOneselfStatus()) {
            // Only the user sees what he writes while he is set apart.
            extension.put("amuseOneself", "1");
        }
        // A question carries EXT_QUESTIONS set to 1 on top of the class fields.
        if (isQuestion) {
            extension.put(ChatRoomMsgViewNewHolderBase.EXT_QUESTIONS, 1);
        }
        message.setRemoteExtension(extension);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                // A mute refusal also marks the user as muted, so the input switches to the mute
                // tip without waiting for a bus event.
                if (code == CODE_MUTED) {
                    mOneMuted = true;
                    refreshInput();
                    ToastUtils.showShort("你已被禁言");
                } else {
                    ToastUtils.showShort("消息发送失败：" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("消息发送失败");
            }
        });
        // The message joins the list right away, before the server answers. A later failure only
        // shows a toast and, for a mute refusal, locks the input.
        messageListPanel.onMsgSend(message);
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse();
    }

    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.collapse();
    }

    // ---------------------------------- receiving ----------------------------------

    public Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Empty batches, and batches that arrive before the list panel exists, are dropped.
            // The batch is copied before the panel gets it.
            if (messages == null || messages.isEmpty() || messageListPanel == null) {
                return;
            }
            messageListPanel.onIncomingMessage(new ArrayList<>(messages));
        }
    };

    private void registerObservers(boolean register) {
        // Repeated calls with the same value do nothing, so applyState can run on every init and
        // onDestroyView can remove the observer even when it was never added.
        if (observing == register) {
            return;
        }
        observing = register;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * Runs on the main thread, so the view changes below need no posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        ChatRoomNewActivity activity = getRoomActivity();
        if (event.type == EventConstant.CHATMUTE) {
            // The payload is compared as a string; a null payload becomes "null" and matches no
            // case.
            switch (String.valueOf(event.message)) {
                // 1 and 7 set the user's own mute and 2 lifts it; 4 and 3 set and lift the
                // room-wide mute. 5 and 6 call changeOnlinePeople with true and false, and 8
                // clears the room after a toast. Any other code is ignored.
                case "1":
                case "7":
                    mOneMuted = true;
                    refreshInput();
                    break;
                case "2":
                    mOneMuted = false;
                    refreshInput();
                    break;
                case "4":
                    isMute = true;
                    refreshInput();
                    break;
                case "3":
                    isMute = false;
                    refreshInput();
                    break;
                case "5":
                    if (activity != null) {
                        activity.changeOnlinePeople(true);
                    }
                    break;
                case "6":
                    if (activity != null) {
                        activity.changeOnlinePeople(false);
                    }
                    break;
                case "8":
                    if (activity != null) {
                        ToastUtils.showShort("你被踢出教室");
                        activity.clearChatRoom(false);
                    }
                    break;
                default:
                    break;
            }
        } else if (event.type == EventConstant.CHANGEANNOUNCEMENT && activity != null) {
            // text + "_" + url
            String value = String.valueOf(event.message);
            // The link may itself hold "_": it starts at the "_" before its scheme when it has one.
            int split = value.indexOf("_http");
            // Example: "a_b_httpX" splits at 3 into text "a_b" and url "httpX". "a_b_c" has no
            // "_http", so the last underscore gives text "a_b" and url "c". A value without "_" is
            // all text with an empty url.
            if (split < 0) {
                split = value.lastIndexOf('_');
            }
            String text = split < 0 ? value : value.substring(0, split);
            String url = split < 0 ? "" : value.substring(split + 1);
            // The literal "null" on either side is turned into an empty string before the notice
            // is updated.
            activity.updateNotice("null".equals(text) ? "" : text, "null".equals(url) ? "" : url, activity.mIsCurPortrait);
        }
    }

    // ---------------------------------- gifts and the list ----------------------------------

    /**
     * A gift arrived: its banner, and for a big one its animation by the room's player.
     */
    @Override
    public void onGiftSend(JSONObject info) {
        ChatRoomNewActivity activity = getRoomActivity();
        // No banner or animation while gift effects are off or while the activity reports
        // isGiftAnim.
        if (giftHidden || (activity != null && activity.isGiftAnim())) {
            return;
        }
        SendGiftBean bean = new SendGiftBean();
        bean.setTheGiftId(info.getString("id"));
        // The nickname serves as user id when userId is absent, and a missing number or
        // doubleHitNum counts as 1.
        bean.setTheUserId(info.getString("userId") != null ? info.getString("userId") : info.getString("nickname"));
        bean.setUserName(info.getString("nickname"));
        bean.setHeadIcon(info.getString("headIcon"));
        bean.setGiftName(info.getString("giftName"));
        bean.setGiftImg(info.getString("interactImg"));
        Integer number = info.getInteger("number");
        bean.setTheSendGiftSize(number == null ? 1 : number);
        Integer doubleHit = info.getInteger("doubleHitNum");
        bean.setDoubleHitNum(doubleHit == null ? 1 : doubleHit);
        rewardLayout.put(bean);
        String document = info.getString("document");
        // Only a gift with a document gets an animation. It is queued under the same lock as
        // setBigGift, and playback starts only when the activity has its SVGA manager; otherwise
        // it waits in the queue.
        if (!TextUtils.isEmpty(document)) {
            synchronized (this) {
                bigGifts.add(document);
            }
            if (activity != null && activity.mSvgaGiftManager != null) {
                activity.startAnimationList();
            }
        }
    }

    /**
     * size messages wait below the last one shown (0: the list is at its end).
     */
    @Override
    public void onBottomSend(int size) {
        if (tvNewMessage == null) {
            return;
        }
        // Positive sizes add up and anything else resets: 3 then 2 shows 5, and a following 0
        // hides the label.
        newMessageCount = size <= 0 ? 0 : newMessageCount + size;
        tvNewMessage.setVisibility(newMessageCount > 0 ? View.VISIBLE : View.GONE);
        tvNewMessage.setText(newMessageCount + "条新消息");
    }

    /**
     * Whether gifts are on in the room.
     */
    @Override
    public void onRoomGiftOn(boolean isOn) {
        // Gifts turned off in the room hide the banners through the same path as the user's own
        // setting.
        setGiftViewVisibility(!isOn);
    }

    /**
     * The user was set apart (true) or back among the others.
     */
    @Override
    public void onChangeOneself(Boolean aBoolean) {
        if (mLiveRoomInfo != null) {
            // A null flag counts as false. The status is read by later sends, which add
            // amuseOneself while it is set.
            mLiveRoomInfo.setOneselfStatus(aBoolean != null && aBoolean);
        }
    }

    @Override
    public void onMysteryTask(String json) {
    }

    @Override
    public void onMysteryShow() {
    }

    @Override
    public void onMysteryRollback() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls reach the panel only once it exists.
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bus registration from onViewCreated and stops receiving room messages.
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
    }
}
