/*
 * Shows a detail screen for one teacher and lets the user start a chat with them. start() packs an
 * account, a display name, an icon URL and an integer type into an Intent, and onCreate reads the
 * same four keys back. onCreate then fills the name, picks a tag image from the type and loads the
 * avatar. It also wires the chat button to open a one-to-one IM session with the account, and the
 * back button to close the screen.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.util.PicassoUtil;

/**
 * 教师IM界面 悬浮查看详情
 */

public class TeacherImInfoActivity extends UI {

    public TextView onlyTeacherName;
    public ImageView ivTag, iconHead, ivBack;
    public TextView tvChatWithTeacher;
    public String mTeacherName = "";
    public String mTeacherAccount = "";
    public String mTeacherIcon = "";
    public String mDesc;
    public LinearLayout onlyHeadLayout;
    public int mType = 0;

    /**
     * The four extra keys written here must match the keys read in onCreate. tableIndex travels
     * under "type" and ends up in mType.
     */
    public static void start(Context context, String teacherAccount, String teacherName, String teacherIcon, int tableIndex) {
        Intent intent = new Intent();
        intent.putExtra("teacherAccount", teacherAccount);
        intent.putExtra("teacherName", teacherName);
        intent.putExtra("teacherIcon", teacherIcon);
        intent.putExtra("type", tableIndex);
        intent.setClass(context, TeacherImInfoActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_im);
        if (getIntent() != null) {
            mTeacherAccount = getIntent().getStringExtra("teacherAccount");//账号
            mTeacherName = getIntent().getStringExtra("teacherName");
            mTeacherIcon = getIntent().getStringExtra("teacherIcon");
            // When the "type" extra is absent, mType becomes 0, so the teacher tag image is chosen
            // below.
            mType = getIntent().getIntExtra("type", 0);
        }

        onlyTeacherName = findViewById(R.id.only_teacher_name);
        ivTag = findViewById(R.id.iv_tag);
        onlyHeadLayout = findViewById(R.id.only_head_layout);
        tvChatWithTeacher = findViewById(R.id.tv_chat_with_teacher);
        iconHead = findViewById(R.id.icon_head);
        ivBack = findViewById(R.id.iv_back);

        onlyTeacherName.setText(mTeacherName);
        // Only type 1 selects team_assistant_bg; any other value, including the default 0, selects
        // icon_teacher_im.
        ivTag.setImageResource(1 == mType ? R.drawable.team_assistant_bg : R.drawable.icon_teacher_im);
        // When StringUtil reports the icon string empty, the bundled default avatar is shown and
        // no remote load through PicassoUtil is started.
        if (StringUtil.isEmpty(mTeacherIcon)) {
            iconHead.setImageDrawable(getResources().getDrawable(R.mipmap.morentouxiang));
        } else {
            PicassoUtil.initIconImageNew(this, mTeacherIcon, iconHead);
        }


        tvChatWithTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session opens with mTeacherAccount as it is when clicked, which is the value
                // read from the Intent in onCreate.
                NimUIKit.startP2PSession(TeacherImInfoActivity.this, mTeacherAccount);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
}
