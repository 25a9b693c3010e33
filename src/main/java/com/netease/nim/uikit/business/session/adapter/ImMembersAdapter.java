/*
 * Feeds a grid of team members to an AdapterView, one cell per TeamMember in listItems. getView
 * reuses a ViewHolder kept in each view's tag, so recycled cells skip the findViewById lookups.
 * Each cell takes its name and avatar from the UIKit user-info provider and shows an owner badge
 * only for the team owner. setDatas replaces the backing list and asks the view to redraw.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.util.PicassoUtil;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public class ImMembersAdapter extends BaseAdapter {
    public Activity context;
    //存放图标数据的集合
    public List<TeamMember> listItems;
    public LayoutInflater inflater;


    public ImMembersAdapter(Activity context, List<TeamMember> listItems) {
        this.context = context;
        this.listItems = listItems;
        this.inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when setDatas swaps
        // in a reordered list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final TeamMember item = listItems.get(position);
        ViewHolder viewholder;
        // A null view means there is no recycled cell: inflate one and attach a new holder with
        // setTag. A recycled view already carries its holder, so the cast below depends on every
        // inflated view having had one set.
        if (view == null) {
            view = inflater.inflate(R.layout.members_gridview_item, null);
            viewholder = new ViewHolder(view);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // This uses whatever the provider returns for the account. When nothing is cached yet, the
        // account is shown as the name with the default avatar.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(item.getAccount());

        if (userInfo != null) {
            viewholder.tvName.setText(userInfo.getName());
            PicassoUtil.initIconImageNew(context, userInfo.getAvatar(), viewholder.ivIcon);
        } else {
            viewholder.tvName.setText(item.getAccount());
            PicassoUtil.initIconImageNew(context, null, viewholder.ivIcon);
        }
        // Visibility is set in both cases so that a recycled cell that last showed the owner does
        // not keep the badge for an ordinary member.
        viewholder.ivQunzhu.setVisibility(item.getType() == TeamMemberType.Owner ? View.VISIBLE : View.GONE);

        return view;

    }

    /**
     * A null argument is ignored and the current list stays. A non-null list is stored by
     * reference, so later changes to it appear on the next redraw.
     */
    public void setDatas(List<TeamMember> datas) {
        if (datas != null) {
            this.listItems = datas;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the views of one members_gridview_item layout so each getView call only rebinds data.
     */
    public class ViewHolder {
        public View containner;
        public TextView tvName;
        public ImageView ivIcon, ivQunzhu;


        public ViewHolder(View convertView) {
            this.tvName = (TextView) convertView.findViewById(R.id.mine_bottom_tv);
            this.ivIcon = (ImageView) convertView.findViewById(R.id.mine_bottom_iv);
            this.containner = convertView.findViewById(R.id.mine_bottom_item_inner);
            this.ivQunzhu = (ImageView) convertView.findViewById(R.id.iv_qunzhu);


        }

    }

}
