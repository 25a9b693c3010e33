/*
 * Full-width dialog that shows one coupon read from a JSON object: discount text, usage threshold,
 * validity range and course title. The constructor only stores the JSON, room id and message.
 * onCreate binds the views, fills them, and stores courseId and couponId from the same JSON.
 * Outside touches do not close the dialog; the action button runs getCoupon and then dismisses,
 * and the exit view only dismisses.
 */
package com.netease.nim.uikit.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.widget.BrandBoldTextView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImQuanGetDialog extends Dialog {
    public Context mContext;
    public JSONObject jsonObject;
    public String mLivingRoomId;



    public BrandBoldTextView tv_price;
    public TextView tv_big_price_desc;
    public TextView tv_time;
    public TextView tv_course_title;
    public TextView tv_btn;
    public ImageView toByBottom;
    public ImageView bottomBg;
    public ImageView mainBg;

    public ImQuanGetDialog(Context context, JSONObject jsonObject, String mLivingRoomId, IMMessage message) {
        super(context);
        this.mContext = context;
        this.jsonObject = jsonObject;
        this.mLivingRoomId = mLivingRoomId;
        this.mMessage = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quan_receive_dialog);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Only the exit view, the action button or the back key can close the dialog.
        setCanceledOnTouchOutside(false);
        p.width = (int) (d.getWidth());    //宽度设置为屏幕宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);     //设置生效
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_price = (BrandBoldTextView) findViewById(R.id.tv_price);
        tv_big_price_desc = (TextView) findViewById(R.id.tv_big_price_desc);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_course_title = (TextView) findViewById(R.id.tv_course_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);

        // Any exception while reading or showing the fields skips the rest of this block, leaving
        // the remaining views with their layout text.
        try {
            // Concatenating with "" turns a missing key into the text "null" rather than a null
            // reference.
            courseId = "" + jsonObject.get("courseId");//课程id
            couponId = "" + jsonObject.get("couponId");//优惠券id
            String decuPercent = "" + jsonObject.get("deductionPercentage");//折扣
            // A missing useLimitAmount reads as 0.
            int needPrice = jsonObject.getIntValue("useLimitAmount");//使用门槛
            // getLong yields null when the key is absent, and the date branches below rely on
            // that.
            Long startTime = jsonObject.getLong("effectiveStartTime");//有效开始时间 可能为空
            Long stopTime = jsonObject.getLong("effectiveEndTime"); //有效结束时间 可能为空
            String course_title = jsonObject.getString("courseTitle"); //课程名

            tv_price.setText(decuPercent);

            // Longer discount text is drawn smaller: "123.45" (6 chars) gets 15sp, "12.5" (4
            // chars) gets 20sp, and "8" keeps the layout size.
            if (!TextUtils.isEmpty(decuPercent) && decuPercent.length() >= 6) {
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else if (!TextUtils.isEmpty(decuPercent) && decuPercent.length() >= 4) {
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }

            // A threshold of 0 shows the no-threshold label; a threshold of 100, for example,
            // shows 满100可用.
            if (needPrice == 0) {
                tv_big_price_desc.setText("无门槛");
            } else {
                tv_big_price_desc.setText("满" + needPrice + "可用");
            }
            // Timestamps are epoch milliseconds formatted in the device's default time zone. Both
            // present gives start-end, only the end gives -end, and only the start or neither
            // shows the no-limit label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            if (startTime != null && stopTime != null) {
                String time1 = sdf.format(new Date(startTime));
                String time2 = sdf.format(new Date(stopTime));
                tv_time.setText(time1 + "-" + time2);
            } else if (startTime == null && stopTime != null) {
                String time2 = sdf.format(new Date(stopTime));
                tv_time.setText("-" + time2);
            } else {
                tv_time.setText("无期限");
            }
            tv_course_title.setText(course_title);
        }catch (Exception e){

        }


        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoupon();
                dismiss();
            }
        });

        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public IMMessage mMessage;
    /**
     * courseId and couponId stay null until onCreate has run.
     */
    public String courseId;
    public String couponId;

    private void getCoupon() {
    }

}
