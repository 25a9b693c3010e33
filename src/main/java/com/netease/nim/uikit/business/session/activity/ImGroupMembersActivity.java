/*
 * Team settings screen that shows up to 20 members in a grid with a link to the full list, the
 * team name, the announcement text, a clear-history action and a quit popup. onCreate finds the
 * views and routes their clicks to this activity's onClick. It queries the member list
 * asynchronously, while the team and its announcement are read synchronously from the UI kit's
 * team provider. Page-view and click events are reported through the LibUploadUtils upload
 * listener, using the shared clickMap that onCreate fills with the session id and user id.
 * Clearing history uses mTeam, which onCreate has set before any click is handled.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.adapter.ImMembersAdapter;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.ui.ImGroupSettingClearHistoryPopuWindow;
import com.netease.nim.uikit.common.ui.ImGroupSettingPopuWindow;
import com.netease.nim.uikit.common.ui.NoScrollGridView;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.util.LibUploadUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImGroupMembersActivity extends UI implements View.OnClickListener
{

    public TextView mBtClear;
    public TextView mBtQuit;
    public NoScrollGridView bottomGridView;
    /**
     * Replaced in onCreate by the teamId extra, which is null if the intent lacks that extra.
     */
    public String mTeamId = "";
    public TextView tvNoticeDesc;
    public ImGroupSettingClearHistoryPopuWindow clearHistoryPopuWindow;
    public ImGroupSettingPopuWindow imGroupSettingPopuWindow;
    public ImMembersAdapter mAdapter;
    public LinearLayout mRootView;
    public ScrollView mScrollView;
    public Team mTeam;
    public TextView tvTeamName;
    public LinearLayout moreGroupLayout;
    public RelativeLayout noticeLayout;
    public RelativeLayout noticeLayoutNone, noticeLayoutHas;


    public SwitchButton switchButton;
    public View swicthView;


    public String mAnnouncement;
    public String mGongGaoContent;
    /**
     * Set only when the announcement parses as JSON with a content field; otherwise it stays null
     * and is passed as null to the notice screen.
     */
    public JSONObject noticeParams;

    /**
     * 点击采集
     */
    public Map<String, Object> clickMap = new HashMap<>();
    public View ivBack;
    public TextView tvTitle;


    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.putExtra("teamId", teamId);
        intent.setClass(context, ImGroupMembersActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // clickMap is emptied before this upload, so this upload and any later one from this
        // screen carry neither sessionId nor userid.
        if (id == R.id.bt_quit) {
            clickMap.clear();
            // Click uploads pass true as the first argument, while the page-view upload in
            // onCreate passes false.
            LibUploadUtils.getInStance().getUploadListerner().imGroupMembersPageUpload(true, clickMap, "A-10011-E0003");
            imGroupSettingPopuWindow.showPopupWindow(mRootView);
            // The quit popup's listener only dismisses the popup.
            imGroupSettingPopuWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imGroupSettingPopuWindow.dismiss();
                }
            });
        } else if (id == R.id.bt_clear) {
            LibUploadUtils.getInStance().getUploadListerner().imGroupMembersPageUpload(true, clickMap, "A-10011-E0002");
            clearHistoryPopuWindow.showPopupWindow(mRootView);
            clearHistoryPopuWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the server-side and local history for the team, then tells the local
                    // message list to drop its messages for the same id.
                    NIMClient.getService(MsgService.class).clearServerHistory(mTeam.getId(), SessionTypeEnum.Team);
                    NIMClient.getService(MsgService.class).clearChattingHistory(mTeam.getId(), SessionTypeEnum.Team);
                    MessageListPanelHelper.getInstance().notifyClearMessages(mTeam.getId());
                    clearHistoryPopuWindow.dismiss();
                }
            });
        } else if (id == R.id.more_group_layout) {
            // Opens the full, uncapped member list for the same team id.
            ImAllMembersActivity.start(this, mTeamId);
        } else if (id == R.id.notice_layout) {
            LibUploadUtils.getInStance().getUploadListerner().imGroupMembersPageUpload(true, clickMap, "A-10011-E0004");
            QunNoticeActivity.startForNotice(this, noticeParams);
        } else if (id == R.id.iv_back) {
            ImGroupMembersActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_members);
        if (getIntent() != null) {
            mTeamId = getIntent().getStringExtra("teamId");
        }
        mBtQuit = findViewById(R.id.bt_quit);
        mBtClear = findViewById(R.id.bt_clear);
        bottomGridView = findViewById(R.id.members_grid);
        mScrollView = findViewById(R.id.scroll_view);
        mRootView = findViewById(R.id.root_view);
        tvNoticeDesc = findViewById(R.id.tv_notice_desc);
        tvTeamName = findViewById(R.id.tv_team_name);
        moreGroupLayout = findViewById(R.id.more_group_layout);
        noticeLayoutNone = findViewById(R.id.notice_layout_none);
        noticeLayoutHas = findViewById(R.id.notice_layout);
        switchButton = findViewById(R.id.switch_button);
        swicthView = findViewById(R.id.swicth_view);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivBack.setOnClickListener(this);
        mBtQuit.setOnClickListener(this);
        mBtClear.setOnClickListener(this);
        moreGroupLayout.setOnClickListener(this);
        noticeLayoutHas.setOnClickListener(this);
        swicthView.setOnClickListener(this);
        noticeLayout = findViewById(R.id.notice_layout);
        clearHistoryPopuWindow = new ImGroupSettingClearHistoryPopuWindow(this);
        imGroupSettingPopuWindow = new ImGroupSettingPopuWindow(this);


        // Same owner-first ordering as the full member list, but the grid here is capped, and the
        // adapter and title appear only once this callback runs.
        NIMClient.getService(TeamService.class).queryMemberList(mTeamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                List<TeamMember> members = new ArrayList<>();
                TeamMember mTeamOwnerMember = null;
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        TeamMember member = result.get(i);
                        if (member.getType() == TeamMemberType.Owner) {
                            mTeamOwnerMember = member;
                        } else {
                            members.add(member);
                        }
                    }
                }
                if (mTeamOwnerMember != null) {
                    members.add(0, mTeamOwnerMember);
                }
                List<TeamMember> members2 = new ArrayList<>();
                // With more than 20 members the grid gets the first 20, including the owner at
                // index 0, and the "more" link is shown. For example, 25 members shows 20 cells
                // and the link, while 12 members shows all 12 with the link hidden. subList is a
                // view of members, which is not modified after this point.
                if (members.size() > 20) {
                    List<TeamMember> members1 = members.subList(0, 20);
                    moreGroupLayout.setVisibility(View.VISIBLE);
                    members2 = members1;
                } else {
                    moreGroupLayout.setVisibility(View.GONE);
                    members2 = members;
                }
                mAdapter = new ImMembersAdapter(ImGroupMembersActivity.this, members2);
                bottomGridView.setAdapter(mAdapter);

                // The title counts all members, not just those shown, e.g. 25 members gives
                // 聊天消息(25) while the grid shows 20.
                tvTitle.setText("聊天消息(" + members.size() + ")");
            }
        });


        // Read synchronously, unlike the member list. It is used just below for the announcement
        // and name, and later by the clear-history action.
        mTeam = NimUIKit.getTeamProvider().getTeamById(mTeamId);

        mAnnouncement = mTeam.getAnnouncement();
        mTeam.getMessageNotifyType();

        // A non-empty announcement is parsed as JSON. Its "content" string is shown, and the whole
        // object is kept as noticeParams for the notice screen. An empty announcement shows the
        // "no notice" layout instead.
        if (StringUtil.isEmpty(mAnnouncement)) {
            noticeLayoutNone.setVisibility(View.VISIBLE);
            noticeLayoutHas.setVisibility(View.GONE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(mAnnouncement);
                mGongGaoContent = jsonObject.getString("content");
                tvNoticeDesc.setText(mGongGaoContent);
                noticeParams = jsonObject;
            } catch (JSONException e) {
                // On a parse failure, or a missing "content" key, the text is blanked but the
                // notice layout is still shown below, and tapping it opens the notice screen with
                // null params.
                tvNoticeDesc.setText("");
            }
            noticeLayoutNone.setVisibility(View.GONE);
            noticeLayoutHas.setVisibility(View.VISIBLE);
        }


        // Filled once here and reused by the click uploads in onClick, except after the quit
        // button clears the map.
        clickMap.put("sessionId", mTeamId);
        String userid = StringUtil.getUserId(this);
        clickMap.put("userid", userid);
        LibUploadUtils.getInStance().getUploadListerner().imGroupMembersPageUpload(false, clickMap, "A-10011-V0001");
        tvTeamName.setText(mTeam.getName());

    }

}
