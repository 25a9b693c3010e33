/*
 * Shows a bottom-anchored, undimmed dialog-style activity with a two-page ViewPager: page 0 lists
 * online room members, page 1 holds the private chat. start passes room, course and class ids, a
 * go-to-private-chat flag and serialized teacher info through the intent; init reads them and
 * builds both pages. Choosing a member calls onItemClick, which stores the target account,
 * nickname and role and switches to page 1; the page-change listener then hands these to the chat
 * fragment. Tapping the transparent area or pressing back closes the activity. The chat back
 * button clears the NIM chatting account and returns to page 0.
 */
package com.netease.nim.uikit.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.fragment.OnlinePeopleDialogFragment;
import com.netease.nim.uikit.chatroom.fragment.P2PDialogFragment;
import com.netease.nim.uikit.chatroom.module.ImRoomTeacherInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

public class IMDialogActivity extends BaseActivity implements View.OnClickListener, OnlinePeopleDialogFragment.ImDialogCallBack {
    public ViewPager mPager;
    public ArrayList<Fragment> fragmentList;
    public OnlinePeopleDialogFragment sessionFragment;
    public P2PDialogFragment messageFragment;
    public RelativeLayout trasLayout;


    /**
     * Intent values read in init; roomId is passed to both fragments and again to the chat
     * fragment on page 1.
     */
    public String mClassId,  mCourseId;

    public ImRoomTeacherInfo nimUserInfos;

    /**
     * Peer chosen in the member list; stays null until onItemClick runs, which keeps page 1 from
     * being configured.
     */
    public String mToImId;

    public String mFromNick;
    public String role;

    public String roomId;
    /**
     * The teacher info goes into a Bundle with putSerializable, so ImRoomTeacherInfo must be
     * Serializable; init reads it back with getSerializableExtra.
     */
    public static void start(Activity activity, String chatRoomId, String mCourseId,
                             String mClassId, boolean mIsGoSiLiao, ImRoomTeacherInfo nimUserInfos) {
        Intent intent = new Intent();
        intent.putExtra("roomId", chatRoomId);
        intent.putExtra("courseId", mCourseId);
        intent.putExtra("classId", mClassId);
        intent.putExtra("mIsGoSiLiao", mIsGoSiLiao);
        intent.setClass(activity, IMDialogActivity.class);
     Bundle  bundle = new Bundle();
     bundle.putSerializable("nimUserInfos",nimUserInfos);
     intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_im;
    }

    @Override
    public void init() {
        roomId = getIntent().getStringExtra("roomId");
        mClassId = getIntent().getStringExtra("classId");
        mCourseId = getIntent().getStringExtra("courseId");
        nimUserInfos = (ImRoomTeacherInfo) getIntent().getSerializableExtra("nimUserInfos");

        boolean mIsGoSiLiao = getIntent().getBooleanExtra("mIsGoSiLiao", false);
        mPager = findViewById(R.id.view_page);
        trasLayout = findViewById(R.id.tras_layout);
        mPager.setVisibility(View.VISIBLE);
        fragmentList = new ArrayList<>();
        // This branch runs only if fragments were already created on this instance, that is when
        // init runs a second time.
        if (sessionFragment !=null){
            FragmentManager fm1 = getSupportFragmentManager();
            if (fm1.getFragments() != null){
                fm1.getFragments().clear();
            }
        }
        trasLayout.setOnClickListener(view -> {
            finish();
        });
        // The callback is set here for new fragments and again in instantiateItem for fragments
        // the pager reuses.
        sessionFragment = OnlinePeopleDialogFragment.start(roomId, mCourseId, mClassId, mIsGoSiLiao, nimUserInfos);
        sessionFragment.setImDialogCallBack(this);

        messageFragment = P2PDialogFragment.start(roomId);
        //将fragment添加到集合中
        fragmentList.add(sessionFragment);
        fragmentList.add(messageFragment);
        // FragmentPagerAdapter may hand back fragments the manager already holds instead of these
        // list entries; instantiateItem below points the fields at the instances actually shown.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        //默认显示第一页
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.in_living2 || id == R.id.tras_layout) {
            finish();
        } else if (id == R.id.img_back) {
            // Tells the NIM message service that no session is open now that the user leaves the
            // chat page.
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
            mPager.setCurrentItem(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Bottom gravity with full width, plus a dim amount of 0, makes the activity a bottom
        // sheet that leaves the screen behind fully visible.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(wlp);
        // 设置背景蒙版透明度
        window.setDimAmount(0.0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //选中成员后切换到私聊页
    @Override
    public void onItemClick(String mToImId, String mFromNick, String role) {
        this.mToImId = mToImId;
        this.mFromNick = mFromNick;
        this.role = role;
        // The fields must be set before this call, because the resulting page-selected event reads
        // them.
        mPager.setCurrentItem(1);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            // The chat page is configured only after a member is picked; swiping to page 1 with no
            // selection leaves the fragment as it is.
            if (i == 1) {
                if (!TextUtils.isEmpty(mToImId)) {
                    messageFragment.setFragment(mToImId, mFromNick, role, roomId);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        /**
         * Re-binds sessionFragment and messageFragment to whatever instance the pager returns, and
         * re-registers this activity as the member-click callback.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof OnlinePeopleDialogFragment) {
                sessionFragment = (OnlinePeopleDialogFragment) item;
                sessionFragment.setImDialogCallBack(IMDialogActivity.this);
            } else if (item instanceof P2PDialogFragment) {
                messageFragment = (P2PDialogFragment) item;
            }
            return item;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly, even on the chat page, instead of going back to the member
        // list.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the chat fragment only when it exists.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
