/*
 * Callbacks a presenter uses to pass in-class exercise results to the view: whether questions
 * exist, with their options, answers and tabs, the current question, the outcome of an answer
 * submission, and past questions. Each request has a success callback and a failure callback that
 * carries a code and a message.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.api.module.LiveRoomTabInfo;
import com.netease.nim.uikit.chatroom.play.api.module.LivingTiMiItemBean;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

import java.util.List;

public interface LivingKeTangLianXiView extends BaseView {
    public void checkHasTiMus(String shareId, String display, List<String> options, List<String> answers, List<LiveRoomTabInfo.ListBean> tabList, boolean hasData);

    public void getLivingIngTiMuSuccess(LivingTiMiItemBean bean);
    public void getLivingIngTiMuFail(String code, String msg);

    public void submitAnswerSuccess(String answer, int isRight);
    public void submitAnswerFail(String code, String msg);

    public void getLivingHistoryTiMusSuccess(List<LivingTiMiItemBean> list);
    public void getLivingHistoryTiMusFailed(String code, String msg);
}
