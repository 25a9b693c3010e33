/*
 * Adapts the room's ChatRoomMessage list to a RecyclerView in which each message's view type comes
 * from the holder class that ChatRoomMsgViewHolderFactory picks for it. The constructor numbers
 * every holder class once. getViewType maps a message back to that number, and the base adapter
 * builds the matching holder on one shared item layout. Beside the list sits a map of transfer
 * progress keyed by uuid, which is cleared or pruned along with the list.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.viewholder.ChatRoomMsgViewHolderFactory;
import com.netease.nim.uikit.chatroom.viewholder.ChatRoomMsgViewNewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat room's message list: each message is shown by the view holder that
 * ChatRoomMsgViewHolderFactory gives its attachment, with the transfer progress of its file.
 */
public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter<ChatRoomMessage, BaseViewHolder> {

    public interface ViewHolderEventListener {
        /**
         * The failed mark of a message was clicked.
         */
        void onFailedBtnClick(IMMessage message);

        /**
         * A message was pressed long; true when that was handled.
         */
        boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);
    }

    /**
     * Maps each holder class to its view type. It is filled only in the constructor, and numbering
     * starts at 1.
     */
    public final Map<Class<? extends ChatRoomMsgViewNewHolderBase>, Integer> holder2ViewType = new HashMap<>();
    /**
     * Holds transfer progress by message uuid; clearData and deleteItem drop its entries together
     * with the messages.
     */
    public final Map<String, Float> progresses = new HashMap<>();
    public ViewHolderEventListener eventListener;
    /**
     * The last message of the user's that the other side has read.
     */
    public String uuid;

    public ChatRoomMsgAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data) {
        super(recyclerView, data);
        int viewType = 0;
        // A class listed twice keeps its first number, so holders [A, B, A] give A=1 and B=2 and
        // register only two item types.
        for (Class<? extends ChatRoomMsgViewNewHolderBase> holder : ChatRoomMsgViewHolderFactory.getAllViewHolders()) {
            if (!holder2ViewType.containsKey(holder)) {
                viewType++;
                holder2ViewType.put(holder, viewType);
                addItemType(viewType, R.layout.nim_chat_room_message_item, holder);
            }
        }
    }

    @Override
    public int getViewType(ChatRoomMessage message) {
        // The factory must return a class registered in the constructor, because the Integer from
        // the map is unboxed here.
        return holder2ViewType.get(ChatRoomMsgViewHolderFactory.getViewHolderByType(message));
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    /**
     * Shows another list (all messages or the teachers' only).
     */
    public void setMdata(List<ChatRoomMessage> data) {
        // Only the reference is swapped and nothing is notified, so the caller must refresh the
        // view; clearData and deleteItem then change this same list object.
        mData = data;
    }

    public void clearData() {
        // Empties the list in place, so the owner of the list last passed in through setMdata or
        // the constructor sees it emptied too.
        mData.clear();
        progresses.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes the message out of the list; isRelocateUnreadDivider has no divider to move in a room.
     */
    public void deleteItem(IMMessage message, boolean isRelocateUnreadDivider) {
        if (message == null) {
            return;
        }
        // Only the first message with the same uuid is removed, and the whole list is refreshed.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUuid().equals(message.getUuid())) {
                mData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
        // Runs even when no message matched, so a leftover progress entry is still dropped.
        progresses.remove(message.getUuid());
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void putProgress(IMMessage message, float progress) {
        progresses.put(message.getUuid(), progress);
    }

    public float getProgress(IMMessage message) {
        Float progress = progresses.get(message.getUuid());
        // A message with no recorded progress reads as 0.
        return progress == null ? 0 : progress;
    }
}
