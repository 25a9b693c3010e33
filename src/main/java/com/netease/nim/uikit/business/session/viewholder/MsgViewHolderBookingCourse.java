/*
 * Draws a fixed booking-course prompt inside a message cell and reports taps to the upload
 * listener. getContentResId names the layout, inflateContentView caches the body TextView, and
 * bindContentView fills that view with a hard-coded sentence. Two image spans and one color span
 * are then placed on the sentence by counting back from its end. Nothing from the message itself
 * is read when binding. A tap sends an analytics event with the current user id, and a long press
 * is consumed.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.util.LibUploadUtils;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderBookingCourse extends MsgViewHolderBase {

    public int thumbnailHeight = 0;
    public int thumbnailWidth = 0;
    public boolean disableTouch = false;
    public TextView bodyTextView;

    public MsgViewHolderBookingCourse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_booking_course;
    }
    /**
     * Caps the body width at two thirds of the display, so a 720 px wide screen gives 480 px, and
     * shows the left icon when the message was received.
     */
    private void layoutDirection() {
        TextView tvBody = findViewById(R.id.nim_message_item_text_body);
        ImageView ivLeft=findViewById(R.id.iv_left);
        tvBody.setMaxWidth(ScreenUtil.getDisplayWidth() * 2 / 3);
        if (isReceivedMessage()){
            ivLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        // The span offsets below count back from the end of this string, so any edit moves them:
        // the last eight characters must stay as four spaces followed by the four-character tail.
        String text="同学好，老师帮你准备了课，戳这里可以进行预约哦    戳我戳我";
        bodyTextView.setText(text);
        // The spannable copies the plain text just set; the spans are applied to this copy and
        // then pushed back with setText.
        SpannableString spannable = new SpannableString(bodyTextView.getText());
        Drawable drawableTop = context.getResources().getDrawable(R.drawable.finger);
        Drawable drawableTopLeft = context.getResources().getDrawable(R.drawable.bianzu);
        // Bounds are in pixels and fix the image sizes inside the line: the first image is 55 by
        // 65 and the second is 40 by 45.
        drawableTop.setBounds(5, 5, 60, 70);
        drawableTopLeft.setBounds(5, 0, 45, 45);

        //用drawable对象代替末尾对应位置的文字
        ImageSpan span = new ImageSpan(drawableTop);
        ImageSpan blue_color = new ImageSpan(drawableTopLeft);
        // With the current text, end-8 to end-6 and end-6 to end-4 are the two pairs of spaces,
        // each replaced by one image, and end-4 to end is the four-character tail, which gets the
        // #3073F4 color.
        spannable.setSpan(span, bodyTextView.getText().length() - 8, bodyTextView.getText().length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(blue_color, bodyTextView.getText().length() - 6, bodyTextView.getText().length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3073F4")),
                bodyTextView.getText().length() - 4, bodyTextView.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bodyTextView.setText(spannable);


    }

    @Override
    public void onItemClick() {
        Map<String, Object> clickMap = new HashMap<>();
        // Only the user id goes in the map; the page and event codes are passed as fixed strings.
        clickMap.put("userid", StringUtil.getUserId(context));
        LibUploadUtils.getInStance().getUploadListerner().imClickBookingCourseUpload(true, clickMap, "P2PMessageActivityQuanShow", "A-10009-E0003");

    }

    @Override
    public boolean onItemLongClick() {
        return true;
    }
}
