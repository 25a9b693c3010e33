/*
 * Renders recent chat sessions, each with an avatar, nickname, relative time, unread badge and a
 * one-line preview, inside a swipe menu offering pin/unpin and a two-step delete. The preview text
 * depends on the message type, and call messages are labelled from JSON in the attachment. Menu
 * and content taps go to the ChatItemListener with the row's current layout position and its
 * SwipeMenuLayout; the adapter itself does not change the list. Pinned rows are recognised as
 * TopRecentContact instances.
 */
package com.taldador.xiaoka.adapter.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.SlideDistanceLayout;
import com.taldador.xiaoka.entity.im.IMAttachmentBean;
import com.tz.imkit.entity.CustomExtendBean;
import com.tz.imkit.item.coustommsg.VideoCallCustomInInfo;
import com.selmetia.imlib.model.session.RecentContact;
import com.selmetia.imlib.model.session.TopRecentContact;

import com.blankj.utilcode.util.ConvertUtils;
import app.common.JsonUtils;
import app.common.ImageLoader;
import app.util.TimeUtils;
import app.util.TextStyler;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IMChatAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    private ChatItemListener listener;
    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    public IMChatAdapter(@Nullable List<RecentContact> data) {
        super(R.layout.item_chat_list, data);
    }
    /**
     * Parses the attachment as a call message, then parses its extend string as a second JSON
     * object. A callType of 1 gives the voice-call label, and any other value gives the video-call
     * label. An empty attachment, or any exception while parsing, leaves the text unchanged.
     */
    private void showCallType(String item, TextView textView) {
        try {
            if (!TextUtils.isEmpty(item)) {
                VideoCallCustomInInfo customMsg = JsonUtils.fromJson2(item, VideoCallCustomInInfo.class);
                String extend = customMsg.getExtend();
                CustomExtendBean extendBean = JsonUtils.fromJson2(extend, CustomExtendBean.class);
                if (extendBean.getCallType() == 1) {
                    textView.setText("[语音通话]");
                } else {
                    textView.setText("[视频通话]");
                }
            }
        } catch (Exception ignored) {
        }
    }
    @Override
    public void convert(@NotNull BaseViewHolder helper, RecentContact item) {
        TextStyler.setBadgeCount(
                (TextView) helper.getView(R.id.tv_msg_count),
                (TextView) helper.getView(R.id.tv_msg_max_count),
                item.getUnreadCount()
        );
        // An empty avatar URL falls back to the bundled default image.
        if(!TextUtils.isEmpty(item.getFromAvatar())) {
            ImageLoader.loadPlain(getContext(), item.getFromAvatar(), (ImageView) helper.getView(R.id.head_img));
        }else {
            ImageLoader.loadResourceImage(getContext(), R.mipmap.img_default_avatar, (ImageView) helper.getView(R.id.head_img));
        }
        helper.setText(R.id.tv_teacher_name, item.getFromNick());
        // getTime is unboxed here, so it must not be null.
        helper.setText(R.id.tv_chat_time, "" + TimeUtils.formatRelativeTime(new Date(item.getTime().longValue()), true));
        TextView textView = helper.getView(R.id.tv_msg_content);
        // Reset on each bind because FILE rows switch to middle ellipsizing and row views are
        // reused.
        textView.setEllipsize(TextUtils.TruncateAt.END);

        switch (item.getMsgType()) {
            case TIP:
            case NOTIFICATION:
            case CUSTOM:
                // Sets the generic label first; showCallType overwrites it only when the
                // attachment parses as a call.
                textView.setText("[系统消息]");
                showCallType(item.getAttachment(), textView);
                break;
            case FILE:
                if (item.getAttachment() != null) {
                    IMAttachmentBean attachmentBean = JsonUtils.fromJson2(item.getAttachment(), IMAttachmentBean.class);
                    if (attachmentBean != null && attachmentBean.getName() != null) {
                        textView.setText(attachmentBean.getName());
                        // Middle ellipsizing keeps the end of long file names visible.
                        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    }
                }
                break;
            default:
                // Content must be non-null here or requireNonNull throws. A recall notice gets a
                // prefix naming the other party; any other text is shown as is.
                if (Objects.requireNonNull(item.getContent()).trim().equals("撤回了一条消息")) {
                    textView.setText("对方" + item.getContent().trim());
                } else {
                    textView.setText(item.getContent());
                }
                break;
        }
        RelativeLayout layout = helper.getView(R.id.content);
        // Both branches set the same padding; only the background and the pin label differ.
        if (item instanceof TopRecentContact) {
            helper.setText(R.id.tv_right_top, "取消\n置顶");
            helper.getView(R.id.content).setBackgroundResource(R.drawable.shape_item_shadow_bg_top_radius8);
            helper.getView(R.id.content).setPadding(ConvertUtils.dp2px(15.0F), ConvertUtils.dp2px(15.0F), ConvertUtils.dp2px(20.0F), ConvertUtils.dp2px(15.0F));
        } else {
            helper.setText(R.id.tv_right_top, "置顶");
            helper.getView(R.id.content).setBackgroundResource(R.drawable.shape_item_shadow_bg_radius8);
            helper.getView(R.id.content).setPadding(ConvertUtils.dp2px(15.0F), ConvertUtils.dp2px(15.0F), ConvertUtils.dp2px(20.0F), ConvertUtils.dp2px(15.0F));
        }

        helper.setText(R.id.tv_right_del, "删除");
        helper.setText(R.id.tv_right_del_confirm, "确定删除");
        // The confirm button starts hidden on every bind, so a recycled row does not show a
        // leftover confirmation.
        helper.getView(R.id.tv_right_del_confirm).setVisibility(View.GONE);

        helper.getView(R.id.tv_right_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the target state: true pins an unpinned row, and false unpins a
                    // pinned one.
                    listener.onTopToggled(!(item instanceof TopRecentContact),
                            helper.getLayoutPosition(),
                            (SwipeMenuLayout) helper.getView(R.id.swipeMenuLayout));
                }
            }
        });

        helper.getView(R.id.tv_right_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First step of deleting: this tap only reveals the confirm button, and the
                // listener is told only from the confirm tap.
                helper.getView(R.id.tv_right_del_confirm).setVisibility(View.VISIBLE);
            }
        });

        helper.getView(R.id.tv_right_del_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteConfirmed(helper.getLayoutPosition(), (SwipeMenuLayout) helper.getView(R.id.swipeMenuLayout));
                }
            }
        });

        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onContentClick(helper.getLayoutPosition(), (SwipeMenuLayout) helper.getView(R.id.swipeMenuLayout));
                }
            }
        });

        SlideDistanceLayout slideDistanceLayout = helper.getView(R.id.main_layout);
        slideDistanceLayout.setOnScrollListener(new SlideDistanceLayout.OnScrollListener() {
            @Override
            public void onScrolled(float distance) {
                // Any scroll of the row hides the confirm button again, cancelling a half-started
                // delete.
                helper.getView(R.id.tv_right_del_confirm).setVisibility(View.GONE);
            }
        });
    }

    public interface ChatItemListener {
        void onTopToggled(boolean isTop, int position, SwipeMenuLayout swipeMenuLayout);
        void onContentClick(int position, SwipeMenuLayout swipeMenuLayout);
        void onDeleteConfirmed(int position, SwipeMenuLayout swipeMenuLayout);
    }
}
