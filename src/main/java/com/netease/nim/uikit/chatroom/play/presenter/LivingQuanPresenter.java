/*
 * Sends three live-room requests through ApiHelper and turns each outcome into a call on the
 * LivingQuanInfoiView set by attachView: claiming a coupon, listing the room's coupons, and
 * fetching the question now being asked for a chapter. Every request builds a fresh string map and
 * passes an EntityCallBack whose four overrides split the result into network failure, error,
 * non-success status and success. Since every callback reads mLivingQuanInfoiView, attachView has
 * to run before any request is made.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.Constant;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.BaseResponse;
import com.netease.nim.uikit.chatroom.play.api.response.LivingQuanListResponse;
import com.netease.nim.uikit.chatroom.play.api.response.LivingTiMuInfoItemResponse;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.LivingQuanInfoiView;
import com.netease.nim.uikit.chatroom.widget.SystemHelp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LivingQuanPresenter extends BasePresenter {
    /**
     * Set only by attachView and null before then, so a response handled before attachView would
     * throw a NullPointerException.
     */
    public LivingQuanInfoiView mLivingQuanInfoiView;

    public LivingQuanPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Narrowing cast: a BaseView that is not a LivingQuanInfoiView throws ClassCastException
        // here.
        this.mLivingQuanInfoiView = (LivingQuanInfoiView) view;
    }

    /**
     * 优惠券领取
     */
    public void courseReceiveCoupon(String roomId, String couponId, String courseId, String tags, String extra) {
        Map map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("couponId", couponId);
        // assignType is always "0" and assignUrl is always Constant.wwwwUrl plus "live"; only
        // roomId and couponId come from the caller.
        map.put("assignType", "0");
        map.put("assignUrl", Constant.wwwwUrl + "live");
        ApiHelper.courseReceiveCoupon(map, new EntityCallBack<BaseResponse>(BaseResponse.class) {

            @Override
            public void onNetworkError() {
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, BaseResponse response) {
                ToastUtils.showShort("系统异常");
            }

            @Override
            public void onOtherStatus(String status, BaseResponse response) {
                // Most non-success statuses still reach the view through submitQuanrSuccess so it
                // can refresh. L101 (already claimed) passes tags through. L102 (none left)
                // replaces tags with the literal "L102". L103 (claim limit reached) and any other
                // status skip the view when tags is "item".
                if ("L101".equals(status)) {
                    ToastUtils.showShort("已领取");
                    mLivingQuanInfoiView.submitQuanrSuccess(courseId, tags);
                } else if ("L102".equals(status)) {
                    ToastUtils.showShort("已领完");
                    mLivingQuanInfoiView.submitQuanrSuccess(courseId, "L102");
                } else if ("L103".equals(status)) {
                    ToastUtils.showShort("领取数量达到上限");
                    if (!"item".equals(tags)) {
                        mLivingQuanInfoiView.submitQuanrSuccess(courseId, tags);
                    }
                } else {
                    // An unrecognised status toasts whatever message the server put in the
                    // response.
                    ToastUtils.showShort(response.getMsg());
                    if (!"item".equals(tags)) {
                        mLivingQuanInfoiView.submitQuanrSuccess(courseId, tags);
                    }
                }

            }

            @Override
            public void onSuccess(BaseResponse response) {
                // This is the same view call as the L101 branch, so the view gets identical
                // arguments for a new claim and an earlier one; only the toast differs.
                mLivingQuanInfoiView.submitQuanrSuccess(courseId, tags);
                ToastUtils.showShort("成功领取优惠劵!");
            }
        });
    }

    /**
     * 获取直播中课程优惠券
     */
    public void getCourseGoodsList(String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("assignUrl", Constant.wwwwUrl + "live");
        ApiHelper.getCourseGoodsList(map, new EntityCallBack<LivingQuanListResponse>(LivingQuanListResponse.class) {
            @Override
            public void onNetworkError() {
                // Failure codes: "-1" for network loss, and "-2" for errors, non-success statuses
                // and a null data payload. roomId is echoed back with every result.
                mLivingQuanInfoiView.getLivingQuanFailed("-1", "网络错误", roomId);
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, LivingQuanListResponse response) {
                mLivingQuanInfoiView.getLivingQuanFailed("-2", "系统异常", roomId);
            }

            @Override
            public void onOtherStatus(String status, LivingQuanListResponse response) {
                // Status 6101 ends in SystemHelp.logout with mContext and gives the view no
                // failure callback.
                if ("6101".equals(status)) {
                    //token失效 登陆
                    SystemHelp.logout(mContext);
                } else {
                    mLivingQuanInfoiView.getLivingQuanFailed("-2", response.getMsg() , roomId);
                }
            }

            @Override
            public void onSuccess(LivingQuanListResponse response) {
                // A successful status with null data is reported as the "-2" system error, not as
                // an empty list.
                if (response.getData() != null) {
                    mLivingQuanInfoiView.getLivingQuanSuccess(response.getData(), roomId);
                } else {
                    mLivingQuanInfoiView.getLivingQuanFailed("-2", "系统异常", roomId);
                }
            }
        });
    }

    /**
     * 直播间获取当前正在直播的题目
     */
    public void getLivingIngTiMu(String chapterId) {
        Map<String, String> map = new HashMap<>();
        map.put("chapterId", chapterId);
        ApiHelper.getLivingIngTiMu(map, new EntityCallBack<LivingTiMuInfoItemResponse>(LivingTiMuInfoItemResponse.class) {
            @Override
            public void onNetworkError() {
                // Here both the network and error paths report "-1", and the non-success path
                // forwards the response's own status and message instead of a fixed code.
                mLivingQuanInfoiView.getLivingIngQuanFail("-1", "网络错误");
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, LivingTiMuInfoItemResponse response) {
                mLivingQuanInfoiView.getLivingIngQuanFail("-1", "系统异常");
            }

            @Override
            public void onOtherStatus(String status, LivingTiMuInfoItemResponse response) {
                if ("6101".equals(status)) {
                    //token失效 登陆
                    SystemHelp.logout(mContext);
                } else {
                    mLivingQuanInfoiView.getLivingIngQuanFail(response.getStatus(), response.getMsg());
                }
            }

            @Override
            public void onSuccess(LivingTiMuInfoItemResponse response) {
                if (response.getData() != null) {
                    mLivingQuanInfoiView.getLivingIngQuanSuccess(response.getData());
                } else {
                    mLivingQuanInfoiView.getLivingIngQuanFail("-1", "系统异常");
                }
            }
        });
    }
}
