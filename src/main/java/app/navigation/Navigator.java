/*
 * Builds an explicit Intent for each screen and starts it from the caller's Context, so every
 * extras key written here must match the key the target Activity reads. The methods are static and
 * keep no state. Their only shared inputs are the login token from AppSettings and the
 * H5Paths.H5_HOST constant, both used when building web page URLs. Every web route ends in
 * WebActivity with a single "url" extra. That URL comes from CommonUtils.buildUrl, from a token
 * query appended to a given URL, or from a format string filled from an EvaluationParamBean. Only
 * the home and login routes set FLAG_ACTIVITY_NEW_TASK.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.ShareActivity;
import com.taldador.xiaoka.activity.WebActivity;
import com.taldador.xiaoka.activity.homework.AnswerActivity;
import com.taldador.xiaoka.activity.homework.EvaluationActivity;
import com.taldador.xiaoka.activity.login.AccountLoginActivity;
import com.taldador.xiaoka.activity.login.BindWxActivity;
import com.taldador.xiaoka.activity.login.InputCodeActivity;
import com.taldador.xiaoka.activity.login.LoginActivity;
import com.taldador.xiaoka.activity.login.LoginPhoneActivity;
import com.taldador.xiaoka.activity.service.IMChatListActivity;
import com.taldador.xiaoka.activity.video.VideoStudyAcitvity;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.evaluation.EvaluationParamBean;
import com.tz.imkit.ChatRoomActivity;

import app.common.AppSettings;
import app.config.H5Paths;
import app.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 统一路由管理，支持传递参数
 * Activity 跳转统一在这里写
 */
public class Navigator {

    /**
     * The status argument travels under the key "serviceStatus", not "status", so callers and
     * ChatRoomActivity must agree on that name.
     */
    public static void openChatRoom(Context context, String sessionId, int sessionType, int status) {

        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("sessionId",sessionId);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("serviceStatus", status);
        context.startActivity(intent);

    }

    /**
     * Puts the same three extras as openChatRoom, plus the display name under "userName" and the
     * avatar under "userImgHead".
     */
    public static void openChatRoomWithUser(Context context, String sessionId, int sessionType, int status, String name, String imgHead) {

        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("sessionId",sessionId);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("serviceStatus", status);
        intent.putExtra("userName", name);
        intent.putExtra("userImgHead", imgHead);
        context.startActivity(intent);

    }

    /**
     * The list is cast to Serializable before it goes into the Bundle. An ArrayList passes the
     * cast, but a List type that is not Serializable throws ClassCastException here, before any
     * screen starts. The list's elements must also be serializable when the Bundle is written.
     */
    public static void openAnswer(Context context, List<CourseQuestionListBean> data, String levelId) {
        Intent intent = new Intent(context, AnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) data);
        bundle.putString("levelId", levelId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The keys differ from the parameter names: profileType is stored as "type", wxCode as
     * "captcha" and sid as "phone".
     */
    public static void openBindWx(Context context, int profileType, String wxCode, String sid) {
        Intent intent = new Intent(context, BindWxActivity.class);
        intent.putExtra("type", profileType);
        intent.putExtra("captcha", wxCode);
        intent.putExtra("phone", sid);
        context.startActivity(intent);
    }

    /**
     * Passes the whole bean as one extra, so EvaluationParamBean must be Parcelable or
     * Serializable for this putExtra overload to resolve.
     */
    public static void openEvaluation(Context context, EvaluationParamBean param) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("paramBean", param);
        context.startActivity(intent);
    }

