/*
 * convert binds a reused holder to a message. On the first call it finds the shared views and
 * inflates the subclass's content layout once. Every call then runs refresh, which sets gravity,
 * bubble, click handlers, send status and the name line, and ends with the subclass's
 * bindContentView. Subclasses supply the three abstract methods and may override the click,
 * middle-item, bubble and name hooks. Nothing in this class calls initPeopleData. Events reach the
 * adapter's listener only when the adapter is a ChatRoomMsgAdapter.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomMsgAdapter;
import com.netease.nim.uikit.chatroom.module.ManagersBean;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.List;
import java.util.Map;

/**
 * A row of the chat room's message list: the sender's name line (nameTextView, where most kinds
 * write the whole message) above the kind's own content (getContentResId), with the sending
 * progress and the failed mark of the user's own messages.
 */
public abstract class ChatRoomMsgViewNewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, ChatRoomMessage> {

    /**
     * Key of a message's remote extension marking it as a question to the teacher (1).
     */
    public static final String EXT_QUESTIONS = "questions";

    /**
     * Per-bind state, reassigned by convert whenever the holder shows another message. The
     * listeners read message at event time, so they always act on the current one.
     */
    public Context context;
    public View view;
    public ChatRoomMessage message;
    public int position;
    public boolean isScrolling;

    /**
     * Found on the first convert and reused for the life of the holder. contentContainer also
     * serves as the marker that this lookup has been done.
     */
    public LinearLayout bodyLayout;
    public TextView nameTextView;
    public FrameLayout contentContainer;
    public View progressBar;
    public View alertButton;

    /**
     * The sender's role in the class: 1 teacher, 2 assistant, 3 supervisor, 4 head teacher, 0 a
     * student (set by initPeopleData).
     */
    public int mPersonType;
    /**
     * 1 when the message is a question to the teacher, else 0 (set by initPeopleData).
     */
    public int mQuestions;

    /**
     * A single listener per holder that reads message only when the press happens, so it stays
     * correct after rebinding. It returns false without a listener, leaving the press unconsumed.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ChatRoomMsgAdapter.ViewHolderEventListener listener = getEventListener();
            return listener != null && listener.onViewHolderLongClick(v, view, message);
        }
    };

    public ChatRoomMsgViewNewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Layout inflated into contentContainer once per holder, on the first convert.
     */
    public abstract int getContentResId();

    /**
     * Called once, right after that inflation, to look up the subclass's own views.
     */
    public abstract void inflateContentView();

    /**
     * Called on every bind, after the name line and status are set, so it may overwrite them.
     */
    public abstract void bindContentView();

    /**
     * The default does nothing. Both the row and the content container route taps here.
     */
    public void onItemClick() {
    }

    /**
     * Notices and gifts sit in the middle of the list, messages at the start.
     */
    public boolean isMiddleItem() {
        return false;
    }

    /**
     * The bubble background is drawn only when this returns true and the item is not a middle
     * item.
     */
    public boolean isShowBubble() {
        return true;
    }

    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * The name line: the sender's name.
     */
    public void setNameTextView() {
        nameTextView.setVisibility(View.VISIBLE);
        nameTextView.setText(getNameText());
    }

    /**
     * The sender's nick in the room, else his nick, else his account.
     */
    public String getNameText() {
        // The extension is checked for null before its nick is read. If every nick is empty, the
        // account is returned as it is, even if null.
        if (message.getChatRoomMessageExtension() != null
                && !TextUtils.isEmpty(message.getChatRoomMessageExtension().getSenderNick())) {
            return message.getChatRoomMessageExtension().getSenderNick();
        }
        if (!TextUtils.isEmpty(message.getFromNick())) {
            return message.getFromNick();
        }
        return message.getFromAccount();
    }

