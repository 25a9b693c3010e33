/*
 * Detail screen for one voice message. start passes the message's JSON and a time as extras.
 * onCreate reads them through initData, then shows the publish time and the formatted duration.
 * When a url is present, tapping the voice bubble toggles playback through the shared
 * MediaManager, switching between a static icon and an animated one. Leaving the screen releases
 * the player if it is still playing.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.util.MediaManager;

public class MsgAudioDetailActivity extends UI {

    public String voiceUrl;
    public int duration;

    public RelativeLayout voiceMainLayout;
    public TextView mTvAudioTime;
    public TextView mTvPublishTime;
    public TextView tv_title;
    public String mContent = "";
    public ImageView voiceImg;
    public long publicTime = 0;


    /**
     * Reads "duration" in milliseconds and "url" from the json_data extra with fastjson. Any
     * exception skips the remaining reads, the time extra included, so the fields keep their
     * defaults: duration 0, voiceUrl null and publicTime 0.
     */
    private void initData() {
        try {
            String contentStr = getIntent().getStringExtra("json_data");
            JSONObject dataObject = JSON.parseObject(contentStr);
            duration = dataObject.getIntValue("duration");
            voiceUrl = dataObject.getString("url");
            Log.d("####", "### initData voiceUrl = " + voiceUrl);
            publicTime = getIntent().getLongExtra("time", 0);

        } catch (Exception e) {
        }
    }


    /**
     * Turns milliseconds into whole seconds and formats them with a leading two-space pad. For
     * example, 5400 gives "  5\"" and 75000 gives "  1'15\"". Exactly 60 seconds stays "  60\""
     * because the minutes form applies only above 60.
     */
    private String getTime(int time) {
        String shijian = "  ";
        time = time / 1000;
        shijian += time + "\"";
        if (time > 60) {
            shijian = "  " + time / 60 + "'" + time % 60 + "\"";
        }
        return shijian;
    }

    public static void startActivity(Context context, String content, long time) {
        Intent intent = new Intent();
        intent.setClass(context, MsgAudioDetailActivity.class);
        intent.putExtra("json_data", content);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_audio);
        initData();


        mTvPublishTime = findView(R.id.tv_publish_time);
        mTvAudioTime = findView(R.id.message_item_audio_duration);
        voiceMainLayout = findView(R.id.voice_main_layout);
        voiceImg = findView(R.id.message_item_audio_playing_animation);
        tv_title = findView(R.id.tv_title);
        tv_title.setText("详情");
        // A time of 0, which is also the result when the extra is missing or parsing failed, hides
        // the publish-time view.
        if (publicTime > 0) {
            mTvPublishTime.setText(TimeUtil.getFavoriteCollectTime(publicTime));
        } else {
            mTvPublishTime.setVisibility(View.GONE);
        }
//        设置默认语音
        voiceImg.setBackgroundResource(R.drawable.nim_audio_animation_list_white_left_3);

        // Without a url no click listener is attached, so tapping the bubble does nothing.
        if (!TextUtils.isEmpty(voiceUrl)) {

            voiceMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping during playback pauses it and restores the static icon; any other
                    // tap goes through startPlay.
                    if (MediaManager.isPlaying()) {
                        MediaManager.pause();
                        voiceImg.setBackgroundResource(R.drawable.nim_audio_animation_list_white_left_3);
                    } else {
                        startPlay();
                    }
                }
            });
        }
        mTvAudioTime.setText(getTime(duration));

        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgAudioDetailActivity.this.finish();
            }
        });

    }


    /**
     * Pauses whatever MediaManager is playing, starts this url, and runs the animated background
     * until the completion listener puts the static icon back.
     */
    private void startPlay() {

        MediaManager.pause();
        MediaManager.playSound(voiceUrl, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                voiceImg.setBackgroundResource(R.drawable.nim_audio_animation_list_white_left_3);
            }
        });
        voiceImg.setBackgroundResource(R.drawable.nim_audio_animation_list_white_left);
        // The cast holds only if that drawable resource is an animation list.
        AnimationDrawable anim =
                (AnimationDrawable) voiceImg.getBackground();
        anim.start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if it is still playing; a paused player is left as it is.
        if (MediaManager.isPlaying()) {
            MediaManager.release();
        }
    }
}
