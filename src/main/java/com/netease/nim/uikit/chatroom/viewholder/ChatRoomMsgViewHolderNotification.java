/*
 * Shows chat room system notifications as one line in nameTextView, using text from
 * ChatRoomNotificationHelper. Welcome notices are rebuilt as HTML with the entrant's name
 * coloured, and use supervisor wording when the extension's roleType is 1. The two all-member mute
 * strings are reworded, and any other text is shown unchanged.
 */
package com.netease.nim.uikit.chatroom.viewholder;

import android.text.Html;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.chatroom.helper.ChatRoomNotificationHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

import java.util.Map;

/**
 * 聊天室通知消息
 */
public class ChatRoomMsgViewHolderNotification extends ChatRoomMsgViewNewHolderBase {
    /**
     * ALLBANNED and ALLREMOVE must match the helper's text exactly for the rewording below to
     * apply.
     */
    public final static String BANNED = "你被老师禁言";
    public final static String REMOVE = "你被老师解除禁言";
    public final static String ALLBANNED = "解除全体禁言";
    public final static String ALLREMOVE = "全体禁言，老师可发言";
    public ChatRoomMsgViewHolderNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
    }

    @Override
    public void bindContentView() {
        String content = ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) message.getAttachment());

        Map<String, Object> ext = ((ChatRoomNotificationAttachment) message.getAttachment()).getExtension();

        // substring(2) drops the two-character 欢迎 prefix, so 欢迎X becomes 欢迎  <font
        // color="#7888a6">X</font>   进入课堂教室, which Html.fromHtml then renders.
        if (content.startsWith("欢迎")) {
            // The enter string is built here and shown as HTML in place of the original text.
            String enter = "欢迎  " + "<font color=\"#7888a6\">" + content.substring(2) + "</font>   " + "进入课堂教室";
            try {
                // A roleType of 1 switches to the supervisor wording. If the value is not an
                // Integer, the cast throws, the empty catch absorbs the exception and the default
                // welcome text stays.
                if (ext != null && ext.get("roleType") != null && (int) ext.get("roleType") == 1) {
                    enter = "课程监督人员" + "  " + "<font color=\"#7888a6\">" + content.substring(2) + "</font>   " + "进入教室";
                }

            } catch (Exception e) {

            }
            nameTextView.setTextColor(context.getResources().getColor(R.color.blue_ffd9f1ff));
            nameTextView.setText(Html.fromHtml(enter));
            // Returns early so the plain setText below does not replace the HTML text.
            return;
        } else if (ALLBANNED.equals(content)) {
            // ALLBANNED (解除全体禁言) is shown as 老师已关闭全屏禁言, and ALLREMOVE as 老师已开启全屏禁言.
            content = "老师已关闭全屏禁言";
        } else if (ALLREMOVE.equals(content)) {
            content = "老师已开启全屏禁言";
        }
        nameTextView.setTextColor(context.getResources().getColor(R.color.blue_ffd9f1ff));
        nameTextView.setText(content);
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_nim_message_item_null;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
