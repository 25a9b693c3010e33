/*
 * Defines the callbacks through which LiveGiftPresenter hands gift lists, points, send results and
 * task states to the screen. Every method is called from inside a network callback. A failed gift
 * send arrives as getErrorIntegralLack, which is true only for the presenter's code "40".
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveGiftList;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveIntegralItem;

import java.util.List;

public interface LiveGiftiView extends BaseView {
    void getLiveGiftSuccess(List<LiveGiftList.ListBeanX> giftListBean, long integral);

    void getLiveGiftFailed(String code, String msg);

    void getIntegral(long integral, boolean mClick);

    void getErrorIntegralLack(boolean isMoneyLack);

    void sendSuccess(String giftId, String giftNum, boolean doubleHit, boolean isFirst);

    void getLiveIntegralSuccess(List<LiveIntegralItem> data, boolean isFirstLiveLearnTask, boolean isFirstCourseTask, int integralCount);

    void integralReceiveSuccess(LiveIntegralItem mLiveIntegralItem);

    void integralCompleteSuccess();

    void everyDaySignSuccess();
}
