/*
 * Shows either a group notice or a pinned message, chosen by the "type" extra. startForNotice
 * sends type 1 with content, header URL, name and time, and startForMsg sends type 2 with content
 * only. onCreate reads the header fields only for type 1, shows the header block and the "群公告"
 * title for it, and for any other type hides the header and uses the title "置顶消息".
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.util.PicassoUtil;

import org.json.JSONObject;

public class QunNoticeActivity extends UI {

    /**
     * These stay at their defaults when the matching extras are not read.
     */
    public String mContent = "", mHeadUrl = "", mNick = "", mTime = "";
    /**
     * 1 for a notice, 2 for a pinned message, 0 when no type was passed.
     */
    public int mType;

    /**
     * 普通消息置顶
     */
    public static void startForMsg(Context context, String content) {
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("type", 2);
        intent.setClass(context, QunNoticeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置过群公告
     */
    public static void startForNotice(Context context, JSONObject jsonObject) {
        // A null notice starts nothing.
        if (jsonObject == null) {
            return;
        }
        // optString gives an empty string for missing keys, so absent fields become empty text.
        String content = jsonObject.optString("content");
        String img_url = jsonObject.optString("header");
        String nick = jsonObject.optString("name");
        String time = jsonObject.optString("time");
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("img_url", img_url);
        intent.putExtra("nick", nick);
        intent.putExtra("time", time);
        intent.putExtra("type", 1);
        intent.setClass(context, QunNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_notice);
        if (getIntent() != null) {
            mContent = getIntent().getStringExtra("content");
            // A missing type yields 0, which takes the pinned-message path.
            mType = getIntent().getIntExtra("type", 0);
            if (mType == 1) {
                mHeadUrl = getIntent().getStringExtra("img_url");
                mNick = getIntent().getStringExtra("nick");
                mTime = getIntent().getStringExtra("time");
            }
        }
        TextView tvContent = (TextView) findView(R.id.tv_content);
        TextView tv_title = (TextView) findView(R.id.tv_title);
        RelativeLayout head_layout = (RelativeLayout) findView(R.id.head_layout);
        ImageView img_head = (ImageView) findView(R.id.img_head);
        TextView tv_nick = (TextView) findView(R.id.tv_nick);
        TextView tv_time = (TextView) findView(R.id.tv_time);
        tvContent.setText(mContent);
        // Only type 1 fills and shows the poster's header image, name and time.
        if (mType == 1) {
            head_layout.setVisibility(View.VISIBLE);
            tv_nick.setText(mNick);
            tv_time.setText(mTime);
            PicassoUtil.initIconImageNew(this, mHeadUrl, img_head);
        } else {
            head_layout.setVisibility(View.GONE);
        }
        tv_title.setText(1 == mType ? "群公告" : "置顶消息");
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