    /**
     * Sends the same evaluation data as separate string extras instead of one "paramBean" object,
     * so EvaluationActivity receives one form or the other depending on which route was called.
     */
    public static void openEvaluationWithParams(Context context, String courseId, String levelId, String itemId, String routerName,
                                                String studentServiceItemId , String subjectId) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("levelId", levelId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("routerName", routerName);
        intent.putExtra("studentServiceItemId", studentServiceItemId);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    public static void openHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // setFlags replaces any flags already on the Intent; NEW_TASK lets this route start from a
        // non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openHomeAtIndex(Context context, int index) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The tab position is passed as the "index" extra, alongside the same NEW_TASK launch that
        // openHome uses.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void openIMChatList(Context context) {
        Intent intent = new Intent(context, IMChatListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The names shift between parameters and keys: code is stored as "wxCode", sid as "phone" and
     * phone as "showPhone".
     */
    public static void openInputCode(Context context, int type, String code, String sid, String phone) {
        Intent intent = new Intent(context, InputCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("wxCode", code);
        intent.putExtra("phone", sid);
        intent.putExtra("showPhone", phone);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLoginPhone(Context context, int type, String token) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("type", type);

        // "wxCode" is added only when the token is neither null nor empty, so in those cases the
        // receiver finds the key missing rather than holding an empty string.
        if (!TextUtils.isEmpty(token)) {
            intent.putExtra("wxCode", token);
        }

        context.startActivity(intent);
    }

    public static void openShare(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    public static void openAccountLogin(Context context) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * levelId is stored as "lastLearnLevelId" and status as "activityIndex", inside a Bundle that
     * putExtras merges into the Intent.
     */
    public static void openVideoStudy(Context context, String courseId, String levelId, int status) {
        Intent intent = new Intent(context, VideoStudyAcitvity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("lastLearnLevelId", levelId);
        bundle.putInt("activityIndex", status );
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openWebWithParams(Context context, String baseUrl, String path, HashMap<String, String> params) {
        Intent intent = new Intent(context, WebActivity.class);
        // The query is assembled by CommonUtils.buildUrl from the base, the path and the params
        // before launch, so WebActivity receives a finished URL.
        String url = CommonUtils.buildUrl(baseUrl, path, params);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openWebWithTokenSuffix(Context context, String url, String tokenSuffix) {
        Intent intent = new Intent(context, WebActivity.class);
        // The token query starts with "?", so url must not already contain a query. tokenSuffix is
        // appended raw after the token value: url "/page", token "abc" and suffix "&a=1" give
        // "/page?token=abc&a=1".
        String token = "?token=" + AppSettings.getInstance().getToken() + tokenSuffix;
        intent.putExtra("url", url + token);
        context.startActivity(intent);
    }

    public static void openWebWithToken(Context context, String url) {
        // Same as the banner variant, with "showGetBanner" fixed to false.
        openWebWithTokenBanner(context, url, false);
    }

    public static void openWebWithTokenBanner(Context context, String url, boolean getBanner) {
        Intent intent = new Intent(context, WebActivity.class);
        // Adds only the token query; the banner choice goes as a separate boolean extra, not into
        // the URL.
        String token = "?token=" + AppSettings.getInstance().getToken();
        intent.putExtra("url", url + token);
        intent.putExtra("showGetBanner",getBanner);
        context.startActivity(intent);
    }

    /**
     * Builds H5Paths.H5_HOST + routerName followed by the query; values are inserted without
     * URL encoding, and a null field becomes "null" in the URL.
     */
    public static void openCourseWeb(Context context, EvaluationParamBean param) {
        Intent intent = new Intent(context, WebActivity.class);
        // Placeholders are filled in order. itemId is sent as the "id" parameter, and the host and
        // routerName are joined with no separator: routerName "course" and levelId "7" give host +
        // "course?token=…&levelId=7&id=…".
        String url = String.format("%s%s?token=%s&levelId=%s&id=%s&studentServiceItemId=%s&subjectId=%s&courseTypeId=%s&serviceItemId=%s",
                H5Paths.H5_HOST,
                param.getRouterName(),
                AppSettings.getInstance().getToken(),
                param.getLevelId(),
                param.getItemId(),
                param.getStudentServiceItemId(),
                param.getSubjectId(),
                param.getCourseTypeId(),
                param.getServiceItemId());

        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
