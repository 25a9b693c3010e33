/*
 * Lists the teachers passed in through ImRoomTeacherInfo with name, avatar, online state and a
 * role icon, and reports a tapped row through ImDialogCallBack. Roles come from a Gson list of
 * ManagersBean stored in SharedPreferences under teacherInfo. Online state comes from one query of
 * the room's online members, which fills the online set and refreshes the title and rows when it
 * returns. start writes the argument keys that onViewCreated reads back, so the two must stay in
 * step.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.module.ImRoomTeacherInfo;
import com.netease.nim.uikit.chatroom.module.ManagersBean;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.util.PicassoUtil;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The first page of the private chat dialog: the class's teachers, those in the room marked
 * online; a tap opens the private chat with one (or, asked to go straight there, with the first).
 */
public class OnlinePeopleDialogFragment extends BaseFragment {

    public interface ImDialogCallBack {
        void onItemClick(String toImId, String fromNick, String role);
    }

    public String roomId;
    public String courseId;
    public String classId;
    public boolean goSiLiao;
    public ImRoomTeacherInfo teacherInfo;
    public ImDialogCallBack imDialogCallBack;
    /**
     * Rows of the adapter, shared by reference and filled once from the arguments.
     */
    public final List<NimUserInfo> teachers = new ArrayList<>();
    /**
     * Accounts seen online. fetchOnline only adds to it and nothing removes from it.
     */
    public final Set<String> online = new HashSet<>();
    /**
     * Replaced by the stored list when that parses; otherwise it stays empty and every role is "".
     */
    public List<ManagersBean> managers = new ArrayList<>();
    public TextView tvTitle;
    public BaseQuickAdapter<NimUserInfo, BaseViewHolder> adapter;

    public static OnlinePeopleDialogFragment start(String roomId, String courseId, String classId, boolean goSiLiao,
                                                   ImRoomTeacherInfo teacherInfo) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("courseId", courseId);
        args.putString("classId", classId);
        // This key must match the one read in onViewCreated.
        args.putBoolean("mIsGoSiLiao", goSiLiao);
        args.putSerializable("nimUserInfos", teacherInfo);
        OnlinePeopleDialogFragment fragment = new OnlinePeopleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setImDialogCallBack(ImDialogCallBack imDialogCallBack) {
        this.imDialogCallBack = imDialogCallBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_people;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        roomId = args.getString("roomId");
        courseId = args.getString("courseId");
        classId = args.getString("classId");
        goSiLiao = args.getBoolean("mIsGoSiLiao");
        teacherInfo = (ImRoomTeacherInfo) args.getSerializable("nimUserInfos");
        // A missing info object or list leaves teachers empty, and the title then shows 0/0.
        if (teacherInfo != null && teacherInfo.getNimUserInfos() != null) {
            teachers.addAll(teacherInfo.getNimUserInfos());
        }
        String saved = SPUtils.getInstance().getString("teacherInfo");
        if (!TextUtils.isEmpty(saved)) {
            // The TypeToken carries the generic element type, so Gson builds ManagersBean objects
            // rather than maps.
            List<ManagersBean> list = new Gson().fromJson(saved, new TypeToken<List<ManagersBean>>() {
            }.getType());
            if (list != null) {
                managers = list;
            }
        }
        tvTitle = view.findViewById(R.id.tv_title);
        // Closing finishes the whole hosting activity, not just this page.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> getActivity().finish());
        RecyclerView recyclerView = view.findViewById(R.id.rv_people);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<NimUserInfo, BaseViewHolder>(recyclerView, R.layout.item_online_people, teachers) {
            @Override
            public void convert(BaseViewHolder holder, NimUserInfo user, int position, boolean isScrolling) {
                TextView name = holder.getView(R.id.tv_name);
                TextView state = holder.getView(R.id.tv_state);
                ImageView head = holder.getView(R.id.iv_head);
                ImageView roleTag = holder.getView(R.id.iv_role_tag);
                name.setText(nickOf(user));
                // Rows read as offline until fetchOnline has returned and added the account.
                boolean isOnline = online.contains(user.getAccount());
                state.setText(isOnline ? "在线" : "离线");
                state.setSelected(isOnline);
                PicassoUtil.initIconImageNew(mContext, user.getAvatar(), head);
                // One icon for role 5702, another for 5704, and a third for any other code,
                // including "" for an account missing from managers. Each call to roleOf scans
                // managers linearly.
                roleTag.setImageResource("5702".equals(roleOf(user.getAccount())) ? R.mipmap.icon_chatroom_zj
                        : "5704".equals(roleOf(user.getAccount())) ? R.mipmap.icon_chatroom_bzr : R.mipmap.icon_chatroom_ls);
                // The listener is set again on every bind, so a reused row opens the user it
                // currently shows.
                holder.getConvertView().setOnClickListener(v -> open(user));
            }
        };
        recyclerView.setAdapter(adapter);
        showTitle();
        fetchOnline();
        // Opens the first teacher in list order, whatever their online state.
        if (goSiLiao && !teachers.isEmpty()) {
            // Once the pager has made the chat page too.
            view.post(() -> open(teachers.get(0)));
        }
    }

    private void showTitle() {
        // With 2 accounts in the online set and 5 teachers, the count part reads 2/5; before the
        // query returns it reads 0/5.
        tvTitle.setText("老师（" + online.size() + "/" + teachers.size() + "在线）");
    }

    /**
     * Which of the teachers are in the room now.
     */
    private void fetchOnline() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // One request with start value 0 and a limit of 200; members beyond that page are never
        // fetched.
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 200, (success, result, code) -> {
            // On failure, or once the fragment is no longer added, the callback leaves the set and
            // views untouched.
            if (!success || !isAdded()) {
                return;
            }
            for (ChatRoomMember member : result) {
                if (member.isOnline()) {
                    online.add(member.getAccount());
                }
            }
            showTitle();
            adapter.notifyDataSetChanged();
        });
    }

    private void open(NimUserInfo user) {
        if (imDialogCallBack != null) {
            // The role passed on is "" when the account is not in managers.
            imDialogCallBack.onItemClick(user.getAccount(), nickOf(user), roleOf(user.getAccount()));
        }
    }

    private static String nickOf(NimUserInfo user) {
        // Falls back to the account when the name is empty.
        return TextUtils.isEmpty(user.getName()) ? user.getAccount() : user.getName();
    }

    /**
     * The teacher's role code in the class (5701 teacher, 5702 assistant, 5704 head teacher), "" if unknown.
     */
    private String roleOf(String account) {
        for (ManagersBean manager : managers) {
            // The first manager with the same accid decides, and a null role becomes "".
            if (account != null && account.equals(manager.getAccid())) {
                return manager.getRole() == null ? "" : manager.getRole();
            }
        }
        return "";
    }
}
