/*
 * Shows a star rating and a matching label, and keeps the chosen rating in the message's local
 * extension. bindContentView reads ratingResult and isRatingComplete from that extension, sets the
 * rating bar and calls setStar. setStar writes both values back, saves the message through
 * MsgService and clears the unread count for the sender's session. Once the rating is complete,
 * touch on the bar is closed and a toast text is set for further taps. Team sessions show the item
 * centered and never show the label.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.widget.SaleEvalutionRatingBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderEvaluate extends MsgViewHolderBase {

    public SaleEvalutionRatingBar ratingBar;
    public TextView tvEvaluation;

    public MsgViewHolderEvaluate(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_evaluate;
    }

    private void layoutDirection() {
        ImageView iv_left=findViewById(R.id.iv_left);
        ImageView iv_right=findViewById(R.id.iv_right);

        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);

    }

    @Override
    public void inflateContentView() {
        ratingBar = findViewById(R.id.show_evaluation_rating_bar);
        tvEvaluation = findViewById(R.id.tv_evaluation);
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        int rateResult = 0;
        boolean isRatingComplete = false;
        Map<String, Object> ext = message.getLocalExtension();
        EvaluateAttachment attachment = (EvaluateAttachment) message.getAttachment();
        try {
            // If ratingResult is present but isRatingComplete is absent, unboxing null throws
            // after rateResult is already set, so the stored rating is kept and the flag stays
            // false; a value of the wrong type also lands in the empty catch.
            if (ext != null && ext.get("ratingResult") != null) {
                rateResult = (Integer) ext.get("ratingResult");
                isRatingComplete = (Boolean) ext.get("isRatingComplete");
            }
        } catch (Exception e) {
        }

        ratingBar.setSelectedNumber(rateResult);
        setStar(rateResult, isRatingComplete, tvEvaluation);
        ratingBar.isCloseTouch(isRatingComplete);
        ratingBar.setToastMsg("已完成评价，无需重复提交");
        ratingBar.setOnStarChangeListener(new SaleEvalutionRatingBar.OnStarChangeListener() {
                    @Override
                    public void OnStarChanged(float stars, int RatingBarId) {

                    }
                }
        );

        if (rateResult != 0) {

        } else if (SessionTypeEnum.Team.getValue() == message.getSessionType().getValue()) {

        } else {

        }
    }

    private void setStar(int star, boolean isRatingComplete, TextView tv) {

        // The label is hidden when there is no rating and in team sessions; any other session with
        // a non-zero rating shows it.
        if (star == 0 || SessionTypeEnum.Team.getValue() == message.getSessionType().getValue()) {

            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);

        }
        // A new map replaces the whole local extension, so any other keys on it are dropped; this
        // runs on every bind, so every display also saves the message and clears the unread count.
        Map<String, Object> ext = new HashMap<>();
        ext.put("ratingResult", star);
        ext.put("isRatingComplete", isRatingComplete);
        message.setLocalExtension(ext);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        NIMClient.getService(MsgService.class).clearUnreadCount(message.getFromAccount(), message.getSessionType());

        // Ratings 1 through 5 map to fixed labels from lowest to highest, and any other value
        // leaves the existing text.
        switch (star) {
            case 1:
                tv.setText("太差了");
                break;
            case 2:
                tv.setText("不太满意");
                break;
            case 3:
                tv.setText("还有提升空间");
                break;
            case 4:
                tv.setText("服务不错，再接再厉");
                break;
            case 5:
                tv.setText("很满意，五星好评！");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isMiddleItem() {
        if (SessionTypeEnum.Team.getValue() == message.getSessionType().getValue()) {
            return true;
        }
        return false;
    }


    public String getDisplayText() {
        return message.getContent();
    }

}
