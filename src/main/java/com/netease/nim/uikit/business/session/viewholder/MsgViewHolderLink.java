/*
 * Shows a link message as clickable HTML text in a left or right chat bubble, and opens a message
 * popup on long press. bindContentView first sets the bubble side, width and colors through
 * layoutDirection, then reads the attachment's JSON content and renders its html field.
 * inflateContentView caches the body text view and wires a touch listener and a long-click
 * listener that share the disableTouch flag: while the popup is open, touches on the text are
 * swallowed, and dismissing the popup clears the flag.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.util.CommonUtil;
import com.netease.nim.uikit.util.MessageTextPopuWindow;

import org.json.JSONObject;

/**
 * 链接消息
 */

public class MsgViewHolderLink extends MsgViewHolderBase {

    public TextView bodyTextView;
    /**
     * Measured size of the body text, read on the first long press while thumbnailHeight is 0 and
     * reused for every later popup of this holder.
     */
    public int thumbnailHeight = 0;
    public int thumbnailWidth = 0;
    /**
     * True while a long-press popup is open; the touch listener returns it, so true consumes each
     * touch before the text view handles it.
     */
    public boolean disableTouch = false;

    public MsgViewHolderLink(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private void layoutDirection() {
        // Fits the bubble to the sender side: received messages show iv_left and the left
        // background, sent ones iv_right and the right background, with the same 15, 12, 15 and 10
        // dp padding either way.
        TextView nimMessageItemTextBody = (TextView) findViewById(R.id.nim_message_item_text_body);
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);

        // Caps the bubble at two thirds of the display width, e.g. 1080 * 2 / 3 = 720 px;
        // multiplying before dividing keeps integer truncation to one step.
        nimMessageItemTextBody.setMaxWidth(ScreenUtil.getDisplayWidth() * 2 / 3);

        // Only sent messages override the link color; received ones keep the view's existing link
        // color.
        if (!isReceivedMessage()) {
            nimMessageItemTextBody.setLinkTextColor(ContextCompat.getColor(context, R.color.text_black_color));
        }

        if (isReceivedMessage()) {
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
            nimMessageItemTextBody.setBackgroundResource(R.drawable.mvp_team_chat_left_msg_bg);
            nimMessageItemTextBody.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(12), ScreenUtil.dip2px(15), ScreenUtil.dip2px(10));
        } else {
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
            nimMessageItemTextBody.setBackgroundResource(R.drawable.mvp_team_chat_right_msg_bg);
            nimMessageItemTextBody.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(12), ScreenUtil.dip2px(15), ScreenUtil.dip2px(10));
        }

    }

    @Override
    public void bindContentView() {
        // Layout runs before the text is set, so side and width are applied on every bind, even
        // when the content is empty or parsing fails.
        layoutDirection();
        LinkAttachment attachment = (LinkAttachment) message.getAttachment();
        String aContent = attachment.getContent();
        // With empty content nothing is set, and the view keeps the text from its previous bind.
        if (!TextUtils.isEmpty(aContent)) {
            JSONObject object = null;
            try {
                object = new JSONObject(aContent);
                String strHtml = object.optString("html");
                // The html field goes through CommonUtil.getClickableHtml, and LinkMovementMethod
                // lets the text view handle taps on its links; a missing field gives optString's
                // empty string.
                bodyTextView.setText(CommonUtil.getClickableHtml(object.optString("html"), context));
                bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // Throws if the html lacks "http" or "<" after it; the text is already set.
                strHtml = strHtml.substring(strHtml.lastIndexOf("http"), strHtml.lastIndexOf("<"));
                System.out.println("##### aContent =" + strHtml);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    /**
     * Returns the raw message content, not the parsed html.
     */
    public String getDisplayText() {
        return message.getContent();
    }

    @Override
    public void inflateContentView() {
        bodyTextView = (TextView)findViewById(R.id.nim_message_item_text_body);
        // Returning disableTouch consumes touches while the popup is up, so links beneath it
        // cannot be tapped.
        bodyTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return disableTouch;
            }
        });
        bodyTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Living-room messages get no popup and leave the long press unconsumed.
                if (mIsLvingRoomMessage) {
                    return false;
                }
                System.out.println("######  bodyTextView setOnLongClickListener");
                if (thumbnailHeight == 0) {
                    thumbnailHeight = bodyTextView.getMeasuredHeight();
                    thumbnailWidth = bodyTextView.getMeasuredWidth();
                }
                // x = (width - 2 * dp62) / 2, e.g. (500 - 248) / 2 = 126 px if dp62 is 124 px; y =
                // -height - 10 - dp40 lifts the popup above the text by 10 px plus dp40.
                int xOff = (thumbnailWidth - (int) context.getResources().getDimension(R.dimen.dp62) * 2) / 2;
                int yOff = -thumbnailHeight - 10 - (int) (context.getResources().getDimension(R.dimen.dp40));
                MessageTextPopuWindow popupWindow = new MessageTextPopuWindow(context, message);
                popupWindow.showAsDropDown(bodyTextView,xOff,yOff);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Re-enables touches on the text once the popup goes away.
                        disableTouch = false;
                    }
                });
                // Set after showing, so touches stay blocked until the dismiss listener resets it.
                disableTouch = true;
                return true;
            }
        });
    }

    @Override
    public boolean onItemLongClick() {
        // Returns true without showing anything; the popup comes only from the text view's own
        // long-click listener.
        return true;
    }
}
