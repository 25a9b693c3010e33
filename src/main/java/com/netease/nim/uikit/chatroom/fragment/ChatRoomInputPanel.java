/*
 * Chat-room input bar built on the shared InputPanel. Typed text and quick messages go through
 * onTextMessageSendQuik, which routes each message according to the room's RecallInfo filter
 * switches, the VIP flag, the whitelist flag and a minimum interval between messages. It sends
 * either a plain chat-room text message or a custom ChatTextAttachment message, and either way
 * through container.proxy with the question flag mIsWen. Stickers are sent as JSON custom messages
 * with their own interval. setInfo must be called before sending, because every route reads info.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.TzaiData;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.viewholder.GetTzaiAttachment;
import com.netease.nim.uikit.util.DensityUtil;
import com.netease.nim.uikit.chatroom.element.ChatTextAttachment;
import com.netease.nim.uikit.chatroom.module.RecallInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.List;

public class ChatRoomInputPanel extends InputPanel {
    /**
     * Time of the last text message that passed the interval check in isWhite, in milliseconds.
     */
    public long lastOneTime = 0;
    /**
     * Time of the last sticker sent, used only by the sticker interval.
     */
    public long lastImgTime = 0;
    public RecallInfo info;
    public boolean isVip;
    /**
     * Height of the plugin pager measured on the first setPortraitUi call. It stays 0 until a
     * measurement succeeds.
     */
    public int scrPluginViewPageInitHeight = 0;

    public void setInfo(RecallInfo info, String classRoomFlag, String classRoomRole) {
        this.info = info;
        this.classRoomRole = classRoomRole;
        this.classId = classRoomFlag;
    }

    public String classRoomRole;

    public String classId;


    public ChatRoomInputPanel(Container container, View view, List<BaseAction> actions, boolean flag) {
        super(container, view, actions);
        this.info = info;
        this.isVip = isVip;
        roomOnClick(true);
    }

    public void hideInputAndEmoji() {
        hideInputMethod(false);
        // The emoji layout is hidden when the picker is visible, and also when it was never
        // created.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.VISIBLE) {
            hideEmojiLayout(false);
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        iv_stu_answer = view.findViewById(R.id.iv_stu_answer);
        initChatInput(View.VISIBLE, View.GONE);
        // The question toggle icon reflects mIsWen: the white icon is used while question mode is
        // on.
        emojiButtonInInputBar.setImageResource(mIsWen ? R.mipmap.icon_wen_white : R.mipmap.icon_wen_normal);
    }

    @Override
    public void initTouchListener() {
        super.initTouchListener();
    }

    private void customText(String value) {

        ChatTextAttachment chatTextAttachment = new ChatTextAttachment();
        chatTextAttachment.setContent(value);
        IMMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(container.account, chatTextAttachment);
        message.setContent(value);
        boolean sendMsgSuccess = false;
        // The text is set both as the attachment content and as the message content. The input is
        // cleared only when the proxy reports the send succeeded.
        sendMsgSuccess = container.proxy.sendMessage(message, mIsWen);

        if (sendMsgSuccess) {
            restoreText(true);
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        super.onEmojiSelected(key);
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName, String title) {
        Log.i("InputPanel", "onStickerSelected, category =" + categoryName + ", sticker =" + stickerName);
        // The interval is in seconds and is converted to milliseconds. The difference must be
        // strictly greater, so with 3 seconds a sticker sent exactly 3000 ms after the last one is
        // refused.
        Long moreTime = info.getMsgFrequency() * 1000L;
        if ((System.currentTimeMillis() - lastImgTime) > moreTime) {
            lastImgTime = System.currentTimeMillis();
            hideInputAndEmoji();


            // Sticker messages carry their category, title and sticker name as JSON with message
            // type "401", tagged with the classroom flag and role set through setInfo.
            TzaiData tzaiData = new TzaiData();
            tzaiData.setFaceId(categoryName);
            tzaiData.setMsgType("401");
            tzaiData.setTitle(title);
            tzaiData.setUrl(stickerName);
            tzaiData.setClassRoomFlag(classId);
            tzaiData.setClassRoomRole(classRoomRole);

            String content = JSON.toJSONString(tzaiData);

            GetTzaiAttachment attachment = new GetTzaiAttachment(content);
            ChatRoomMessage chatRoomCustomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(container.account, attachment);
            container.proxy.sendMessage(chatRoomCustomMessage, mIsWen);

        } else {
            ToastUtils.showShort("两次发消息时间间隔不得少于" + info.getMsgFrequency() + "秒哦");
        }
    }

    @Override
    public void onTextMessageSendButtonPressed() {
        // Passing null makes onTextMessageSendQuik read the text field. Afterwards question mode
        // is reset to off, and the icon, hint and answer button are refreshed to match.
        onTextMessageSendQuik(null);
        mIsWen = false;

        emojiButtonInInputBar.setImageResource(mIsWen ? R.mipmap.icon_wen_white : R.mipmap.icon_wen_normal);
        messageEditText.setHint(mIsWen ? "提问吧~" : "互动吧~");
        iv_stu_answer.setImageResource(mIsWen ? R.mipmap.icon_wen_start : R.mipmap.icon_wen_start_grey);
    }

    public void onTextMessageSendQuik(String shortKeyMsg) {
        // With no room info there are no filter rules, so nothing is sent.
        if (info == null) {
            return;
        }
        String value = "";
        // A non-empty shortKeyMsg bypasses the text field. Otherwise an empty field only shows a
        // prompt.
        if (TextUtils.isEmpty(shortKeyMsg)) {
            value = messageEditText.getText().toString();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showShort("请先输入内容");
                return;
            }
        } else {
            value = shortKeyMsg;
        }


        hideInputAndEmoji();

        // Global filter off: plain text, with no interval or word check. Global filter on: a VIP
        // with the VIP filter off sends custom text directly, and everyone else goes through
        // isWhite.
        if (info.isOpenGlobalFilter()) {
            if (isVip) {
                if (info.isOpenVipFilter()) {
                    isWhite(value);
                } else {
                    // 自定义消息
                    customText(value);
                }
            } else {
                isWhite(value);
            }

        } else {
            normalText(value);
        }
    }

    /**
     * 文本内容过滤
     */
    private void isWhite(String value) {
        // Whitelisted senders skip the interval and the word check and always send custom text.
        if (info.isWhitelist()) {
            customText(value);
        } else {
            Long moreTime = info.getMsgFrequency() * 1000L;

            // Same comparison as now − last > interval. With a 3-second interval and the last send
            // at 10000 ms, a send at 12000 gives 9000, not above 10000, and is refused, while a
            // send at 13500 gives 10500 and passes. lastOneTime is updated before the word check,
            // so text rejected for sensitive words still starts a new interval.
            if ((System.currentTimeMillis() - moreTime) > lastOneTime) {
                lastOneTime = System.currentTimeMillis();
                if (info.isOpenLocalFilter()) {
                    if (checkAntiSpam(value)) {
                        textHeight(value);
                    } else {
                        ToastUtils.showShort("发送内容有敏感字哦!");
                    }
                } else {
                    textHeight(value);
                }
            } else {
                ToastUtils.showShort("两次发消息时间间隔不得少于" + info.getMsgFrequency() + "秒哦");
            }
        }
    }


    private void textHeight(String value) {
        // Text no longer than the minimum length goes out as custom text, and anything longer goes
        // as plain text. With a minimum of 5, "hello" (5) is sent as custom text and "hello!" (6)
        // as plain text.
        if (info.getMinMsgLength() >= value.length()) {
            customText(value);
        } else {
            normalText(value);
        }
    }

    private void buildOption(IMMessage imMsg) {
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        antiSpamOption.enable = false;
        antiSpamOption.content = "";
        imMsg.setNIMAntiSpamOption(antiSpamOption);
    }

    // only operator 0 (no hit in the local word list) lets the text pass
    private boolean checkAntiSpam(String text) {
        int operator = NIMClient.getService(MsgService.class).checkLocalAntiSpam(text, "").getOperator();
        if (operator == 0) {
            return true;
        } else if (operator == 1) {
            return false;
        } else if (operator == 2) {
            return false;
        }

        return false;
    }

    private void normalText(String value) {
        IMMessage message = createTextMessage(value);
        boolean sendMsgSuccess = false;
        sendMsgSuccess = container.proxy.sendMessage(message, mIsWen);

        if (sendMsgSuccess) {
            restoreText(true);
        }

    }


    @Override
    public IMMessage createTextMessage(String text) {
        // Builds the message for the chat room held in container.account, not a one-to-one
        // session.
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }

    /**
     * 隐藏键盘，表情区可见时一并隐藏
     */
    public void hideInput() {
        // isChangeInput absorbs exactly one hide request: the flag is cleared and the keyboard is
        // left open that one time.
        if (isChangeInput) {
            isChangeInput = false;
            return;
        }
        hideInputMethod(false);
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.VISIBLE) {
            hideEmojiLayout(false);
        }
    }


    @Override
    public void isEmojiLayout() {
        switchToTextLayout(true);
    }

    public void setPortraitUi(boolean isPortraitView) {
        isPortrait = isPortraitView;
        if (scrPluginViewPage != null) {
            Activity activity = container.activity;
            if (activity != null) {
                // The 180dp fallback is used in portrait only when no height has been measured.
                // Landscape always uses 1330dp.
                int orientationFixSize = 180;
                orientationFixSize = DensityUtil.dip2px(activity, orientationFixSize);

                // The first measurement is cached so later portrait switches restore the original
                // height. A zero measurement is retried on the next call.
                if (scrPluginViewPageInitHeight == 0) {
                    scrPluginViewPageInitHeight = scrPluginViewPage.getMeasuredHeight();
                }
                if (isPortraitView) {
                    if (scrPluginViewPageInitHeight != 0) {
                        orientationFixSize = scrPluginViewPageInitHeight;
                    }
                } else {
                    orientationFixSize = DensityUtil.dip2px(container.activity, 1330);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrPluginViewPage.getLayoutParams();
                layoutParams.height = orientationFixSize;
            }

        }

        // With an empty field the send button is GONE in portrait, which collapses its space, and
        // INVISIBLE in landscape, which keeps the bar width. With text present it is always
        // visible.
        if (TextUtils.isEmpty(messageEditText.getText().toString())) {
            if (isPortraitView) {
                sendMessageButtonInInputBar.setVisibility(View.GONE);
            } else {
                sendMessageButtonInInputBar.setVisibility(View.INVISIBLE);
            }
        } else {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEditTextBg(EditText editText) {
        super.setEditTextBg(editText);
        // Applies the same send-button rule as setPortraitUi, using the stored orientation.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            if (isPortrait) {
                sendMessageButtonInInputBar.setVisibility(View.GONE);
            } else {
                sendMessageButtonInInputBar.setVisibility(View.INVISIBLE);
            }
        } else {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        }
    }

    public void setVip(boolean vip) {
        // Read on each send, so a change applies to the next message.
        isVip = vip;
    }
}
