/*
 * Gives each message of a session list a view type by walking up its attachment's class chain
 * until some class has a holder. If none does, the default holder is used. Each distinct holder
 * class gets one type, numbered when the adapter is built, and every type uses the same row
 * layout. File transfer progress is kept apart from the messages, keyed by uuid, so it outlives
 * the rows that show it.
 */
package com.netease.nim.uikit.business.session.module.list;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A session's message list: each message is shown by the view holder its attachment's class (or
 * the nearest superclass) is given, else by the default one; keeps the transfer progress of the
 * messages' files.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    public final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders;
    public final Class<? extends MsgViewHolderBase> defaultHolder;
    public final Map<Class<? extends MsgViewHolderBase>, Integer> viewTypes = new HashMap<>();
    public final Map<String, Float> progresses = new HashMap<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data,
                      Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders,
                      Class<? extends MsgViewHolderBase> defaultHolder) {
        super(recyclerView, data);
        this.holders = holders;
        this.defaultHolder = defaultHolder;
        addType(defaultHolder);
        for (Class<? extends MsgViewHolderBase> holder : holders.values()) {
            addType(holder);
        }
    }

    /**
     * Types are handed out as the map's size plus one, so the default holder, added first, is
     * always 1 and each further distinct holder takes the next number. A holder already present
     * keeps its type.
     */
    private void addType(Class<? extends MsgViewHolderBase> holder) {
        if (!viewTypes.containsKey(holder)) {
            int type = viewTypes.size() + 1;
            viewTypes.put(holder, type);
            addItemType(type, R.layout.nim_message_item, holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getViewType(IMMessage message) {
        // Example: with a holder only for B and an attachment of class C extends B, C misses and B
        // hits. The walk stops at the first class that is not a MsgAttachment, such as Object, and
        // then the default type is returned, as it is for a null attachment.
        Class<?> c = message.getAttachment() == null ? null : message.getAttachment().getClass();
        while (c != null && MsgAttachment.class.isAssignableFrom(c)) {
            Class<? extends MsgViewHolderBase> holder = holders.get(c);
            if (holder != null) {
                return viewTypes.get(holder);
            }
            c = c.getSuperclass();
        }
        return viewTypes.get(defaultHolder);
    }

    public void putProgress(IMMessage message, float progress) {
        progresses.put(message.getUuid(), progress);
    }

    /**
     * The share of the message's file transferred so far, 0..1.
     */
    public float getProgress(IMMessage message) {
        Float progress = progresses.get(message.getUuid());
        // A message with nothing stored reads as 0, and a later putProgress for the same uuid
        // replaces the earlier value.
        return progress == null ? 0 : progress;
    }
}
