/*
 * Shows a coupon card built from the CouponAttachment's JSON and lets the user claim or use the
 * coupon. inflateContentView finds the views, reads the living-room id from the message's local
 * extension, reports a page view for one-to-one chats and wires both buttons. bindContentView then
 * fills in the price, the threshold, the validity range and the course title, and uses the
 * isMvpCouponGet flag to pick which button is visible. The use icon's click reads courseId at
 * click time, so it gets the value set by the latest bind. Both click handlers report their events
 * through LibUploadUtils, using a map built once at inflate time.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.util.LibUploadUtils;
import com.netease.nim.uikit.util.PayUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderCoupon extends MsgViewHolderBase {
    public TextView tvBtn;
    public TextView tvPrice;
    public TextView tvBigPriceDesc;
    public TextView tvTime;
    public TextView  tvCourseTitle;
    public ImageView ivUse;
    public String couponId;
    public String courseId;
    public String mIncomeType;
    public String mLivingRoomId;
    public String mMLivingRoomId;
    public JSONObject jsonObject;
    public MsgViewHolderCoupon(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_coupon;
    }

    private void layoutDirection() {
        ImageView iv_left=findViewById(R.id.iv_left);
        ImageView iv_right=findViewById(R.id.iv_right);

        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);

    }
    @Override
    public void inflateContentView() {
        tvBtn=findViewById(R.id.tv_btn);
        tvPrice=findViewById(R.id.tv_price);
        tvBigPriceDesc=findViewById(R.id.tv_big_price_desc);
        tvTime=findViewById(R.id.tv_time);
        tvCourseTitle=findViewById(R.id.tv_course_title);
        ivUse=findViewById(R.id.iv_use);

        // This map is built once here from the message present at inflate time and is captured by
        // both listeners, so its teacherid does not change if the holder later binds another
        // message; message must already be set when inflateContentView runs.
        Map<String, Object> clickMap = new HashMap<>();
        clickMap.put("userid", StringUtil.getUserId(context));
        clickMap.put("teacherid", message.getFromAccount());
        mLivingRoomId = "";
        // If the extension lacks the key, mLivingRoomId becomes null; a non-string value throws,
        // the exception is swallowed, and the field stays an empty string.
        try {
            if (message.getLocalExtension() != null) {
                mLivingRoomId = (String) message.getLocalExtension().get("mLivingRoomId");
            }
        }catch (Exception e){

        }
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            LibUploadUtils.getInStance().getUploadListerner().onPageBackToFront(clickMap, "P2PMessageActivityQuanShow", "A-10009-V0002");

        }
        ivUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayUtil(courseId,context).queryCourseInfoNew(mLivingRoomId);
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    LibUploadUtils.getInStance().getUploadListerner().imPrivateChatPageUpload(true, clickMap, "A-10009-E0002");
                } else if (message.getSessionType() == SessionTypeEnum.Team) {

                }
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoupon();
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    LibUploadUtils.getInStance().getUploadListerner().imPrivateChatPageUpload(true, clickMap, "A-10009-E0001");
                } else if (message.getSessionType() == SessionTypeEnum.Team) {

                }
            }
        });
    }

    private void getCoupon() {
    }

    @Override
    public boolean isMiddleItem() {
        return false;
    }

    @Override
    public void bindContentView() {
        CouponAttachment couponAttachment=(CouponAttachment) message.getAttachment();
        jsonObject= couponAttachment.getMsg();
        // String concatenation turns a missing value into the text "null", so an absent courseId
        // or couponId is stored as "null" and an absent price is shown as "null".
        String couponPrice=""+jsonObject.get("deductionPercentage");
        courseId=""+jsonObject.get("courseId");
        couponId=""+jsonObject.get("couponId");
        // A missing useLimitAmount reads as 0.
        int useLimitAmount=jsonObject.getIntValue("useLimitAmount");
        Long effectiveStartTime=jsonObject.getLong("effectiveStartTime");
        Long effectiveEndTime=jsonObject.getLong("effectiveEndTime");
        String courseTitle=jsonObject.getString("courseTitle");

        tvPrice.setText(couponPrice);

        // Longer price strings get smaller text: "100.00" (6 chars) gets 15sp, "12.5" (4 chars)
        // gets 20sp, and "8" keeps the layout's size.
        if (!TextUtils.isEmpty(couponPrice)&&couponPrice.length()>=6){
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        }else if (!TextUtils.isEmpty(couponPrice)&&couponPrice.length()>=4){
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }
        // A non-zero limit puts the amount into the threshold text, so 100 gives "满100可用".
        if (useLimitAmount==0) {
            tvBigPriceDesc.setText("无门槛");
        } else {
            tvBigPriceDesc.setText("满"+useLimitAmount+"可用");
        }

        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd");
        // Times are epoch milliseconds formatted as yyyy.MM.dd. With both times present the text
        // is start-end; with only the end it is a dash followed by the end; a start alone, or
        // neither, falls through to the no-limit text.
        if (effectiveStartTime!=null&&effectiveEndTime!=null){
            String strStart=format.format(new Date(effectiveStartTime));
            String strEnd=format.format(new Date(effectiveEndTime));
            tvTime.setText(strStart+"-"+strEnd);
        }else if (effectiveStartTime==null&&effectiveEndTime!=null){
            String strEnd=format.format(new Date(effectiveEndTime));
            tvTime.setText("-"+strEnd);
        }else {
            tvTime.setText("无期限");
        }
        tvCourseTitle.setText(courseTitle);

        try {
            // A missing isMvpCouponGet unboxes null and throws, which lands in the catch that
            // shows the claim button, the same result as false; only true swaps in the use icon.
            if (message != null
                    && message.getLocalExtension() != null
                    && (Boolean) message.getLocalExtension().get("isMvpCouponGet")) {
                ivUse.setVisibility(View.VISIBLE);
                tvBtn.setVisibility(View.GONE);
            } else {
                ivUse.setVisibility(View.GONE);
                tvBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ivUse.setVisibility(View.GONE);
            tvBtn.setVisibility(View.VISIBLE);
        }


    }

    public String getDisplayText() {
        return message.getContent();
    }
}