    /**
     * Works out mPersonType from the room's managers (kept under "teacherInfo" when the room was
     * entered) and mQuestions from the message.
     */
    public void initPeopleData() {
        // Reset first because the holder is reused, and a previous message's role must not carry
        // over.
        mPersonType = 0;
        // The stored JSON is parsed again on every call. A malformed string is caught and leaves
        // mPersonType at 0.
        String teacherInfo = SPUtils.getInstance().getString("teacherInfo");
        if (!TextUtils.isEmpty(teacherInfo) && message.getFromAccount() != null) {
            try {
                List<ManagersBean> managers = new Gson().fromJson(teacherInfo, new TypeToken<List<ManagersBean>>() {
                }.getType());
                if (managers != null) {
                    for (ManagersBean manager : managers) {
                        // Only a sender listed among the managers gets a role from
                        // UIUtils.getTeacherType; everyone else stays 0.
                        if (message.getFromAccount().equals(manager.getAccid())) {
                            mPersonType = UIUtils.getTeacherType(message.getFromAccount(), managers);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset for the same reason. The value is turned into text before parsing, so "1" and 1
        // both give 1, while 1.0 becomes "1.0" and falls back to 0.
        mQuestions = 0;
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext != null && ext.get(EXT_QUESTIONS) != null) {
            try {
                mQuestions = Integer.parseInt(String.valueOf(ext.get(EXT_QUESTIONS)));
            } catch (NumberFormatException e) {
                mQuestions = 0;
            }
        }
    }

    /**
     * Works only after convert has set view. The unchecked cast throws ClassCastException at the
     * caller's assignment if the target type does not match the real view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Each view must already have layout params, which views inflated into a parent have; every
     * listed view gets the same width and height.
     */
    public void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /**
     * Returns null for any other adapter, and every caller here checks for that.
     */
    public ChatRoomMsgAdapter.ViewHolderEventListener getEventListener() {
        if (adapter instanceof ChatRoomMsgAdapter) {
            return ((ChatRoomMsgAdapter) adapter).getEventListener();
        }
        return null;
    }

    @Override
    public void convert(BaseViewHolder holder, ChatRoomMessage data, int position, boolean isScrolling) {
        // Each field is reassigned before anything reads it, because this holder instance serves
        // many rows.
        this.view = holder.getConvertView();
        this.context = view.getContext();
        this.message = data;
        this.position = position;
        this.isScrolling = isScrolling;
        // contentContainer is null only before the first bind, so the lookups and the content
        // inflation happen once per holder. Inflating again would add a second copy of the content
        // into the container.
        if (contentContainer == null) {
            bodyLayout = findViewById(R.id.message_item_body);
            nameTextView = findViewById(R.id.message_item_nickname);
            contentContainer = findViewById(R.id.message_item_content);
            progressBar = findViewById(R.id.message_item_progress);
            alertButton = findViewById(R.id.message_item_alert);
            // View.inflate with a parent attaches the content layout directly to contentContainer.
            View.inflate(context, getContentResId(), contentContainer);
            inflateContentView();
        }
        refresh();
    }

    private void refresh() {
        // Gravity and background are set on every bind rather than once, because the hooks may
        // answer differently per message.
        bodyLayout.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        // Resource 0 clears the background, so middle items and kinds without a bubble show none.
        contentContainer.setBackgroundResource(isShowBubble() && !isMiddleItem() ? R.drawable.nim_chat_room_bubble_bg : 0);
        // The row and the container both call onItemClick, so a tap anywhere behaves the same. New
        // listeners replace the old ones on each bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        view.setOnLongClickListener(longClickListener);
        // The order matters: bindContentView runs last, so a subclass can replace what setStatus
        // and setNameTextView wrote.
        setStatus();
        setNameTextView();
        bindContentView();
    }

    /**
     * Only outgoing messages show indicators: the progress bar while sending, the alert while
     * failed. Received messages hide both whatever their status.
     */
    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        boolean own = message.getDirect() == MsgDirectionEnum.Out;
        progressBar.setVisibility(own && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(own && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        // Reads message at click time and does nothing without a ChatRoomMsgAdapter listener.
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomMsgAdapter.ViewHolderEventListener listener = getEventListener();
                if (listener != null) {
                    listener.onFailedBtnClick(message);
                }
            }
        });
    }
}
