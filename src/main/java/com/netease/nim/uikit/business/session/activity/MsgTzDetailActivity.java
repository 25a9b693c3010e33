/*
 * Shows a single image from the "url" field of the launch JSON, loaded with Glide, plus the
 * collected time when it is positive. initData reads the extras before the views are bound.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片消息详情
 */

public class MsgTzDetailActivity extends UI {

    public String imgUrl;
    public ImageView mainImg;
    public TextView publishTime, tv_title;
    public long publicTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_tzai);
        // Runs before the views are set up so imgUrl is ready for the Glide load.
        initData();

        publishTime = (TextView) findView(R.id.tv_publish_time);
        mainImg = (ImageView) findView(R.id.img);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_title.setText("详情");
        // 加载图片，加载中显示占位图
        Glide.with(this).load(imgUrl).apply(new RequestOptions().placeholder(R.mipmap.load_img)).into(mainImg);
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
            imgUrl = jsonObject.getString("url");
            // Not reached when parsing throws, which leaves publicTime at 0.
            publicTime = getIntent().getLongExtra("time", 0);
        } catch (Exception e) {
            // 解析失败时保持默认值
        }
    }


    /**
     * Stores jsonData and favoriteTime as the "json_data" and "time" extras that initData reads.
     */
    public static void startActivity(Context context, String jsonData, long favoriteTime) {

        Intent intent = new Intent();
        intent.setClass(context, MsgTzDetailActivity.class);
        intent.putExtra("json_data", jsonData);
        intent.putExtra("time", favoriteTime);
        context.startActivity(intent);
    }

}
