/*
 * Shows every member of one team in a grid. start passes the team id as the "teamId" extra, and
 * onCreate reads it back and asks the team service for that team's member list. In the
 * asynchronous callback it builds a list with the owner moved to the front, gives that list to the
 * members adapter, and writes the count into the title. The back button only finishes the
 * activity.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.adapter.ImMembersAdapter;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.ui.NoScrollGridView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示所有群人员列表
 */
public class ImAllMembersActivity extends UI {

    public ImMembersAdapter mAdapter;
    public String mTeamId = "";
    public TextView tvTitle;
    public NoScrollGridView bottomGridView;


    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.setClass(context, ImAllMembersActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_members);
        if (getIntent() != null) {
            mTeamId = getIntent().getStringExtra("teamId");
        }
        bottomGridView = findViewById(R.id.members_grid);
        tvTitle = findViewById(R.id.tv_title);
        // The adapter and title are set only inside this callback, so the grid stays empty until
        // the result arrives; a null or empty result gives an empty adapter and a title count of
        // 0.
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
                // The owner is inserted at index 0 and the others keep their order, e.g. result
                // [A, O(owner), B] becomes [O, A, B]; if more than one member were Owner, only the
                // last one seen would be kept.
                if (mTeamOwnerMember != null) {
                    members.add(0, mTeamOwnerMember);
                }
                mAdapter = new ImMembersAdapter(ImAllMembersActivity.this, members);
                bottomGridView.setAdapter(mAdapter);

                // The count includes the owner, e.g. one owner plus four others shows 群成员(5).
                tvTitle.setText("群成员(" + members.size() + ")");
            }
        });


        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
