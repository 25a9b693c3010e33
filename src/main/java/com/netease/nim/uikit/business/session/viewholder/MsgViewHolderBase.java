/*
 * Binds one message row. convert stores the row's view and message, finds the shared layout's
 * parts and inflates the subclass's content once. It then sets avatar and name, bubble and click
 * handlers, and send state, before the subclass hooks bindHolder and bindContentView run.
 * Subclasses pick the content layout and can turn off the bubble, the read mark or the side
 * placement through the overridable flags. The message direction picks left or right, and the
 * session type decides whether the name and read mark appear.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * A row of a session's message list: the sender's avatar and name at the side of his messages
 * (received on the left, the user's own on the right), the kind's content (getContentResId) in its
 * bubble, the sending progress, the failed mark (a click sends again) and the read mark.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    /**
     * These fields are overwritten on every convert and describe the row bound last.
     */
    public Context context;
    public View view;
    public IMMessage message;
    public int position;
    /**
     * The message was sent in a live class's chat room (menus that act on a session are off).
     */
    public boolean mIsLvingRoomMessage;

    public LinearLayout bodyLayout;
    public ImageView avatarLeft;
    public ImageView avatarRight;
    public TextView nameTextView;
    public FrameLayout contentContainer;
    public ProgressBar progressBar;
    public View alertButton;
    public TextView readReceiptLabel;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Inflated into contentContainer only once, on this instance's first convert.
     */
    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    public void onItemClick() {
    }

    public boolean onItemLongClick() {
        return false;
    }

    /**
     * The bubble of a received message; 0 for none.
     */
    public int leftBackground() {
        return R.drawable.nim_message_left_bg;
    }

    /**
     * The bubble of the user's own message; 0 for none.
     */
    public int rightBackground() {
        return R.drawable.nim_message_right_bg;
    }

    /**
     * Notices sit in the middle of the list, without avatar or bubble.
     */
    public boolean isMiddleItem() {
        return false;
    }

    public boolean shouldDisplayReceipt() {
        return true;
    }

    public boolean isShowBubble() {
        return true;
    }

    /**
     * Called with the row before its content is bound.
     */
    public void bindHolder(BaseViewHolder holder) {
    }

    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * Searches the row bound last. The cast is unchecked, so a wrong target type fails only where
     * the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Throws ClassCastException when the adapter this holder was built with is not a MsgAdapter.
     */
    public MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    /**
     * Fetches the message's file (its thumbnail for a picture or video).
     */
    public void downloadAttachment() {
        NIMClient.getService(MsgService.class).downloadAttachment(message, true);
    }

    /**
     * Every view passed in must already carry layout params, because they are changed in place and
     * set back.
     */
    public void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        this.view = holder.getConvertView();
        this.context = view.getContext();
        this.message = data;
        this.position = position;
        this.mIsLvingRoomMessage = data.getSessionType() == SessionTypeEnum.ChatRoom;
        // The parts are looked up and the content inflated only on this instance's first bind,
        // with contentContainer as the marker. Later binds reuse them.
        if (contentContainer == null) {
            bodyLayout = findViewById(R.id.message_item_body);
            avatarLeft = findViewById(R.id.message_item_portrait_left);
            avatarRight = findViewById(R.id.message_item_portrait_right);
            nameTextView = findViewById(R.id.message_item_nickname);
            contentContainer = findViewById(R.id.message_item_content);
            progressBar = findViewById(R.id.message_item_progress);
            alertButton = findViewById(R.id.message_item_alert);
            readReceiptLabel = findViewById(R.id.message_item_read);
            View.inflate(context, getContentResId(), contentContainer);
            inflateContentView();
        }
        // The subclass hooks run last, so they see this row's message and can override what the
        // base steps just set.
        setHeadAndName();
        setContent();
        setStatus();
        bindHolder(holder);
        bindContentView();
    }

    private void setHeadAndName() {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        // Middle items hide both avatars and the name. Otherwise only the avatar on the sender's
        // side shows, and the name only for received team messages.
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        nameTextView.setVisibility(!middle && received && message.getSessionType() == SessionTypeEnum.Team ? View.VISIBLE : View.GONE);
        if (middle) {
            return;
        }
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount());
        // The name falls back from the cached profile's name to the message's sender nick to the
        // bare account, skipping empty values.
        String nick = user != null && !TextUtils.isEmpty(user.getName()) ? user.getName()
                : !TextUtils.isEmpty(message.getFromNick()) ? message.getFromNick() : message.getFromAccount();
        nameTextView.setText(nick);
        ImageView avatar = received ? avatarLeft : avatarRight;
        // Without a profile avatar the bundled default picture is loaded, so a reused row does not
        // keep the previous sender's image.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(context).load(user.getAvatar()).into(avatar);
        } else {
            Glide.with(context).load(R.drawable.nim_avatar_default).into(avatar);
        }
    }

    private void setContent() {
        bodyLayout.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL : isReceivedMessage() ? Gravity.START : Gravity.END);
        // Background 0 removes the bubble; middle items and subclasses with isShowBubble false get
        // it.
        int background = 0;
        if (isShowBubble() && !isMiddleItem()) {
            background = isReceivedMessage() ? leftBackground() : rightBackground();
        }
        contentContainer.setBackgroundResource(background);
        // The listeners are set again on every bind and call this instance's overridable handlers.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick();
            }
        });
    }

    private void setStatus() {
        boolean own = !isReceivedMessage();
        MsgStatusEnum status = message.getStatus();
        // The progress bar and the failure mark are only for the user's own messages, in the
        // sending and fail states.
        progressBar.setVisibility(own && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(own && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        // Resending marks the message as sending and runs setStatus again at once. The failure
        // mark then gives way to the progress bar without waiting for a rebind.
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setStatus(MsgStatusEnum.sending);
                NIMClient.getService(MsgService.class).sendMessage(message, true);
                setStatus();
            }
        });
        // The read mark needs the user's own one-to-one message, a holder that allows receipts,
        // and the other side having read it.
        boolean read = own && shouldDisplayReceipt() && message.getSessionType() == SessionTypeEnum.P2P && message.isRemoteRead();
        readReceiptLabel.setVisibility(read ? View.VISIBLE : View.GONE);
    }
}
