/*
 * Shows a collected image message from the "url" field of the launch JSON, with the collected time
 * when it is positive. Tapping the image opens ShowImageActivity for that single URL.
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
import com.netease.nim.uikit.chatroom.activity.ShowImageActivity;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.util.PicassoUtil;

/**
 * 收藏的图片消息
 */

public class MsgImgDetailActivity extends UI {

    public String imgUrl;
    public ImageView mainImg;
    public TextView publishTime, tv_title;
    public long publicTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_img);
        // Runs before the views are set up so imgUrl is ready for the click handler and the image
        // loader.
        initData();

        publishTime = (TextView) findView(R.id.tv_publish_time);
        mainImg = (ImageView) findView(R.id.img);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_title.setText("详情");
        mainImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isList false hands ShowImageActivity just this one URL.
                Intent intent = new Intent();
                intent.putExtra("url", imgUrl);
                intent.putExtra("isList", false);
                intent.setClass(MsgImgDetailActivity.this, ShowImageActivity.class);
                startActivity(intent);
            }
        });
        PicassoUtil.initIconImage(this, imgUrl, mainImg,5);

        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The time comes from the "time" extra; 0, its default, hides the label.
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
            // Not reached when parsing throws, which leaves publicTime at 0 and hides the label.
            publicTime = getIntent().getLongExtra("time", 0);
        } catch (Exception e) {
            // 解析失败时保持默认值
        }
    }


    /**
     * Pass 0 as favoriteTime to hide the collected time.
     */
    public static void startActivity(Context context, String jsonData, long favoriteTime) {

        Intent intent = new Intent();
        intent.setClass(context, MsgImgDetailActivity.class);
        intent.putExtra("json_data", jsonData);
        intent.putExtra("time", favoriteTime);
        context.startActivity(intent);
    }

}
