/*
 * Runs a live classroom chat list. Incoming chat-room messages are filtered by room, sender role
 * and length, control messages become EventBus events or listener calls, and displayable ones join
 * the pending queue allChatRoomMessages. A Timer wakes every 250 ms, hops to the UI thread and
 * moves a batch from that queue into items, the capped list the adapter shows, also copying
 * teacher and manager messages into teacherItems. Sent messages, status and progress updates,
 * long-click copy or revoke, and paging of older history work on items directly. setInterRoom and
 * setInfo must run before messages arrive, and onDestroy stops the timer and unregisters the SDK
 * observers.
 */
package com.netease.nim.uikit.chatroom.module;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.chatroom.helper.ChatRoomNotificationHelper;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.AskAnswerAttachment;
import com.netease.nim.uikit.business.session.viewholder.CouponAttachment;
import com.netease.nim.uikit.business.session.viewholder.CourseAttachment;
import com.netease.nim.uikit.business.session.viewholder.GetTzaiAttachment;
import com.netease.nim.uikit.business.session.viewholder.GiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.GiftEndAttachment;
import com.netease.nim.uikit.business.session.viewholder.NewCustomAttachment;
import com.netease.nim.uikit.business.session.viewholder.StuAnswerAttachment;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.element.AllowAttachment;
import com.netease.nim.uikit.chatroom.element.AnnouncementAttachment;
import com.netease.nim.uikit.chatroom.element.ChangeRoleAttachment;
import com.netease.nim.uikit.chatroom.element.ChatSendOneAttachment;
import com.netease.nim.uikit.chatroom.element.ChatTextAttachment;
import com.netease.nim.uikit.chatroom.element.CustomAttachParserNew;
import com.netease.nim.uikit.chatroom.element.DeleteAttachment;
import com.netease.nim.uikit.chatroom.element.FlowerAttachment;
import com.netease.nim.uikit.chatroom.element.KickOutAttachment;
import com.netease.nim.uikit.chatroom.element.MyCustomAttachment;
import com.netease.nim.uikit.chatroom.element.QueryAttachment;
import com.netease.nim.uikit.chatroom.element.RaiseHandAttachment;
import com.netease.nim.uikit.chatroom.element.RecallAttachment;
import com.netease.nim.uikit.chatroom.element.RefreshLivingRoomAttachment;
import com.netease.nim.uikit.chatroom.element.SendPictureAttachment;
import com.netease.nim.uikit.chatroom.element.StartClassAttachment;
import com.netease.nim.uikit.chatroom.element.SuccessAttachment;
import com.netease.nim.uikit.chatroom.element.TeaToStuAttachment;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomMsgAdapter;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.widget.MessageEvent;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.loadmore.MsgListFetchLoadMoreView;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTempMuteAddAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTempMuteRemoveAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.selmetia.imlib.model.message.CustomAttachment;

