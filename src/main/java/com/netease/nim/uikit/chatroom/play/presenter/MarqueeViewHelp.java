/*
 * Fetches marquee (scrolling text) settings and the gift switch for a live room and reports both
 * to the MarqueeSetiView given at construction. queryAllScrollConfig first fires the gift request,
 * then requests every marquee config. On the client it keeps at most one item whose scene equals
 * the page type and one matching a fixed scene/page pair, and drops any item whose enable status
 * is "0". getMarqueeSpeed maps a speed code to a float and does not depend on either request.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import com.netease.nim.uikit.chatroom.module.MarqueeViewItemBean;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.MarqueeViewResponse;
import com.netease.nim.uikit.chatroom.play.view.MarqueeSetiView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 描述: 跑马灯配置
 */
public class MarqueeViewHelp {
    /**
     * 跑马灯开关 关闭
     */
    public static final String ENABLESTATUSCLOSE = "0";
    /**
     * 自定义对象 跑马灯
     */
    public MarqueeSetiView mLivingQuanInfoiView;
    /**
     * 跑马灯场景  公开课
     */
    public static final String PUBLIC_COURSE = "5411";
    /**
     * 跑马灯场景  专业课
     */
    public static final String VIP_COURSE = "5410";

    /**
     * 构造函数
     *
     * @param livingQuanInfoiView 跑马灯接口
     */
    public MarqueeViewHelp(MarqueeSetiView livingQuanInfoiView) {
        mLivingQuanInfoiView = livingQuanInfoiView;
    }

    /**
     * 访问网络 获取跑马灯配置  以及 是否开启打赏
     *
     * @param pageType 跑马灯场景
     */
    public void queryAllScrollConfig(String pageType, boolean isFollowing, String liveRoomId, String courseId) {
        giftSwitch(liveRoomId, courseId);
        // The config request carries an empty map; pageType is used only to filter the returned
        // list on the client.
        Map<String, String> param = new HashMap<>(16);
        ApiHelper.queryAllScrollConfig(param, new EntityCallBack<MarqueeViewResponse>(MarqueeViewResponse.class) {

            @Override
            public void onSuccess(MarqueeViewResponse response) {
                MarqueeViewItemBean info = response.getData();
                if (info == null) {
                    return;
                }
                List<MarqueeViewItemBean.ListBean> listBeens = info.getList();
                MarqueeViewItemBean.ListBean vipItem = null;
                MarqueeViewItemBean.ListBean publicItem = null;
                // Later matches overwrite earlier ones, so the last matching item of each kind
                // wins. Every item's getScenes must be non-null, because equals is called on it.
                for (int i = 0; i < listBeens.size(); i++) {
                    MarqueeViewItemBean.ListBean item = listBeens.get(i);
                    //判断跑马灯类型
                    if (item.getScenes().equals(pageType)) {
                        vipItem = item;
                    } else if ("5321".equals(item.getScenes()) && "5311".equals(pageType)
                            || "5320".equals(item.getScenes()) && "5310".equals(pageType)) {
                        // && binds tighter than ||, so the condition reads (scene 5321 with page
                        // 5311) or (scene 5320 with page 5310). Example: pageType "5311" with
                        // items whose scenes are "5311" and "5321" puts the first in vipItem and
                        // the second in publicItem.
                        publicItem = item;
                    }
                }
                // This emptiness check runs before the enable filter, so when both items match but
                // both are switched off the view still receives (null, null).
                if (vipItem == null && publicItem == null) {
                    return;
                }
                vipItem = setStartEndTime(vipItem);
                publicItem = setStartEndTime(publicItem);
                //回调接口赋值
                mLivingQuanInfoiView.getLivingMarqueeSuccess(vipItem, publicItem);
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onError(okhttp3.Call call, Exception e, MarqueeViewResponse response) {

            }

            @Override
            public void onOtherStatus(String status, MarqueeViewResponse response) {

            }
        });
    }

    //跑马灯开关关闭时返回 null
    private MarqueeViewItemBean.ListBean setStartEndTime(MarqueeViewItemBean.ListBean needItem) {
        MarqueeViewItemBean.ListBean itemBean = needItem;
        // Returns the item unchanged, or null when the item is null or its enableStatus equals
        // "0", the same value as ENABLESTATUSCLOSE.
        if (itemBean == null) {
            return null;
        }
        //判断开关状态 0表示关
        if ("0".equals(itemBean.getEnableStatus())) {
            return null;
        }
        return itemBean;
    }

    /**
     * 获取跑马灯滚动速度
     */
    public float getMarqueeSpeed(String speed) {
        float speedTime = 0;
        int intSpeed = -1;
        // A two-step mapping: "1" becomes 0 and then 2.0f, "2" becomes 1 and then 3.0f, and "3"
        // becomes 2 and then 4.0f. Any other code returns 0. A null speed throws
        // NullPointerException, as any switch on a null String does.
        switch (speed) {
            case "1":
                intSpeed = 0;
                break;
            case "2":
                intSpeed = 1;
                break;
            case "3":
                intSpeed = 2;
                break;
            default:
                intSpeed = -1;
                break;
        }
        switch (intSpeed) {
            case 0:
                speedTime = 2.0f;
                break;
            case 1:
                speedTime = 3.0f;
                break;
            case 2:
                speedTime = 4.0f;
                break;
            default:
                intSpeed = -1;
                break;
        }
        return speedTime;
    }

    /**
     * 礼物开关
     *
     * @param liveRoomId 直播间ID
     * @param courseId   课程Id
     */
    public void giftSwitch(String liveRoomId, String courseId) {
        Map<String, String> params = new HashMap<>(16);
        params.put("roomId", liveRoomId);
        params.put("courseId", courseId);
        ApiHelper.giftSwitch(params, new JsonCallBack() {
            @Override
            public void onNetworkError() {
                // Every failure path, a null body and a missing data object all report (0, 0) to
                // the view.
                mLivingQuanInfoiView.getLivingCanGiftSuccess(0, 0);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject data) {
                mLivingQuanInfoiView.getLivingCanGiftSuccess(0, 0);
            }

            @Override
            public void onOtherStatus(String status, JSONObject data) {
                mLivingQuanInfoiView.getLivingCanGiftSuccess(0, 0);
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    mLivingQuanInfoiView.getLivingCanGiftSuccess(0, 0);
                    return;
                }
                JSONObject object = data.optJSONObject("data");
                if (object == null) {
                    mLivingQuanInfoiView.getLivingCanGiftSuccess(0, 0);
                    return;
                }
                int status = object.optInt("status");
                int globalStatus = object.optInt("globalStatus");
                int roomStatus = object.optInt("roomStatus");
                // Only globalStatus and roomStatus reach the view; optInt gives 0 for a missing or
                // non-numeric field.
                mLivingQuanInfoiView.getLivingCanGiftSuccess(globalStatus, roomStatus);
            }
        });

    }
}
