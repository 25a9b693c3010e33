/*
 * Shows a course detail as one full-width image inside a chat room fragment, and reports a visit
 * for a poster id. newInstance packs the detail string, poster id and room token into the
 * arguments. onViewCreated reads them back, shows the no-info panel when the poster id is empty,
 * and builds a WebView for the detail. updateVisiable is called separately and only sends a
 * request once onViewCreated has set a non-empty poster id.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.play.api.ApiHelper;
import com.netease.nim.uikit.chatroom.play.api.callback.JsonCallBack;
import com.netease.nim.uikit.util.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ChatRoomTeacherFragment extends BaseFragment {

    /**
     * These argument keys are shared by newInstance and onViewCreated, so renaming one side alone
     * loses the value.
     */
    public static final String COURSE_DETAIL = "course_detail";
    public static final String POSTERID = "web_posterId";
    public static final String MLIVEROOMTOKEN = "mLiveRoomToken";

    public WebView mWeb;
    public String mPosterId;
    public FrameLayout flContent;
    public LinearLayout ll_no_info;
    public String mLiveRoomToken;

    /**
     * This must run before initWebview, which adds the WebView to flContent.
     */
    private void initView() {
        flContent = view.findViewById(R.id.fl_content);
        ll_no_info = view.findViewById(R.id.ll_no_info);
    }

    /**
     * A null or empty detail returns before any WebView is created, so mWeb stays null and the
     * container stays empty.
     */
    private void initWebview(String detailWebStr) {
        if (TextUtils.isEmpty(detailWebStr)) {
            return;
        }
        String detailStr = Utils.getImgUrl(detailWebStr);

        mWeb = new WebView(mContext);
        mWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(88);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultFontSize(13);
        webSettings.setJavaScriptEnabled(true);

        StringBuilder builder = new StringBuilder();
        // The string is HTML-escaped before it goes into the single-quoted src, so a quote in it
        // stays inside the attribute.
        builder.append("<img src = '").append(TextUtils.htmlEncode(detailStr)).append("'>");
        String htmlStr = builder.toString();

        // The viewport meta and the img rule make the image fill the screen width, with its height
        // scaled to keep its aspect ratio.
        htmlStr = "<head><meta name='viewport' content='width=device-width, initial-scale=1, maximum-scale=1' /><style>img{width:100% !important;height:auto} </style></head>" + htmlStr;
        // This trailing style removes default margins, padding and borders, so the image touches
        // the container edges.
        htmlStr = htmlStr + "<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style>";
        // With a null base URL, only an absolute image address can be loaded.
        mWeb.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);

        //水平不显示
        mWeb.setHorizontalScrollBarEnabled(false);
        //垂直不显示
        mWeb.setVerticalScrollBarEnabled(false);

        // Width matches the container while height wraps, so the WebView grows to the rendered
        // image height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        flContent.addView(mWeb, params);
    }

    public static ChatRoomTeacherFragment newInstance(String webStr, String id, String liveRoomToken) {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_DETAIL, webStr);
        bundle.putString(POSTERID, id);
        bundle.putString(MLIVEROOMTOKEN, liveRoomToken);
        ChatRoomTeacherFragment f = new ChatRoomTeacherFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_course_teacher;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The arguments are expected to come from newInstance, since getArguments is used without
        // a null check.
        String mDetailStr = getArguments().getString(COURSE_DETAIL);
        mPosterId = getArguments().getString(POSTERID);
        mLiveRoomToken = getArguments().getString(MLIVEROOMTOKEN);
        // An empty poster id shows the no-info panel, but a non-empty detail is still rendered
        // below.
        if (TextUtils.isEmpty(mPosterId)) {
            ll_no_info.setVisibility(View.VISIBLE);
        }
        initWebview(mDetailStr);
    }

    /**
     * Sends a visit request for the current poster with the room token, and all four callbacks are
     * empty, so success and every failure are ignored.
     */
    public void updateVisiable() {
        if(!TextUtils.isEmpty(mPosterId)){
            Map<String, String> parameter = new HashMap<>(16);
            parameter.put("id", mPosterId);
            ApiHelper.teacherInfoVisit(parameter, mLiveRoomToken, new JsonCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                @Override
                public void onError(Call call, Exception e, JSONObject headers) {

                }

                @Override
                public void onOtherStatus(String statusCode, JSONObject headers) {

                }

                @Override
                public void onNetworkError() {

                }
            });
        }
    }
}