import app.util.SpUtils;
import app.common.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomMsgListPanel {

    /**
     * Shared with doScrollToBottom, which scrolls through this manager rather than through the
     * RecyclerView, so both refer to the instance created in initListView.
     */
    public LinearLayoutManager linearLayoutManager;
    /**
     * Upper bound on items: saveMessage drops the oldest entry before appending once 80 are held.
     * The timer also keeps draining the queue while fewer than 80 are shown, even when the user
     * has scrolled away from the bottom.
     */
    public static final int MESSAGE_CAPACITY = 80; // 本地缓存消息数量

    /**
     * filterMessage compares notification text against MEMBERKICKED, GOBLACK and ALLGOBLACK.
     * ALLGOBLACK is a substring of GOBLACK, so the exact GOBLACK test sits inside the ALLGOBLACK
     * check.
     */
    public final static String MEMBERKICKED = "你被踢出教室";
    public final static String REMOVE = "你被老师解除禁言";
    public final static String BANNED = "你被老师禁言";
    public final static String GOBLACK = "你被老师拉入黑名单";
    public final static String ALLBANNED = "解除全体禁言";
    public final static String ALLREMOVE = "全体禁言，老师可发言";
    public final static String ALLGOBLACK = "被老师拉入黑名单";
    /**
     * Chooses which filter switch applies to chat text in filterMessage: with the global filter
     * on, a VIP's text is length-filtered only when the VIP filter is also on.
     */
    public boolean isVip;
    /**
     * Room flag this panel belongs to. Messages, attachments and member notifications carrying a
     * different classRoomFlag are dropped or ignored, and while it is empty both room checks keep
     * everything.
     */
    public String classId;
    public static final String INTERROOM = "欢迎";
    // view
    public Container container;
    /**
     * True binds the full items list to the adapter and false binds teacherItems. While it is
     * false, saveMessage re-binds after every save so the teacher view keeps up.
     */
    public boolean mIsOlnyShow = true;
    public View rootView;
    /**
     * When set, messages from this account go into teacherItems without the manager list being
     * consulted.
     */
    public String pushTeacherId;

    /**
     * Supplies the manager list and room info that addMessages, isWhiteSend and saveMessage use to
     * recognise teachers and managers. addMessages and isWhiteSend iterate both lists without null
     * checks, so this must be called before chat text arrives.
     */
    public void setInterRoom(LiveRoomInfo info) {
        managersBeans = info.getManagers();
        mLiveRoomInfo = info;
    }

    public List<ManagersBean>managersBeans;
    public LiveRoomInfo mLiveRoomInfo;
    public static final String OUTROOM = "离开了教室";
    public static final String MYINTERROOM = "欢迎你";

    public void setPushTeacherId(String pushTeacherId) {
        this.pushTeacherId = pushTeacherId;
    }

    public RecyclerView messageListView;
    // data
    public ArrayList<ChatRoomMessage> allChatRoomMessages;//原始聊天数据源
    /**
     * Display window, oldest entry at the head, capped at MESSAGE_CAPACITY by saveMessage.
     */
    public LinkedList<ChatRoomMessage> items;//展示区聊天数据源
    /**
     * Copies of messages from pushTeacherId, managers and teachers. Used as the adapter's data
     * when mIsOlnyShow is false, and emptied by clearMessages.
     */
    public LinkedList<ChatRoomMessage> teacherItems;//老师的聊天记录
    public ChatRoomMsgAdapter adapter;

    // filter
    public RecallInfo info;

    /**
     * Sets the filter settings read for every ChatTextAttachment message, together with the room
     * flag used by both room checks and by the member join and exit handling in filterMessage.
     */
    public void setInfo(RecallInfo info, String classId) {
        this.info = info;
        this.classId = classId;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Receives gift, pending-count and room-state callbacks. Every call site checks it for null,
     * so the panel runs without a listener.
     */
    public OnGiftSendListener mOnGiftSendListener;

    public void setOnGiftSendListener(OnGiftSendListener onGiftSendListener) {
        mOnGiftSendListener = onGiftSendListener;
    }

    /**
     * ************************ 生命周期 ****************************
     */

    public ChatRoomMsgListPanel(Container container, View rootView) {
        this.container = container;
        this.rootView = rootView;

        // The timer starts inside init before the list view is built. Its first tick comes 200 ms
        // later and reaches the list only through runOnUiThread.
        init();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public Timer paramTimer;

    /**
     * The queue is created before the timer starts because the task reads it on every tick. The
     * observers are registered last, after the adapter their callbacks refresh exists.
     */
    private void init() {
        allChatRoomMessages = new ArrayList<>(16);
        initSend();
        initListView();
        uiHandler = new Handler(UIUtils.getContext().getMainLooper());
        registerObservers(true);
    }

    private void initSend() {
        // TimerTask runs on the Timer's own thread, but task immediately posts its work to the UI
        // thread, so the queue and the adapter are handled there.
        paramTimer = new Timer();
        paramTimer.schedule(task, 200, 250);//200毫秒后开始执行，之后每250毫秒重复执行一次
    }

    private void initListView() {
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);
        linearLayoutManager = new LinearLayoutManager(container.activity);
        messageListView.setLayoutManager(linearLayoutManager);
        messageListView.requestDisallowInterceptTouchEvent(true);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling collapses the input panel. When scrolling settles with the
                // last message in view, the listener gets onBottomSend(0), the same value
                // doMessage sometimes sends while at the bottom.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    container.proxy.shouldCollapseInputPanel();
                } else {
                    if (isLastMessageVisible()) {
                        if (mOnGiftSendListener != null) {
                            mOnGiftSendListener.onBottomSend(0);
                        }
                    }
                }
            }
        });
        if (Build.VERSION.SDK_INT >= 9) {
            messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 去掉越滑到顶/底部的蓝色阴影
        }
        items = new LinkedList<>();
        teacherItems = new LinkedList<>();
        // The adapter starts on items; setIsOnly later switches it between items and teacherItems
        // through setMdata.
        adapter = new ChatRoomMsgAdapter(messageListView, items);
        adapter.closeLoadAnimation();
        adapter.setFetchMoreView(new MsgListFetchLoadMoreView());
        adapter.setLoadMoreView(new MsgListFetchLoadMoreView());
        adapter.setEventListener(new MsgItemEventListener());
        messageListView.setAdapter(adapter);

    }

    /**
     * Handles clicks coming from message view holders. The failure badge either resends or offers
     * a re-download, and a long press opens a copy or revoke menu.
     */
    public class MsgItemEventListener implements ChatRoomMsgAdapter.ViewHolderEventListener {

        private MsgItemEventListener() {
        }

        /**
         * Outgoing messages with status fail are resent. Other outgoing messages with a file
         * attachment get a re-download prompt, but only when both the local path and the thumbnail
         * path are empty. Any other outgoing message is resent, and incoming messages always get
         * the re-download prompt.
         */
        @Override
        public void onFailedBtnClick(IMMessage message) {
            // 重发/重收按钮点击时，弹出重发/重收菜单
            if (message.getDirect() == MsgDirectionEnum.Out) {
                if (message.getStatus() == MsgStatusEnum.fail) {
                    resendMessage(message);
                } else if (message.getAttachment() instanceof FileAttachment) {
                    FileAttachment attachment = (FileAttachment) message.getAttachment();
                    if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
                        showReDownloadConfirmDlg(message);
                    }
                } else {
                    resendMessage(message);
                }

            } else {
                showReDownloadConfirmDlg(message);
            }

        }

        /**
         * Always returns true, so the long press counts as consumed even when long-click is
         * disabled or building the menu throws; such exceptions are only printed.
         */
        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {
            // 长按消息复制/撤回

            try {
                if (container.proxy.isLongClickEnabled()) {
                    showLongClickAction(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        private void showLongClickAction(IMMessage item) {
            onNormalLongClick(item);
        }

        private void onNormalLongClick(IMMessage selectedItem) {
            // The dialog closes on back or on an outside touch. Its items are added before show()
            // by prepareDialogItems.
            final CustomAlertDialog alertDialog = new CustomAlertDialog(container.activity);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            prepareDialogItems(selectedItem, alertDialog);
            alertDialog.show();
        }

        private void prepareDialogItems(IMMessage selectedItem, CustomAlertDialog alertDialog) {
            MsgTypeEnum msgType = selectedItem.getMsgType();
            // Any playing audio message is stopped before the menu appears.
            MessageAudioControl.getInstance(container.activity).stopAudio();
            longClickItemCopy(selectedItem, alertDialog, msgType);
            // 自己发出的消息
            if (selectedItem.getDirect() == MsgDirectionEnum.Out) {
                // 只有发送成功的消息才能撤回
                if (selectedItem.getStatus() == MsgStatusEnum.success) {
                    // Revoke is offered only for own messages that reached success and that the UI
                    // kit's revoke filter does not ignore.
                    if (!NimUIKitImpl.getMsgRevokeFilter().shouldIgnore(selectedItem)) {
                        longClickRevokeMsg(selectedItem, alertDialog);
                    }
                }
            }


        }

        /**
         * Revoking goes through the app's server API rather than the SDK. The room id, message
         * uuid, content and sender account are posted, and only a response whose status is "0"
         * marks the message locally, by replacing its attachment and redrawing the list. Network,
         * error and unexpected-status callbacks show the failure toast, while a non-zero status
         * shows the server's msg instead.
         */
        private void longClickRevokeMsg(IMMessage selectedItem, CustomAlertDialog alertDialog) {
            alertDialog.addItem(container.activity.getString(R.string.withdrawn_msg),
                    new CustomAlertDialog.onSeparateItemClickListener() {

                        @Override
                        public void onClick() {
                            // Connectivity is checked before any request is built, so an offline
                            // tap shows a toast and sends nothing.
                            if (!NetworkUtil.isNetAvailable(container.activity)) {
                                Toast.makeText(container.activity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Map<String, String> map = new HashMap<>();
                            // The session id, uuid and sender account are all required; if any is
                            // null nothing is posted and the failure toast appears. A null content
                            // is sent as an empty string.
                            if (selectedItem.getSessionId() != null && selectedItem.getUuid() != null && selectedItem.getFromAccount() != null) {
                                String content = selectedItem.getContent();
                                if (content == null) {
                                    content = "";
                                }
                                map.put("roomid", selectedItem.getSessionId());
                                map.put("revokeMsgId", selectedItem.getUuid());
                                map.put("revokeMsg", content);
                                map.put("targetUserId", selectedItem.getFromAccount());
                                ApiHelper.liveRoomRevokeApi(map, new JsonCallBack() {
                                    @Override
                                    public void onNetworkError() {
                                        ToastUtils.showShort("撤回消息失败");
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, org.json.JSONObject response) {
                                        ToastUtils.showShort("撤回消息失败");
                                    }

                                    @Override
                                    public void onOtherStatus(String status, org.json.JSONObject response) {
                                        ToastUtils.showShort("撤回消息失败");
                                    }

                                    @Override
                                    public void onSuccess(org.json.JSONObject response) {
                                        if (response != null) {
                                            String status = response.optString("status");
                                            response.optJSONObject("data");
                                            String msg = response.optString("msg");
                                            if ("0".equals(status)) {
                                                // The message object is changed in place.
                                                // saveMessage stores the same object in items and in
                                                // teacherItems, so both views show the recall text.
                                                selectedItem.setAttachment(new RecallAttachment("你撤回了一条消息"));
                                                adapter.notifyDataSetChanged();
                                            } else if (msg != null) {
                                                ToastUtils.showShort(msg);
                                            }
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.showShort("撤回消息失败");
                            }

                        }
                    });

        }

        /**
         * Copy is offered for text messages, and for robot messages whose attachment is present
         * and not marked as sent by the robot. The copied text is getContent().
         */
        private void longClickItemCopy(IMMessage selectedItem, CustomAlertDialog alertDialog, MsgTypeEnum msgType) {
            if (msgType == MsgTypeEnum.text
                    || (msgType == MsgTypeEnum.robot
                    && selectedItem.getAttachment() != null
                    && !((RobotAttachment) selectedItem.getAttachment()).isRobotSend())) {
                alertDialog.addItem(container.activity.getString(R.string.copy_has_blank),
                        new CustomAlertDialog.onSeparateItemClickListener() {
                            @Override
                            public void onClick() {
                                onCopyMessageItem(selectedItem);
                            }
                        });
            }
        }

        private void longClickItemDelete(IMMessage selectedItem, CustomAlertDialog alertDialog) {
            alertDialog.addItem(container.activity.getString(R.string.delete_has_blank),
                    new CustomAlertDialog.onSeparateItemClickListener() {

                        @Override
                        public void onClick() {
                            deleteItem(selectedItem, true);
                        }
                    });

        }

        private void onCopyMessageItem(IMMessage item) {
            ClipboardUtil.clipboardCopyText(container.activity, item.getContent());
        }

        /**
         * The shown item is set to sending and redrawn before the SDK call, so its state changes
         * at once. The SDK then receives the original message with its second argument true. When
         * the uuid is no longer in items, only the send happens.
         */
        private void resendMessage(IMMessage message) {
            // 重置状态为sending
            int index = getItemIndex(message.getUuid());
            if (index >= 0 && index < items.size()) {
                IMMessage item = items.get(index);
                item.setStatus(MsgStatusEnum.sending);
                refreshViewHolderByIndex(index);
            }

            NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, true);
        }

        /**
         * Cancel does nothing. OK starts a download only when the attachment is a FileAttachment,
         * so for any other message the dialog simply closes.
         */
        private void showReDownloadConfirmDlg(final IMMessage message) {
            EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
                @Override
                public void doCancelAction() {

                }

                @Override
                public void doOkAction() {
                    if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
                        NIMClient.getService(ChatRoomService.class).downloadAttachment((ChatRoomMessage) message, true);
                    }
                }

            };
            EasyAlertDialogHelper.createOkCancelDiolag(container.activity, null, container.activity.getString(R.string.repeat_download_message), true, listener).show();
        }
    }

    /**
     * Deletes the message from local SDK history and from the adapter. Before the adapter call,
     * the items with a different uuid are handed to updateReceipt so the read-receipt marker can
     * move elsewhere.
     */
    private void deleteItem(IMMessage message, boolean isRelocateUnreadDivider) {
        // SDK逻辑
        NIMClient.getService(MsgService.class)
                .deleteChattingHistory(message);  // 删除本地消息

        // UI逻辑
        List<IMMessage> messages = new ArrayList<>();
        for (IMMessage m : items) {
            if (!m.getUuid().equals(message.getUuid())) {
                messages.add(m);
            }
        }
        updateReceipt(messages);
        adapter.deleteItem(message, isRelocateUnreadDivider);
    }

    // 更新已读回执
    public void updateReceipt(final List<IMMessage> messages) {
        // 更新已读回执标签
        for (int i = messages.size() - 1; i >= 0; i--) {
            // Scans from newest to oldest and passes the uuid of the first qualifying message to
            // the adapter, then stops. When none qualifies, the adapter's marker is left
            // unchanged.
            IMMessage message = messages.get(i);
            if (receiveReceiptCheck(message)) {
                adapter.setUuid(message.getUuid());
                break;
            }
        }
    }

    /**
     * True only for a non-null point-to-point outgoing message that is neither a tip nor a
     * notification and that the peer has read.
     */
    private boolean receiveReceiptCheck(IMMessage messages) {
        if (messages != null && messages.getSessionType() == SessionTypeEnum.P2P
                && messages.getDirect() == MsgDirectionEnum.Out
                && messages.getMsgType() != MsgTypeEnum.tip
                && messages.getMsgType() != MsgTypeEnum.notification
                && messages.isRemoteRead()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * ****************************** 收发消息 ***********************************
     */

    // 发送消息后，更新本地消息列表
    public void onMsgSend(ChatRoomMessage message) {
        // Own sent messages bypass the pending queue and go straight into items. The adapter is
        // refreshed at once, while the scroll comes 200 ms later through scrollToBottom.
        saveMessage(message);
        scrollToBottom();
        adapter.notifyDataSetChanged();
    }

    // 是否可以接收本消息
    public boolean isMyMessage(ChatRoomMessage message) {
        // Accepts a message only when its session type matches the container's and its session id
        // equals container.account; a null session id is rejected. This check runs for arrivals,
        // status updates and every message the timer moves.
        return message.getSessionType() == container.sessionType
                && message.getSessionId() != null
                && (message.getSessionId().equals(container.account));
    }

    // 接收消息到达
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        if (messageListView.getVisibility() != View.VISIBLE) {
            messageListView.setVisibility(View.VISIBLE);
        }
        // Before filtering, a backlog above 600 loses its 30 oldest entries, so 610 pending become
        // 580. This bounds the queue when the timer cannot keep up or the user stays scrolled up.
        if (allChatRoomMessages.size() > 600) {
            allChatRoomMessages.subList(0, 30).clear();
        }

        ArrayList<ChatRoomMessage> filteredItems = new ArrayList<>(messages.size());
        ChatRoomMessage message;
        loop:
        for (int i = 0; i < messages.size(); i++) {
            message = messages.get(i);
            /**
             * 如果消息不是这个聊天室的或者不是这个人的身份
             */
            if (!isMyMessage(message)) {
                continue loop;
            }
            // A message goes on when it is a notification, which is kept whatever room it names,
            // or when neither room check marks it as foreign. Everything else is skipped without
            // any callback.
            if ((message.getAttachment() != null
                    && message.getAttachment() instanceof NotificationAttachment)//如果是通知
                    || !(deleteOtherRoomMsg(message) || deleteOtherRoomFromAttach(message))//或者不是别的教室的消息
            ) {//处理需要处理的
                // parseAttachment converts custom attachments in place and returns false. The
                // chain then tries searchAta for gifts, filterMessage for chat text and
                // notifications, and finally searchAttachment for control messages. Conversion
                // must come first because every later step dispatches on instanceof.
                if (parseAttachment(message)) {
                    return;
                } else if (searchAta(message)) {
                    continue loop;
                } else if (filterMessage(filteredItems, message)) {
                    continue loop;
                }
                searchAttachment(filteredItems, message);
            }
        }

        // The caller's list is cleared once processing ends. Anything meant for display has
        // already been copied into allChatRoomMessages or into items.
        messages.clear();
    }

    // 将自定义附件解析为具体的附件类型
    private boolean parseAttachment(ChatRoomMessage message) {
        // Re-parses the JSON of a generic CustomAttachment through CustomAttachParserNew into one
        // of the typed attachments tested later. Other attachments are left as they are, and the
        // result is always false.
        if (message.getAttachment() instanceof CustomAttachment) {
            message.setAttachment(CustomAttachParserNew.parse(((CustomAttachment) message.getAttachment()).toJson(false)));
        }
        return false;
    }

    /**
     * 处理附属消息来源
     * 过滤掉别的教室的老师，学生的消息，
     * 只展示 对应教室 自己的部分或者是老师发的
     */
    private boolean deleteOtherRoomFromAttach(ChatRoomMessage message) {
        // Only four attachment types carry a room flag. For any other attachment, for a missing
        // flag or for an empty classId the message is kept (false). It returns true only when both
        // values are non-empty and differ, e.g. flag "A12" against classId "B7".
        if (message.getAttachment() != null) {
            MsgAttachment attachment = message.getAttachment();
            String room = null;
            if (attachment instanceof MyCustomAttachment) {
                room = ((MyCustomAttachment) attachment).classRoomFlag;
            } else if (attachment instanceof GiftAttachment) {
                room = ((GiftAttachment) attachment).classRoomFlag;
            } else if (attachment instanceof GiftEndAttachment) {
                room = ((GiftEndAttachment) attachment).classRoomFlag;
            } else if (attachment instanceof GetTzaiAttachment) {
                room = ((GetTzaiAttachment) attachment).getClassRoomFlag();
            }
            if (TextUtils.isEmpty(room) || TextUtils.isEmpty(classId)) {
                return false;
            }
            if (!room.equals(classId)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 处理消息来源
     * 过滤掉别的教室的老师，学生的消息，
     * 只展示 对应教室 自己的部分或者是老师发的
     */
    private boolean deleteOtherRoomMsg(ChatRoomMessage message) {
        // Reads classRoomFlag from the remote extension; without classId or without that key the
        // message is kept. A different room drops it. A message from this room is still dropped
        // when amuseOneself or studentShow is 1, and because of String.valueOf an Integer 1
        // matches as well as the string "1".
        if (TextUtils.isEmpty(classId)) {
            return false;
        }
        if (message != null && message.getRemoteExtension() != null && message.getRemoteExtension().get("classRoomFlag") != null) {
            String room = String.valueOf(message.getRemoteExtension().get("classRoomFlag"));
            if (!classId.equals(room)) {
                return true;
            } else {
                String amuseOneself = String.valueOf(message.getRemoteExtension().get("amuseOneself"));
                String studentShow = String.valueOf(message.getRemoteExtension().get("studentShow"));
                if ("1".equals(amuseOneself) || "1".equals(studentShow)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 正在操作处理
     */

    public int mLastAllSize = 0;
    public Random random = new Random();
    /**
     * Runs every 250 ms, always on the UI thread. When the user is at the bottom, or fewer than
     * MESSAGE_CAPACITY items are shown, it moves a batch from the queue head into items. Otherwise
     * it leaves the queue untouched and only reports a count through onBottomSend.
     */
    public TimerTask task = new TimerTask() {
        public void run() {
            container.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int allSize = allChatRoomMessages.size();
                    if (allSize == 0) {
                        return;
                    }
                    final boolean isBottom = isLastMessageVisible();
                    if (isBottom || items.size() < MESSAGE_CAPACITY) {
                        // 待处理消息越多，每次取出的消息越多
                        if (allSize < 5) {
                            // With fewer than five pending, the whole queue is rendered and then
                            // cleared. doMessage finishes iterating before the clear, so handing
                            // it the queue itself works.
                            ArrayList<ChatRoomMessage> list = allChatRoomMessages;
                            doMessage(list, isBottom);
                            allChatRoomMessages.clear();
                        } else if (allSize > 500) {
                            // Batch size grows with the backlog. Above 500, 35 entries leave the
                            // queue but only the first 10 are rendered; above 300, 7 are rendered;
                            // otherwise 5. At four ticks a second that gives 40, 28 or 20 rendered
                            // messages per second. Each batch is first copied into mTwo, because
                            // clearing the subList removes those entries from the queue.
                            List<ChatRoomMessage> list = allChatRoomMessages.subList(0, 35);
                            mTwo.addAll(list);
                            list.clear();
                            doMessage(mTwo.subList(0, 10), isBottom);
                            mTwo.clear();
                        } else if (allSize > 300) {
                            List<ChatRoomMessage> list = allChatRoomMessages.subList(0, 7);
                            mTwo.addAll(list);
                            list.clear();
                            doMessage(mTwo, isBottom);
                            mTwo.clear();
                        } else if (allSize > 60) {
                            List<ChatRoomMessage> list = allChatRoomMessages.subList(0, 5);
                            mTwo.addAll(list);
                            list.clear();
                            doMessage(mTwo, isBottom);
                            mTwo.clear();
                        } else {
                            List<ChatRoomMessage> list = allChatRoomMessages.subList(0, 5);
                            mTwo.addAll(list);
                            list.clear();
                            doMessage(mTwo, isBottom);
                            mTwo.clear();
                        }
                    } else {
                        // Scrolled up with 80 or more shown: nothing happens if the queue size
                        // equals mLastAllSize, the size seen at the previous such tick. Otherwise
                        // the count is the previous size minus the current one when that exceeds
                        // 1, else 1, and above 10 it becomes a random 1 to 10. So 40 then 25 gives
                        // 15, replaced by a random value, and 20 then 22 gives 1.
                        if (allSize == mLastAllSize) {
                            return;
                        } else {
                            int size = mLastAllSize - allSize > 1 ? mLastAllSize - allSize : 1;
                            if (size > 10) {
                                size = random.nextInt(10) + 1;
                            }
                            if (mOnGiftSendListener != null) {
                                mOnGiftSendListener.onBottomSend(size);
                            }
                        }
                        mLastAllSize = allSize;
                        return;
                    }
                }
            });
        }
    };
    /**
     * Untyped scratch list the timer uses to hold a batch after cutting it from the queue; it is
     * cleared after each use.
     */
    public List mTwo = new ArrayList(16);

    /**
     * Saves each batch message that passes isMyMessage, then refreshes the adapter once. When the
     * user was at the bottom it scrolls there and, on roughly one call in three, reports
     * onBottomSend(0). Otherwise it reports the batch size, which counts every message in the
     * batch, including those isMyMessage rejected.
     */
    private void doMessage(List<ChatRoomMessage> list, boolean is) {
        for (ChatRoomMessage chatRoomMessage : list) {
            if (isMyMessage(chatRoomMessage)) {
                saveMessage(chatRoomMessage);
            }
        }
        final int nowSize = list.size();
        adapter.notifyDataSetChanged();

        if (is) {
            doScrollToBottom();
            if (random.nextInt(3) == 1) {
                if (mOnGiftSendListener != null) {
                    mOnGiftSendListener.onBottomSend(0);
                }
            }
        } else {
            if (nowSize > 0) {
                if (mOnGiftSendListener != null) {
                    mOnGiftSendListener.onBottomSend(nowSize);
                }
            }
        }
    }

    // 老师、助教的消息在列表底部时直接展示，其余进入待处理队列
    private void addMessages(ChatRoomMessage message) {
        // Manager and teacher messages appear at once when the user is at the bottom, skipping the
        // queue. Any other message, and any message while scrolled up, is appended to the pending
        // queue.
        for (ManagersBean managersBean : managersBeans) {
            if (managersBean.getAccid().equals(message.getFromAccount()) && isLastMessageVisible()) {
                saveMessage(message);
                adapter.notifyDataSetChanged();
                doScrollToBottom();
                return;
            }
        }
        for (ManagersBean managersBean : mLiveRoomInfo.getTeachers()) {
            if (managersBean.getAccid().equals(message.getFromAccount()) && isLastMessageVisible()) {
                saveMessage(message);
                adapter.notifyDataSetChanged();
                doScrollToBottom();
                return;
            }
        }
        allChatRoomMessages.add(message);
    }

    /**
     * 过滤掉别人的消息，自己的展示，老师的展示
     *
     * @param filteredItems 本地消息缓存
     * @param message       聊天室消息
     * @return true表示消息已在此处理
     * false表示交给后续处理
     */
    private boolean filterMessage(List<ChatRoomMessage> filteredItems, ChatRoomMessage message) {
        // Messages from other session types pass through untouched (false). Chat text, plain text,
        // flowers, one-to-one sends, images and every notification return true even when nothing
        // was queued, so searchAttachment never sees them.
        if (!SessionTypeEnum.ChatRoom.equals(message.getSessionType())) {//如果不是聊天室消息则不处理
            return false;
        }
        // Routing for chat text: with the global filter off it goes to addMessages. With it on,
        // non-VIP text goes to isWhiteSend, and VIP text goes there only when the VIP filter is
        // also on, otherwise to addMessages.
        if (message.getAttachment() instanceof ChatTextAttachment) {//判断消息类型
            if (info.isOpenGlobalFilter()) {
                if (isVip) {
                    if (info.isOpenVipFilter()) {
                        isWhiteSend(filteredItems, message);
                    } else {
                        addMessages(message);
                    }
                } else {
                    isWhiteSend(filteredItems, message);
                }
            } else {
                addMessages(message);
            }
            return true;
        } else if (message.getAttachment() instanceof FlowerAttachment
                || message.getAttachment() instanceof ChatSendOneAttachment
                || message.getAttachment() instanceof ImageAttachment
                || MsgTypeEnum.text.equals(message.getMsgType())) {
            // These types skip the length filter entirely and are only subject to the
            // bottom-of-list shortcut in addMessages.
            addMessages(message);
            return true;
        } else if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
            // The notification text is computed for every notification but read only by the
            // blacklist and kick branches at the end.
            String content = ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) message.getAttachment());
            NotificationType type = ((ChatRoomNotificationAttachment) message.getAttachment()).getType();
            if (type != null) {
                // Mute-add and mute-remove notices are queued and announced as "1" and "2" only
                // when the current account is among the targets; all others are consumed silently.
                if (message.getAttachment() instanceof ChatRoomTempMuteAddAttachment) {
                    ChatRoomTempMuteAddAttachment chatRoomTempMuteAttachment = (ChatRoomTempMuteAddAttachment) message.getAttachment();
                    List<String> targets = chatRoomTempMuteAttachment.getTargets();
                    if (targets != null && targets.contains(AppSettings.getInstance().getAccId())) {
                        allChatRoomMessages.add(message);
                        EventBus.getDefault().post(new MessageEvent("1", EventConstant.CHATMUTE));
                    }
                } else if (message.getAttachment() instanceof ChatRoomTempMuteRemoveAttachment) {
                    ChatRoomTempMuteRemoveAttachment chatRoomTempMuteAttachment = (ChatRoomTempMuteRemoveAttachment) message.getAttachment();
                    List<String> targets = chatRoomTempMuteAttachment.getTargets();
                    if (targets != null && targets.contains(AppSettings.getInstance().getAccId())) {
                        allChatRoomMessages.add(message);
                        EventBus.getDefault().post(new MessageEvent("2", EventConstant.CHATMUTE));
                    }
                } else if (type == NotificationType.ChatRoomRoomMuted) {
                    // A whole-room mute is always queued and announced as "4".
                    allChatRoomMessages.add(message);
                    EventBus.getDefault().post(new MessageEvent("4", EventConstant.CHATMUTE));
                } else if (type == NotificationType.ChatRoomRoomDeMuted) {
                    // A whole-room unmute first cuts the queue down to its 50 newest entries when
                    // it holds more than 60, so 100 pending keep 50, then queues the notice and
                    // posts "3".
                    if (allChatRoomMessages.size() > 60) {
                        allChatRoomMessages.subList(0, allChatRoomMessages.size() - 50).clear();
                    }
                    allChatRoomMessages.add(message);
                    EventBus.getDefault().post(new MessageEvent("3", EventConstant.CHATMUTE));
                } else if (type == NotificationType.ChatRoomMemberIn) {
                    // A member join posts "5" when it carries this room's flag or has no extension
                    // at all; an extension without a flag posts nothing. Only joins whose roleType
                    // is 1 are shown. A roleType that is not an Integer throws ClassCastException,
                    // which the empty catch swallows.
                    try {
                        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                        Map<String, Object> extension = attachment.getExtension();
                        if (extension != null && extension.get("classRoomFlag") != null) {
                            String s = String.valueOf(extension.get("classRoomFlag"));
                            if (s.equals(classId)) {
                                EventBus.getDefault().post(new MessageEvent("5", EventConstant.CHATMUTE));
                            }
                        } else if (extension == null) {
                            EventBus.getDefault().post(new MessageEvent("5", EventConstant.CHATMUTE));
                        }

                        if (extension != null && extension.get("roleType") != null) {
                            Integer role = (Integer) extension.get("roleType");
                            if (role == 1) {
                                allChatRoomMessages.add(message);
                            }
                        }
                    } catch (Exception e) {

                    }

                } else if (type == NotificationType.ChatRoomMemberExit) {
                    // A member exit posts "6" unless the sender extension names a non-empty,
                    // different room. Exits are never queued for display.
                    boolean is = true;
                    if (message.getChatRoomMessageExtension() != null && message.getChatRoomMessageExtension().getSenderExtension() != null) {
                        Map<String, Object> senderExtension = message.getChatRoomMessageExtension().getSenderExtension();
                        if (senderExtension.get("classRoomFlag") != null) {
                            String s = String.valueOf(senderExtension.get("classRoomFlag"));
                            if (!TextUtils.isEmpty(s) && !s.equals(classId)) {
                                is = false;
                            }
                        }
                    }

                    if (is) {
                        EventBus.getDefault().post(new MessageEvent("6", EventConstant.CHATMUTE));
                    }
                } else if (content.contains(ALLGOBLACK)) {
                    // Blacklist and kick are recognised by text: an exact GOBLACK match posts "7",
                    // other texts containing ALLGOBLACK post "9", and an exact MEMBERKICKED match
                    // posts "8". These tests run only for notification types not matched above.
                    if (content.equals(GOBLACK)) {
                        EventBus.getDefault().post(new MessageEvent("7", EventConstant.CHATMUTE));
                    } else {
                        EventBus.getDefault().post(new MessageEvent("9", EventConstant.CHATMUTE));
                    }
                } else if (content.equals(MEMBERKICKED)) {
                    EventBus.getDefault().post(new MessageEvent("8", EventConstant.CHATMUTE));
                }
            }
            // Every notification is consumed here, including those whose type is null.
            return true;
        }
        return false;
    }

    /**
     * Final step for messages nothing earlier claimed. NewCustomAttachment messages are dispatched
     * on their msgType string, and most codes act only when the named account equals the current
     * AppSettings account, posting an EventBus event whose tag names the action. Typed attachments
     * are handled in the same way. Among all these, only StuAnswerAttachment messages are queued
     * for display.
     */
    private void searchAttachment(List<ChatRoomMessage> filteredItems, ChatRoomMessage message) {
        if (message.getAttachment() instanceof NewCustomAttachment) {
            NewCustomAttachment customAttachment = (NewCustomAttachment) message.getAttachment();
            if (customAttachment != null && !TextUtils.isEmpty(customAttachment.getMsgType())) {
                String accid = ((NewCustomAttachment) message.getAttachment()).getAccid();
                switch (customAttachment.getMsgType()) {
                    case "614":
                        // Status "1" reports the gift feature as on; any other status, including a
                        // missing one, reports it as off.
                        if (customAttachment.getMsg() != null) {
                            JSONObject info = customAttachment.getMsg();
                            String status = info.getString("status");
                            if (mOnGiftSendListener != null) {
                                mOnGiftSendListener.onRoomGiftOn("1".equals(status));
                            }
                        }
                        break;
                    case "202":
                        if (AppSettings.getInstance().getAccId().equals(accid)) {
                            EventBus.getDefault().post(new MessageEvent(accid, EventConstant.MIX_STREAM));
                        }
                        break;
                    case "204":
                        if (AppSettings.getInstance().getAccId().equals(accid)) {
                            EventBus.getDefault().post(new MessageEvent(accid, EventConstant.END_HAND));
                        }
                        break;
                    case "206":
                        // For these codes the target account comes from the student inside an
                        // InviteAttachBean. A missing bean or student returns early, which here
                        // has the same effect as break because nothing follows the switch.
                        InviteAttachBean inviteAttachBean = (InviteAttachBean) customAttachment.getInnerBean(InviteAttachBean.class);
                        if (inviteAttachBean == null || inviteAttachBean.getStudent() == null) {
                            return;
                        }
                        String id = inviteAttachBean.getStudent().getAccid();
                        if (AppSettings.getInstance().getAccId().equals(id)) {
                            EventBus.getDefault().post(new MessageEvent(id, EventConstant.KICK_OUT));
                        }
                        break;
                    case "207":
                        InviteAttachBean attachBeanOne = (InviteAttachBean) customAttachment.getInnerBean(InviteAttachBean.class);
                        if (attachBeanOne == null || attachBeanOne.getStudent() == null) {
                            return;
                        }
                        String idOne = attachBeanOne.getStudent().getAccid();
                        if (AppSettings.getInstance().getAccId().equals(idOne)) {
                            String nickname;
                            if (TextUtils.isEmpty(customAttachment.getNickname())) {
                                nickname = message.getFromNick();
                            } else {
                                nickname = customAttachment.getNickname();
                            }
                            // The TEATOSTU payload is "senderAccount&nickname", and the nickname
                            // falls back to the sender's nick when the attachment has none.
                            EventBus.getDefault().post(new MessageEvent(message.getFromAccount() + "&" + nickname, EventConstant.TEATOSTU));
                        }
                        break;
                    case "205":
                        InviteAttachBean attachBean = (InviteAttachBean) customAttachment.getInnerBean(InviteAttachBean.class);
                        if (attachBean == null || attachBean.getStudent() == null) {
                            return;
                        }
                        String id2 = attachBean.getStudent().getAccid();
                        if (AppSettings.getInstance().getAccId().equals(id2)) {
                            EventBus.getDefault().post(new MessageEvent(id2, EventConstant.ALLOW_HAND));
                        }
                        break;
                    case "210":
                        //START_CLASS
                        String string = "";
                        if (customAttachment.getMsg() != null) {
                            // START_CLASS carries the pushTeacher value, or an empty string when
                            // msg is absent.
                            string = customAttachment.getMsg().getString("pushTeacher");
                        }
                        EventBus.getDefault().post(new MessageEvent(string, EventConstant.START_CLASS));
                        break;
                    case "211":
                        JSONObject msg = customAttachment.getMsg();
                        // END_CLASS is posted only when outRoom is true.
                        if (msg.getBoolean("outRoom")) {
                            EventBus.getDefault().post(new MessageEvent("", EventConstant.END_CLASS));
                        }
                        break;
                    case "200":
                        if (AppSettings.getInstance().getAccId().equals(accid)) {
                            EventBus.getDefault().post(new MessageEvent(accid, EventConstant.QUERY_HAND));
                        }
                        break;
                    case "103"://是否允许举手发言
                        JSONObject jsonObject103 = customAttachment.getMsg();
                        Boolean aBoolean = jsonObject103.getBoolean("isAllow");
                        // The flag is stored under the same key that RaiseHandAttachment writes.
                        // It is posted as "0" when allowed and as "1" when not; code 104 does the
                        // same for CANSENDIMAGE.
                        SpUtils.getInstance().put("CANRAISE", aBoolean);
                        EventBus.getDefault().post(new MessageEvent(aBoolean ? "0" : "1", EventConstant.CANRAISE));
                        break;
                    case "104"://是否允许发送图片
                        JSONObject jsonObject104 = customAttachment.getMsg();
                        Boolean aBoolean1 = jsonObject104.getBoolean("isAllow");
                        SpUtils.getInstance().put("CANSENDIMAGE", aBoolean1);
                        EventBus.getDefault().post(new MessageEvent(aBoolean1 ? "0" : "1", EventConstant.CANSENDPIC));
                        break;
                    case "620":
                        JSONObject json620 = customAttachment.getMsg();
                        String userId = json620.getString("userId");
                        String status620 = json620.getString("status");
                        // Acts only when userId is the current account; status "1" passes true to
                        // onChangeOneself.
                        if (AppSettings.getInstance().getAccId().equals(userId)) {

                            if (mOnGiftSendListener != null) {
                                mOnGiftSendListener.onChangeOneself("1".equals(status620) ? true : false);
                            }
                        }
                        break;
                    case "601":
                        // Codes 601, 603 and 612 forward the raw msg JSON string to EventBus and
                        // post nothing when msg is absent.
                        JSON json = customAttachment.getMsg();
                        if (json != null) {
                            EventBus.getDefault().post(new MessageEvent(json.toJSONString(), EventConstant.LIVE_SEND_QUAN));
                        }
                        break;
                    case "603":
                        JSON json603 = customAttachment.getMsg();
                        if (json603 != null) {
                            EventBus.getDefault().post(new MessageEvent(json603.toJSONString(), EventConstant.LIVE_SEND_COURSE));
                        }
                        break;
                    case "612":
                        JSON json612 = customAttachment.getMsg();
                        if (json612 != null) {
                            EventBus.getDefault().post(new MessageEvent(json612.toJSONString(), EventConstant.LIVE_ADD_WECHAT));
                        }
                        break;
                    case "619": // 包含神秘商品完成
                        if (mOnGiftSendListener != null) {
                            // The msg JSON is passed on as a string; unlike the codes above, there
                            // is no null check on msg here.
                            mOnGiftSendListener.onMysteryTask(customAttachment.getMsg().toJSONString());
                        }
                        break;
                    case "616":
                        if (mOnGiftSendListener != null) {
                            mOnGiftSendListener.onMysteryShow();
                        }
                        break;
                    case "617":
                        if (mOnGiftSendListener != null) {
                            mOnGiftSendListener.onMysteryRollback();
                        }
                        break;
                }
            }
        } else if (message.getAttachment() instanceof AskAnswerAttachment) {
            JSON json = ((AskAnswerAttachment) message.getAttachment()).getMsg();
            if (json != null) {
                EventBus.getDefault().post(new MessageEvent(json.toJSONString(), EventConstant.LIVING_ASK_ANSWER));
            }
        } else if (message.getAttachment() instanceof StuAnswerAttachment) {
            ((StuAnswerAttachment) message.getAttachment()).getMsg();
            allChatRoomMessages.add(message);
        } else if (message.getAttachment() instanceof CourseAttachment) {
            JSON json = ((CourseAttachment) message.getAttachment()).getMsg();
            if (json != null) {
                EventBus.getDefault().post(new MessageEvent(json.toJSONString(), EventConstant.LIVE_SEND_COURSE));
            }
        } else if (message.getAttachment() instanceof CouponAttachment) {
            JSON json = ((CouponAttachment) message.getAttachment()).getMsg();
            if (json != null) {

                EventBus.getDefault().post(new MessageEvent(json.toJSONString(), EventConstant.LIVE_SEND_QUAN));
            }
        } else if (message.getAttachment() instanceof QueryAttachment) {
            String accid = ((QueryAttachment) message.getAttachment()).getAccid();
            if (AppSettings.getInstance().getAccId().equals(accid)) {
                EventBus.getDefault().post(new MessageEvent(accid, EventConstant.QUERY_HAND));
            }

        } else if (message.getAttachment() instanceof ChangeRoleAttachment) {
            String msg = ((ChangeRoleAttachment) message.getAttachment()).getMsg();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains(AppSettings.getInstance().getAccId())) {
                    EventBus.getDefault().post(new MessageEvent(AppSettings.getInstance().getAccId(), EventConstant.CHANGE_ROLE));
                }
            }
        } else if (message.getAttachment() instanceof RefreshLivingRoomAttachment) {
            EventBus.getDefault().post(new MessageEvent("", EventConstant.LIVING_REFRESH));
        } else if (message.getAttachment() instanceof TeaToStuAttachment) {
            String nickname;
            TeaToStuAttachment attachment = (TeaToStuAttachment) message.getAttachment();
            if (AppSettings.getInstance().getAccId().equals(((TeaToStuAttachment) message.getAttachment()).getAccid())) {
                if (TextUtils.isEmpty(attachment.getNickname())) {
                    nickname = message.getFromNick();
                } else {
                    nickname = attachment.getNickname();
                }
                EventBus.getDefault().post(new MessageEvent(message.getFromAccount() + "&" + nickname, EventConstant.TEATOSTU));
            }
        } else if (message.getAttachment() instanceof AllowAttachment) {
            String accid = ((AllowAttachment) message.getAttachment()).getAccid();
            if (AppSettings.getInstance().getAccId().equals(accid)) {
                EventBus.getDefault().post(new MessageEvent(accid, EventConstant.ALLOW_HAND));
            }
        } else if (message.getAttachment() instanceof SuccessAttachment) {
            String accid = ((SuccessAttachment) message.getAttachment()).getAccid();
            if (AppSettings.getInstance().getAccId().equals(accid)) {
                EventBus.getDefault().post(new MessageEvent(accid, EventConstant.STARTLIAN_HAND));
            }
        } else if (message.getAttachment() instanceof DeleteAttachment) {
            String accid = ((DeleteAttachment) message.getAttachment()).getAccid();
            if (AppSettings.getInstance().getAccId().equals(accid)) {
                EventBus.getDefault().post(new MessageEvent(accid, EventConstant.END_HAND));
            }


        } else if (message.getAttachment() instanceof AnnouncementAttachment) {
            String text = ((AnnouncementAttachment) message.getAttachment()).getText();
            String url = ((AnnouncementAttachment) message.getAttachment()).getUrl();
            // The announcement event carries text and url joined by an underscore.
            EventBus.getDefault().post(new MessageEvent(text + "_" + url, EventConstant.CHANGEANNOUNCEMENT));
        } else if (message.getAttachment() instanceof KickOutAttachment) {
            String accid = ((KickOutAttachment) message.getAttachment()).getAccid();
            if (AppSettings.getInstance().getAccId().equals(accid)) {
                EventBus.getDefault().post(new MessageEvent(accid, EventConstant.KICK_OUT));
            }
        } else if (message.getAttachment() instanceof RaiseHandAttachment) {
            // RaiseHand and SendPicture write the same preference keys as codes 103 and 104, but
            // only RaiseHand also posts an event.
            SpUtils.getInstance().put("CANRAISE", ((RaiseHandAttachment) message.getAttachment()).getAllow());
            EventBus.getDefault().post(new MessageEvent(((RaiseHandAttachment) message.getAttachment()).getAllow() ? "0" : "1", EventConstant.CANRAISE));
        } else if (message.getAttachment() instanceof SendPictureAttachment) {
            SpUtils.getInstance().put("CANSENDIMAGE", ((SendPictureAttachment) message.getAttachment()).getAllow());
        } else if (message.getAttachment() instanceof StartClassAttachment) {
            EventBus.getDefault().post(new MessageEvent("", EventConstant.START_CLASS));
        }
    }

    /**
     * Linear search of items by uuid. It returns -1 when the message is absent, including messages
     * already evicted by the capacity limit.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            ChatRoomMessage message = items.get(i);
            if (TextUtils.equals(message.getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    // 刷新消息列表
    public void onMessageStatusChange(IMMessage message) {
        // Copies status and attachment status from the SDK update onto the stored item, and
        // replaces audio attachments whole so the item picks up the duration. Updates for messages
        // not in items are ignored.
        int index = getItemIndex(message.getUuid());
        if (index >= 0 && index < items.size()) {
            IMMessage item = items.get(index);
            item.setStatus(message.getStatus());
            item.setAttachStatus(message.getAttachStatus());
            if (item.getAttachment() instanceof AudioAttachment) {
                item.setAttachment(message.getAttachment()); // for audio duration
            }

            refreshViewHolderByIndex(index);
        }
    }

    private void onAttachmentProgressChange(AttachmentProgress progress) {
        int index = getItemIndex(progress.getUuid());
        if (index >= 0 && index < items.size()) {
            IMMessage item = items.get(index);
            // Fraction of bytes transferred, e.g. 512 of 2048 gives 0.25. With float division, a
            // zero total yields NaN or Infinity rather than an exception.
            float value = (float) progress.getTransferred() / (float) progress.getTotal();
            adapter.putProgress(item, value);

            refreshViewHolderByIndex(index);
        }
    }

    /**
     * The redraw is posted through runOnUiThread, so callers on any thread reach the adapter on
     * the main thread. A negative index is ignored.
     */
    private void refreshViewHolderByIndex(final int index) {
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0) {
                    return;
                }

                adapter.notifyDataItemChanged(index);
            }
        });
    }


    /**
     * Called with true from init and with false from onDestroy; both observers must use the same
     * flag to be attached or detached together.
     */
    private void registerObservers(boolean register) {
        ChatRoomServiceObserver service = NIMClient.getService(ChatRoomServiceObserver.class);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeAttachmentProgress(attachmentProgressObserver, register);
    }

    private void setEarPhoneMode(boolean earPhoneMode) {
        UserPreferences.setEarPhoneModeEnable(earPhoneMode);
        MessageAudioControl.getInstance(container.activity).setEarPhoneModeEnable(earPhoneMode);
    }

    /**
     * ************************ 观察者 ****************************
     */

    // 发送消息状态变化观察者
    public Observer<ChatRoomMessage> messageStatusObserver = new Observer<ChatRoomMessage>() {
        // Only status updates for this room reach onMessageStatusChange.
        @Override
        public void onEvent(ChatRoomMessage message) {
            if (isMyMessage(message)) {
                onMessageStatusChange(message);
            }
        }
    };

    // 消息附件上传/下载进度观察者
    public Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            onAttachmentProgressChange(progress);
        }
    };

    // 最后一条消息是否完整可见
    private boolean isLastMessageVisible() {
        // When the first and last completely visible positions are equal, meaning one fully
        // visible item or none at all (both -1), the list counts as at the bottom. Otherwise it is
        // at the bottom when the last fully visible position is at least the adapter's bottom data
        // position.
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageListView.getLayoutManager();
        if(layoutManager.findLastCompletelyVisibleItemPosition()==layoutManager.findFirstCompletelyVisibleItemPosition()){
            return true;
        }
        int lastVisiblePosition;
        lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (lastVisiblePosition < adapter.getBottomDataPosition()) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 校验礼物消息签名
     *
     * @return 返回true表示参数不对
     */
    private boolean chickSign(ChatRoomMessage message, JSONObject json, int isDouble) {
        // Returns true when the signature is missing or does not match. The expected value is the
        // MD5 of id, the session id, the number field and the combo count concatenated between
        // fixed markers, with isDouble appended as decimal text such as 1. searchAta drops a gift
        // that fails this check.
        String id = json.getString("id");
        String roomId = message.getSessionId();
        String accountId = json.getString("number");
        String sign = json.getString("paramSign");
        String paramsMD5 = "#TZ" + id + roomId + accountId + isDouble + "TZ#";
        paramsMD5 = MD5.getStringMD5(paramsMD5);
        return TextUtils.isEmpty(sign) || !sign.equals(paramsMD5);
    }

    /**
     * Callbacks for gifts, pending counts and room state. onBottomSend gets 0 from the scroll
     * listener and from doMessage at the bottom, and a positive count while the user is scrolled
     * up.
     */
    public interface OnGiftSendListener {
        void onGiftSend(JSONObject info);

       void onBottomSend(int size);

        void onRoomGiftOn(boolean isOn);//是否开启礼物

        void onChangeOneself(Boolean aBoolean);//是否取消禁言或者是取消黑名单

        void onMysteryTask(String json);

        void onMysteryShow();

        void onMysteryRollback();
    }

    /**
     * Managers' messages are queued unconditionally, and teachers' messages too unless the manager
     * loop already queued them. Anyone else's message is queued only when its content length is at
     * most info.getMinMsgLength(): with 10, a 12-character message is dropped. Exceptions are
     * printed and the message is dropped.
     */
    private void isWhiteSend(List<ChatRoomMessage> filteredItems, ChatRoomMessage message) {
        // 计算消息长度，过滤白名单
        try {
            String content = ((ChatTextAttachment) message.getAttachment()).getContent();
            int length = content.length();
            boolean isWhite = false;
            loop:
            for (ManagersBean managersBean : managersBeans) {//找出自己的白名单
                if (managersBean.getAccid().equals(message.getFromAccount())) {//老师，助教的消息无条件展示
                    isWhite = true;
                    allChatRoomMessages.add(message);
                    break loop;
                }
            }

            loop:
            for (ManagersBean managersBean : mLiveRoomInfo.getTeachers()) {//找出自己的白名单
                if (managersBean.getAccid().equals(message.getFromAccount())) {//老师，助教的消息无条件展示
                    isWhite = true;
                    if (!allChatRoomMessages.contains(message)) {
                        allChatRoomMessages.add(message);
                    }
                    break loop;
                }
            }

            if (!isWhite) {
                if (length <= info.getMinMsgLength()) {
                    allChatRoomMessages.add(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gift messages always return true, so no later step sees them. A missing doubleHitNum counts
     * as 1, and a failed signature check drops the gift before the listener hears of it. Every
     * verified hit reaches onGiftSend, but only a count of 1 is queued for display. A GiftEnd is
     * shown only when the combo passed 1.
     */
    private boolean searchAta(ChatRoomMessage message) {
        //-------------赠送礼物 新版--------------
        if (message.getAttachment() instanceof GiftAttachment) {
            GiftAttachment msg = (GiftAttachment) message.getAttachment();
            JSONObject json = msg.getMsg();
            int isDouble;
            if (json.getInteger("doubleHitNum") == null) {
                isDouble = 1;
            } else {
                isDouble = json.getInteger("doubleHitNum");
            }
            if (chickSign(message, json, isDouble)) {
                return true;
            }
            if (mOnGiftSendListener != null) {
                mOnGiftSendListener.onGiftSend(json);
            }
            if (isDouble == 1) {
                allChatRoomMessages.add(message);
            }
            return true;
        } else if (message.getAttachment() instanceof GiftEndAttachment) {//礼物结束消息
            GiftEndAttachment msg = (GiftEndAttachment) message.getAttachment();
            JSONObject json = msg.getMsg();
            Integer isDouble = json.getInteger("doubleHitNum");
            if (isDouble != null && isDouble > 1) {
                allChatRoomMessages.add(message);
            }
            return true;
        }
        return false;

    }

    /**
     * 保存消息到内存中
     */
    public synchronized void saveMessage(ChatRoomMessage message) {

        // Synchronized with clearMessages. Appends to items and drops the head at
        // MESSAGE_CAPACITY, so the 81st message evicts the first. Messages from pushTeacherId,
        // managers or teachers also go into teacherItems, and contains stops an account listed in
        // several lists from adding the same object twice.
        if (message == null) {
            return;
        }
        if (items.size() >= MESSAGE_CAPACITY) {
            items.poll();
        }
        items.add(message);
        if (!TextUtils.isEmpty(pushTeacherId) && message.getFromAccount().equals(pushTeacherId)) {
            teacherItems.add(message);
        }else   if (managersBeans != null) {
            for (ManagersBean managersBean : managersBeans) {//找出自己的白名单
                if (managersBean.getAccid().equals(message.getFromAccount()) ) {//老师，助教的消息无条件展示
                    if (!teacherItems.contains(message)){
                        teacherItems.add(message);
                    }
                    break;
                }
            }
        }
        if (mLiveRoomInfo != null) {
            if (mLiveRoomInfo.getTeachers() != null) {
                for (ManagersBean managersBean : mLiveRoomInfo.getTeachers()) {//找出自己的白名单
                    if (managersBean.getAccid().equals(message.getFromAccount()) ) {//老师，助教的消息无条件展示
                        if (!teacherItems.contains(message)){
                            teacherItems.add(message);
                        }
                        break;
                    }
                }
            }
        }
        // While the teacher-only view is active, the adapter is re-bound to teacherItems and
        // scrolled after every save.
        if (!mIsOlnyShow) {
            setIsOnly(mIsOlnyShow);
        }
    }

    /**
     * True shows items and false shows teacherItems. The list is always refreshed and jumped to
     * the bottom.
     */
    public void setIsOnly(boolean isOnly) {
        mIsOlnyShow = isOnly;
        if (isOnly) {
            adapter.setMdata(items);
        } else {
            adapter.setMdata(teacherItems);
        }
        adapter.notifyDataSetChanged();
        doScrollToBottom();
    }

    // 清空历史记录
    public synchronized void clearMessages() {
        // Empties the queue and both display lists, so any pending messages are lost.
        allChatRoomMessages.clear();
        items.clear();
        teacherItems.clear();
        adapter.notifyDataSetChanged();
    }

    public boolean onBackPressed() {
        // 语音消息
        uiHandler.removeCallbacks(null);
        // Stops audio playback; returning false leaves back handling to the caller.
        MessageAudioControl.getInstance(container.activity).stopAudio();
        return false;
    }

    public void onDestroy() {
        // Cancelling the timer stops further ticks, and the field is nulled so a second call does
        // nothing. The SDK observers are detached afterwards.
        if (paramTimer != null) {
            paramTimer.cancel();
            paramTimer = null;
        }
        registerObservers(false);
    }

    // 滚动到底部
    public void scrollToBottom() {
        // Posts the jump to uiHandler with a 200 ms delay; the jump itself is done by
        // doScrollToBottom.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doScrollToBottom();
            }
        }, 200);
    }

    private void doScrollToBottom() {
        // Jumps without animation to the adapter's bottom data position, aligned at offset 0.
        int i = adapter.getBottomDataPosition();
        linearLayoutManager.scrollToPositionWithOffset(i, 0);
    }

    /**
     * Swaps the container used by later calls and clears the adapter's data. The queue and the
     * lists in this class are left as they are.
     */
    public void reload(Container container) {
        this.container = container;
        if (adapter != null) {
            adapter.clearData();
        }
    }

    public Handler uiHandler;

    /**
     * Pages older history from the chat-room service into the adapter ten messages at a time,
     * anchored on the oldest displayed message. The constructor fires the first load, and each
     * fetch-more request loads the next page.
     */
    public class MessageLoader implements BaseFetchLoadAdapter.RequestLoadMoreListener,
            BaseFetchLoadAdapter.RequestFetchMoreListener {

        public static final int LOAD_MESSAGE_COUNT = 10;

        public boolean firstLoad = true;

        /**
         * The result code and exception are ignored. fetching is reset only after onMessageLoaded,
         * so a new request cannot start while a page is still being processed.
         */
        public RequestCallback<List<ChatRoomMessage>> callback = new RequestCallbackWrapper<List<ChatRoomMessage>>() {

            @Override
            public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                onMessageLoaded(messages);
                fetching = false;
            }
        };

        /**
         * Uses the oldest entry in items. With an empty list it uses the anchor field, or else an
         * empty message with time 0.
         */
        private IMMessage anchor() {
            if (items.size() == 0) {
                return anchor != null ? anchor : ChatRoomMessageBuilder.createEmptyChatRoomMessage(container.account, 0);
            } else {
                return items.get(0);
            }
        }

        public boolean fetching = false;
        public IMMessage anchor = null;

        public MessageLoader() {
            loadFromLocal();
        }

        @Override
        public void onFetchMoreRequested() {
            loadFromLocal();
        }

        @Override
        public void onLoadMoreRequested() {
        }

        private void loadFromLocal() {
            // The fetching flag drops requests made while one is still in flight.
            if (fetching) {
                return;
            }

            fetching = true;
            NIMClient.getService(ChatRoomService.class).
                    pullMessageHistoryEx(container.account, anchor().getTime(), LOAD_MESSAGE_COUNT, QueryDirectionEnum.QUERY_OLD).
                    setCallback(callback);
        }

        private void onMessageLoaded(List<ChatRoomMessage> messages) {
            // count is taken before any removal, so end-of-history detection uses the raw page
            // size. Ten returned with two removed still counts as a full page, while seven
            // returned calls fetchMoreEnd.
            final int count = messages.size();
            for (int i = 0; i < messages.size(); i++) {
                // Notifications with no display text are removed while more than one message
                // remains; the i-- compensates for the shift after each removal.
                if (messages.get(i).getAttachment() instanceof ChatRoomNotificationAttachment
                        && TextUtils.isEmpty(ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) messages.get(i).getAttachment()))
                        && messages.size() > 1) {
                    messages.remove(i);
                    i--;
                }
            }

            // The page is reversed before being handed to the adapter.
            Collections.reverse(messages);
            if (count < LOAD_MESSAGE_COUNT) {
                adapter.fetchMoreEnd(messages, true);
            } else {
                adapter.fetchMoreComplete(messages);
            }

            // Only the first page scrolls the list to the bottom; later pages keep the current
            // position.
            if (firstLoad) {
                doScrollToBottom();
            }
            firstLoad = false;
        }
    }
}
