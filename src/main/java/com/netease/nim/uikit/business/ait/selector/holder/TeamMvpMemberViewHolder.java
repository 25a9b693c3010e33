/*
 * Binds one member row in the mention-member list from an AitContactBean that wraps a team member.
 * convert first uses inflate to copy the row's avatar, name, badge and divider views into fields,
 * and refresh then fills them in. The display name comes from the team helper, using the member's
 * team id and account. The avatar is loaded by account, and the bean's user type and type set the
 * badge and divider state.
 */
package com.netease.nim.uikit.business.ait.selector.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.bean.AitContactBean;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * 通讯录@人员界面-人员列表
 */
public class TeamMvpMemberViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AitContactBean> {

    public HeadImageView headImageView;
    public ImageView ivUserType;
    public TextView nameTextView;
    public View ivBottomLine;

    public TeamMvpMemberViewHolder(BaseQuickAdapter quickAdapter) {
        super(quickAdapter);
    }

    public void inflate(BaseViewHolder baseViewHolder) {
        headImageView = baseViewHolder.getView(R.id.imageViewHeader);
        nameTextView = baseViewHolder.getView(R.id.textViewName);
        ivUserType = baseViewHolder.getView(R.id.iv_user_type);
        ivBottomLine = baseViewHolder.getView(R.id.iv_bottom_line);
    }

    public void refresh(AitContactBean item) {
        // refresh expects the bean to hold a team member, because that member's team id and
        // account drive both the name and the avatar.
        TeamMember member = item.getTeamMember();
        int headerType = item.getUserType();
        int lastType = item.getType();
        headImageView.resetImageView();
        String showName = TeamHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount());
        nameTextView.setText(showName);
        headImageView.loadBuddyAvatar(member.getAccount());

        // User types 1, 2 and 3 each select their own badge drawable, and any other value hides
        // the badge, so every bind sets the badge's visibility explicitly.
        if (headerType == 1) {
            ivUserType.setImageResource(R.drawable.team_manager_bg);
            ivUserType.setVisibility(View.VISIBLE);
        } else if (headerType == 2) {
            ivUserType.setImageResource(R.drawable.team_teacher_bg);
            ivUserType.setVisibility(View.VISIBLE);
        } else if (headerType == 3) {
            ivUserType.setImageResource(R.drawable.team_assistant_bg);
            ivUserType.setVisibility(View.VISIBLE);
        } else {
            ivUserType.setVisibility(View.GONE);
        }
        // Type 1 hides the bottom divider; every other value shows it.
        if (lastType == 1) {
            ivBottomLine.setVisibility(View.GONE);
        } else {
            ivBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, AitContactBean data, int position, boolean isScrolling) {
        inflate(holder);
        refresh(data);
    }

}
