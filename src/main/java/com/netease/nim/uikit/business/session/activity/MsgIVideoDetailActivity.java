/*
 * Shows a video message's thumbnail at a size fitted to the screen, with its duration and, when
 * given, the time it was collected. initData fills the URLs, dimensions, duration and time from
 * the launch extras before any view is touched. onCreate then scales the thumbnail and its card to
 * keep the video's aspect ratio. The time and duration labels are hidden when their values are not
 * positive.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.util.DensityUtil;
import com.netease.nim.uikit.util.PicassoUtil;

/**
 * 视频消息详情
 */

public class MsgIVideoDetailActivity extends UI {

    public String videoUrl, thumbUrl;
    public ImageView playIcon, mainImg;
    public TextView publishTime, tv_title, tv_duration;
    /**
     * Pixel size given to both the thumbnail and its card after scaling.
     */
    public int realWidth, realHeight;
    public int videoWidth, videoHeigth;
    public CardView cardView;
    public View videoBg;
    /**
     * In milliseconds; getTime divides it by 1000.
     */
    public int duration;
    public long publicTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_vedio2);

        // Runs first so the fields hold parsed values before the views and sizes are computed.
        initData();
        publishTime = (TextView) findView(R.id.tv_publish_time);
        videoBg = findView(R.id.video_bg);
        tv_title = (TextView) findView(R.id.tv_title);
        cardView = (CardView) findView(R.id.card_view);
        tv_duration = (TextView) findView(R.id.video_duration);
        tv_title.setText("详情");
        playIcon = (ImageView) findView(R.id.iv_play_icon);
        mainImg = (ImageView) findView(R.id.img);
        if (!TextUtils.isEmpty(thumbUrl)) {
            PicassoUtil.initIconImage(this, thumbUrl, mainImg, 0);
        }

        // Available width is the screen width minus a dp15 margin on each side. Available height
        // is the screen height minus dp62.
        int screenWidth = DensityUtil.getScreenWidth(this) - ((int) getResources().getDimension(R.dimen.dp15) * 2);//可用宽度
        int screenHeight = DensityUtil.getScreenHeight(this) - (int) getResources().getDimension(R.dimen.dp62);//可用高度

        realWidth = videoWidth;
        realHeight = videoHeigth;
        // Landscape or square video fills the width, and portrait video fills the height, each
        // keeping the aspect ratio. For example, 1920x1080 with 1000 px of available width gives a
        // height of 1000*1080/1920 = 562. 720x1280 with 1500 px of available height gives a width
        // of 843. When both sizes are 0, the division is 0/0, which is NaN, and the int cast turns
        // it into 0.
        if (videoWidth >= videoHeigth) {
            realWidth = screenWidth;
            realHeight = (int) ((double) screenWidth * ((double) videoHeigth / videoWidth));
        } else {// 图片竖长按照最长的设定
            realHeight = screenHeight;
            realWidth = (int) ((double) screenHeight * ((double) videoWidth / videoHeigth));
        }


        // The casts rely on the thumbnail sitting in a FrameLayout and the card in a LinearLayout
        // in activity_msg_vedio2; any other parent type throws ClassCastException.
        FrameLayout.LayoutParams mainImgLP = (FrameLayout.LayoutParams) mainImg.getLayoutParams();
        mainImgLP.width = realWidth;
        mainImgLP.height = realHeight;
        mainImg.setLayoutParams(mainImgLP);
        LinearLayout.LayoutParams mainCardLP = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        mainCardLP.width = realWidth;
        mainCardLP.height = realHeight;
        cardView.setLayoutParams(mainCardLP);

        playIcon.setVisibility(View.VISIBLE);
        mainImg.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(videoUrl)) {
            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 0 is the default when no time was passed, so the label is hidden.
        if (publicTime > 0) {
            publishTime.setText("收藏于 " + TimeUtil.getFavoriteCollectTime(publicTime));
        } else {
            publishTime.setVisibility(View.GONE);
        }
        if (duration > 0) {
            tv_duration.setText(getTime(duration));
        } else {
            tv_duration.setVisibility(View.GONE);
        }
    }

    /**
     * Counts whole seconds only and drops the remainder. Above 60 s it shows minutes and seconds
     * without padding: 125000 ms gives 2'5", while exactly 60000 ms stays 60".
     */
    private String getTime(int duration) {
        int value = duration / 1000;
        if (value > 60) {
            int minute = value / 60;
            int second = value % 60;
            return "  " + minute + "'" + second + "\"";
        } else {
            return "  " + value + "\"";
        }
    }


    private void initData() {
        Intent intent = getIntent();
        try {
            JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("json_data"));
            thumbUrl = jsonObject.getString("thumbUrl");
            videoUrl = jsonObject.getString("url");
            // getIntValue gives 0 for missing keys, which feeds the layout branch and hides the
            // duration.
            videoWidth = jsonObject.getIntValue("width");
            videoHeigth = jsonObject.getIntValue("height");
            duration = jsonObject.getIntValue("duration");
            // Read only after the JSON fields succeed, so if parsing throws, the collected time
            // stays 0 and its label is hidden.
            publicTime = getIntent().getLongExtra("time", 0);
        } catch (Exception e) {
            // 解析失败时保持默认值
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * favoriteTime is stored as the "time" extra; pass 0 to hide the collected-time label.
     */
    public static void startActivity(Context context, String jsonData, long favoriteTime) {

        Intent intent = new Intent();
        intent.setClass(context, MsgIVideoDetailActivity.class);
        intent.putExtra("json_data", jsonData);
        intent.putExtra("time", favoriteTime);
        context.startActivity(intent);
    }
}
