/*
 * Shows a text message's "content" field and, when positive, the collected time. initData reads
 * both from the launch extras before the views are bound. The text goes into the content view
 * through MoonUtil.identifyFaceExpressionAndATags rather than a plain setText.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

/**
 * 文本消息详情
 */

public class MsgTextDetailActivity extends UI {

    public String mText;
    public TextView tvTitle, content, publishTime;
    public long publicTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_text);
        // Must run before the views are filled so mText and publicTime hold parsed values.
        initData();

        content = (TextView) findView(R.id.content);
        tvTitle = (TextView) findView(R.id.tv_title);
        // mText is still null here when parsing failed.
        MoonUtil.identifyFaceExpressionAndATags(this, content, mText, 0);
        publishTime = (TextView) findView(R.id.tv_publish_time);
        tvTitle.setText("详情");
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 0, the default when no time was passed, hides the label.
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
        intent.setClass(context, MsgTextDetailActivity.class);
        intent.putExtra("json_data", jsonData);
        intent.putExtra("time", favoriteTime);
        context.startActivity(intent);
    }

}
