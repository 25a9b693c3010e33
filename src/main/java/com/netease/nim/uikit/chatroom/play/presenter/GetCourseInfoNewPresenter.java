/*
 * Loads a course's base info with the user's token and delivers the resulting CourseBean to
 * QueryCourseBaseInfoNewView. The public entry is queryCourseInfoNew, which sends the request only
 * when goodsCode is empty. For any other goodsCode nothing is sent and the view gets no callback.
 * A successful reply passes through queryCourseEvalution to queryCourseBaseInfoSuccess. Other
 * statuses go to otherMessage with the code and the server message, and network or transport
 * errors go to queryCourseBaseInfoFailed.
 */
package com.netease.nim.uikit.chatroom.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.chatroom.module.CourseBean;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.EntityCallBack;
import com.netease.nim.uikit.chatroom.play.api.response.QueryCourseBaseResponse;
import com.netease.nim.uikit.chatroom.play.mvp.BasePresenter;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;
import com.netease.nim.uikit.chatroom.play.view.QueryCourseBaseInfoNewView;

import app.common.AppSettings;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetCourseInfoNewPresenter extends BasePresenter {

    /**
     * Assigned in attachView, which must run before a query because the callbacks use the field
     * without a null check.
     */
    public QueryCourseBaseInfoNewView mQueryCourseBaseInfoView;

    public GetCourseInfoNewPresenter(Context context) {
        super(context);
    }

    /**
     * inviteLinkId and originalType are sent together or not at all. For example, an inviteLinkId
     * of "" sends only token and courseId, while "abc" also sends originalTypes even if that is
     * empty.
     */
    private void getCourseInfo(final String coursesId, final String goodsCode, final boolean isRefresh, final String inviteLinkId, final String originalTypes) {
        Map map = new HashMap<String, String>(16);
        map.put("token", AppSettings.getInstance().getToken());
        map.put("courseId", coursesId);
        if (!TextUtils.isEmpty(inviteLinkId)) {
            map.put("inviteLinkId", inviteLinkId);
            map.put("originalType", originalTypes);
        }
        ApiHelper.getCourseBaseInfoNew(map, new EntityCallBack<QueryCourseBaseResponse>(QueryCourseBaseResponse.class) {

            @Override
            public void onNetworkError() {
                mQueryCourseBaseInfoView.queryCourseBaseInfoFailed();
            }

            @Override
            public void onError(Call call, Exception e, QueryCourseBaseResponse response) {
                mQueryCourseBaseInfoView.queryCourseBaseInfoFailed();
            }

            @Override
            public void onOtherStatus(String errorCode, QueryCourseBaseResponse response) {
                // Passes the server's error code and the message parsed into the response object.
                mQueryCourseBaseInfoView.otherMessage(errorCode, response.getMsg());
            }

            @Override
            public void onSuccess(QueryCourseBaseResponse response) {
                queryCourseEvalution(coursesId, goodsCode, response.getData(), isRefresh);
            }
        });
    }


    /**
     * Only data and isrefresh reach the view. This runs on the callback, after the request
     * finishes.
     */
    private void queryCourseEvalution(final String coursesId, final String goodsCode, final CourseBean data, boolean isrefresh) {
        mQueryCourseBaseInfoView.queryCourseBaseInfoSuccess(data, isrefresh);

    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        mQueryCourseBaseInfoView = (QueryCourseBaseInfoNewView) v;
    }

    public void queryCourseInfoNew(String courseId, String goodsCode, boolean isRefresh, String inviteLinkId, String originalTypes) {
        // TextUtils.isEmpty is true for both null and "", so either lets the request go. A value
        // such as "A1" returns silently.
        if (TextUtils.isEmpty(goodsCode)) {
            getCourseInfo(courseId, goodsCode, isRefresh, inviteLinkId, originalTypes);
        }
    }

}
