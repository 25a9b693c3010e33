/*
 * Full-width dialog that shows one coupon from a JSON object, with its discount text, usage
 * threshold, validity range and a course description, and offers to buy that course with it. The
 * constructor only stores the JSON and room id. onCreate binds the views, adjusts image padding
 * for one screen density, fills the fields and sets courseId. The use button starts PayUtil's
 * course query for courseId and the room id and then dismisses; the exit view only dismisses.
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
import com.netease.nim.uikit.util.PayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImQuanUseDialog extends Dialog {
    public Context mContext;
    public JSONObject jsonObject;
    public String mLivingRoomId;
    /**
     * Set in onCreate from the JSON and read by the use button's click handler.
     */
    public String courseId;

    public TextView tv_price;
    public TextView tv_use_limit;
    public TextView time_limit;
    public TextView desc;
    public ImageView bottomBg;
    public ImageView mainBg;
    public ImageView toByBottom;

    public ImQuanUseDialog(Context context, JSONObject jsonObject, String mLivingRoomId) {
        super(context);
        this.mContext = context;
        this.jsonObject = jsonObject;
        this.mLivingRoomId = mLivingRoomId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quan_get_dialog);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Touches outside do not close the dialog; the use button, the exit view or the back key
        // do.
        setCanceledOnTouchOutside(false);
        p.width = (int) (d.getWidth());    //宽度设置为屏幕宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);     //设置生效
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_use_limit = (TextView) findViewById(R.id.tv_use_limit);
        time_limit = (TextView) findViewById(R.id.time_limit);
        desc = (TextView) findViewById(R.id.desc);
        bottomBg = (ImageView) findViewById(R.id.bottom_bg);
        mainBg = (ImageView) findViewById(R.id.img_bg);
        toByBottom = (ImageView) findViewById(R.id.iv_use);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Runs only when the density factor equals 2.5 exactly. setPadding replaces all four
        // paddings, so each image keeps only the one side set here and zero on the others.
        if (density == 2.5) {
            int bottomH = (int) getContext().getResources().getDimension(R.dimen.dp15);
            int maxH = (int) getContext().getResources().getDimension(R.dimen.dp20);
            int buyH = (int) getContext().getResources().getDimension(R.dimen.dp25);
            bottomBg.setPadding(0, 0, 0, bottomH);
            toByBottom.setPadding(0, 0, 0, buyH);
            mainBg.setPadding(0, maxH, 0, 0);
        }

        // An exception at any point abandons the rest of this block, leaving the remaining views
        // with their layout text.
        try {
            courseId = "" + jsonObject.get("courseId");//课程id
            // A missing key becomes the text "null" through the "" concatenation; that is 4
            // characters, so it gets 20sp below.
            String decuPercent = "" + jsonObject.get("deductionPercentage");//折扣
            // A missing useLimitAmount reads as 0.
            int needPrice = jsonObject.getIntValue("useLimitAmount");//使用门槛
            Long startTime = jsonObject.getLong("effectiveStartTime");//有效开始时间 可能为空
            Long stopTime = jsonObject.getLong("effectiveEndTime");//有效结束时间 可能为空
            String course_title = jsonObject.getString("courseTitle"); //课程名

            if (needPrice == 0) {
                tv_use_limit.setText("无门槛");
            } else {
                tv_use_limit.setText("满" + needPrice + "可用");
            }
            // Epoch-millisecond timestamps formatted in the device time zone. Both present gives
            // start-end, only the end gives -end, and only the start or neither shows the no-limit
            // label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            if (startTime != null && stopTime != null) {
                String time1 = sdf.format(new Date(startTime));
                String time2 = sdf.format(new Date(stopTime));
                time_limit.setText(time1 + "-" + time2);
            } else if (startTime == null && stopTime != null) {
                String time2 = sdf.format(new Date(stopTime));
                time_limit.setText("-" + time2);
            } else {
                time_limit.setText("无期限");
            }
            tv_price.setText(decuPercent);

            // Size steps by text length: 6 or more characters give 15sp, 4 or 5 give 20sp, and
            // shorter text keeps the layout size.
            if (!TextUtils.isEmpty(decuPercent) && decuPercent.length() >= 6) {
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else if (!TextUtils.isEmpty(decuPercent) && decuPercent.length() >= 4) {
                tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            // A missing courseTitle shows as 《null》 inside the sentence.
            desc.setText("仅限购买《" + course_title + "》使用");
        } catch (Exception e) {

        }

        findViewById(R.id.iv_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用优惠券购买课程
                new PayUtil(courseId, mContext).queryCourseInfoNew(mLivingRoomId);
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
}
