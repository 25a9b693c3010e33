/*
 * Shows a link message's "content" field rendered as HTML, plus the collected time when it is
 * positive. initData reads the launch extras before onCreate binds the views, and the screen
 * reuses the text message layout.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

/**
 * 链接消息详情
 */

public class MsgLinkDetailActivity extends UI {

    public String mText;
    public TextView content, publishTime;
    public long publicTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_text);
        initData();

        content = (TextView) findView(R.id.content);
        // Html.fromHtml parses markup into styled text; a null content becomes empty text.
        content.setText(Html.fromHtml(mText == null ? "" : mText));
        publishTime = (TextView) findView(R.id.tv_publish_time);
        // Sets the activity title through the platform method, not through a title view.
        setTitle("详情");
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 0, the default when no time was passed, hides the time label.
        if (publicTime > 0) {
            publishTime.setText("收藏于 " + TimeUtil.getFavoriteCollectTime(publicTime));
        } else {
            publishTime.setVisibility(View.GONE);
        }
    }


    private void initData() {
        Intent intent = getIntent();
        try {
            JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("json_data"));
            mText = jsonObject.getString("content");
            // Not reached when parsing throws, which leaves publicTime at 0.
            publicTime = getIntent().getLongExtra("time", 0);
        } catch (Exception e) {
            // 解析失败时保持默认值
        }
    }


    /**
     * favoriteTime is stored as the "time" extra; 0 hides the collected-time label.
     */
    public static void startActivity(Context context, String jsonData, long favoriteTime) {

        Intent intent = new Intent();
        intent.setClass(context, MsgLinkDetailActivity.class);
        intent.putExtra("json_data", jsonData);
        intent.putExtra("time", favoriteTime);
        context.startActivity(intent);
    }

}
