/*
 * Runs a one-to-one chat inside the room screen. onViewCreated binds the shared messages list to a
 * single-layout adapter, builds an InputPanel whose Container calls back into this fragment,
 * registers the SDK observers and loads recent history. After that, messages is the only store:
 * history is prepended, received and sent messages are appended, and status changes are patched in
 * place, each followed by an adapter notify. onDestroyView removes the observers and resets the
 * chatting account set at creation.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The private chat with one account of the live room (arguments "account", "type", "roomId"): its
 * messages, the ones sent and received while it is open, and the input that sends to it.
 */
public class DialogMessageFragment extends TFragment implements ModuleProxy, MessageListPanelHelper.LocalMessageObserver {

    /**
     * Size of the single history query; no older pages are fetched anywhere in this class.
     */
    public static final int LOAD_MESSAGE_COUNT = 20;

    public String account;
    public SessionTypeEnum sessionType;
    public String roomId;
    public View rootView;
    public RecyclerView messageListView;
    public InputPanel inputPanel;
    /**
     * Backing list shared with the adapter by reference, so every change here must be followed by
     * a notify call.
     */
    public final List<IMMessage> messages = new ArrayList<>();
    public BaseQuickAdapter<IMMessage, BaseViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_message, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments Bundle that holds these keys, since a
        // missing Bundle is not handled.
        Bundle args = getArguments();
        account = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        roomId = args.getString("roomId");
        messageListView = view.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<IMMessage, BaseViewHolder>(messageListView, R.layout.nim_p2p_message_item, messages) {
            @Override
            public void convert(BaseViewHolder holder, IMMessage message, int position, boolean isScrolling) {
                // Direction picks the side: outgoing bubbles sit at the end with the right
                // background, and incoming ones at the start with the left background.
                boolean out = message.getDirect() == MsgDirectionEnum.Out;
                LinearLayout body = holder.getView(R.id.message_item_body);
                body.setGravity(out ? Gravity.END : Gravity.START);
                TextView content = holder.getView(R.id.message_item_text);
                content.setBackgroundResource(out ? R.drawable.nim_message_right_bg : R.drawable.nim_message_left_bg);
                String text = message.getContent();
                // A message with no text content shows a fixed placeholder instead of an empty
                // bubble.
                if (TextUtils.isEmpty(text)) {
                    text = "[暂不支持的消息]";
                }
                MoonUtil.identifyFaceExpression(mContext, content, text, ImageSpan.ALIGN_BOTTOM);
                TextView status = holder.getView(R.id.message_item_status);
                // The status line is shown only for outgoing messages that are not yet successful.
                // It reads as failed for fail and as sending for any other such status.
                status.setVisibility(out && message.getStatus() != MsgStatusEnum.success ? View.VISIBLE : View.GONE);
                status.setText(message.getStatus() == MsgStatusEnum.fail ? "发送失败" : "发送中");
            }
        };
        messageListView.setAdapter(adapter);
        // The Container gets this fragment as its ModuleProxy, whose sendMessage,
        // onInputPanelExpand and shouldCollapseInputPanel are implemented below.
        Container container = new Container(getActivity(), account, sessionType, this);
        inputPanel = new InputPanel(container, view, new ArrayList<BaseAction>());
        inputPanel.roomOnClick(false);
        // Observers are registered before the query starts, so messages arriving meanwhile are
        // appended and the history is later inserted ahead of them.
        registerObservers(true);
        // Marks this session as the one being viewed; onDestroyView resets it to none.
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
        loadMessages();
    }

    private void loadMessages() {
        // An empty message stamped with the current time is the anchor, so QUERY_OLD asks for up
        // to 20 messages older than now.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // The result code is ignored. Only a non-null result changes the list, so
                        // a failed query leaves it as it was.
                        if (result != null && adapter != null) {
                            // Inserting at index 0 keeps anything already appended by the observer
                            // or by sending after the history.
                            messages.addAll(0, result);
                            adapter.notifyDataSetChanged();
                            scrollToBottom();
                        }
                    }
                });
    }

    private void scrollToBottom() {
        // Skips the empty list, where size - 1 would be -1.
        if (!messages.isEmpty()) {
            messageListView.scrollToPosition(messages.size() - 1);
        }
    }

    public Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            boolean added = false;
            for (IMMessage message : received) {
                // The receive observer gets messages for every session, so only those with this
                // session type and account are kept.
                if (isMine(message)) {
                    messages.add(message);
                    added = true;
                }
            }
            if (added) {
                // Refreshes once per batch, and only when at least one message was added.
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }
    };

    public Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            for (int i = 0; i < messages.size(); i++) {
                // Matches by uuid and copies only the status into the stored object, then rebinds
                // that one row; events for messages not in the list are ignored.
                if (messages.get(i).getUuid().equals(message.getUuid())) {
                    messages.get(i).setStatus(message.getStatus());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    };

    private boolean isMine(IMMessage message) {
        // A null account matches nothing, so no incoming message is taken.
        return message.getSessionType() == sessionType && account != null && account.equals(message.getSessionId());
    }

    /**
     * One method adds or removes all three observers, which keeps registration in onViewCreated
     * and removal in onDestroyView in step.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        MessageListPanelHelper.getInstance().registerObserver(this, register);
    }

    @Override
    public void onClearMessages(String clearedAccount) {
        // Only a clear for this fragment's account empties the list.
        if (account != null && account.equals(clearedAccount)) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg, boolean isQuestion) {
        // Without an account, the message is refused with a toast and false is returned.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请先选择聊天对象");
            return false;
        }
        // Sent not as a resend, and appended at once, before the SDK reports the outcome; the row
        // shows sending until messageStatusObserver updates the same uuid.
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        messages.add(msg);
        adapter.notifyDataSetChanged();
        scrollToBottom();
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse();
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal here pairs with registration in onViewCreated, so a recreated view does not
        // register the observers twice.
        registerObservers(false);
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }
}
