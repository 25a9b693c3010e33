/*
 * Shows the recent IM conversations in a pull-to-refresh list, where each one can be opened,
 * deleted or pinned. initData builds the list, checks the network and logs into IM. The IM layer
 * then delivers recent contacts to onReceiveList, which copies them into the adapter-backed
 * contacts list and asks the presenter for each contact's avatar and nickname. onSuccess merges
 * those profiles into the contacts and registers a user-info handler that answers from the same
 * data. The adapter, the swipe callbacks and that handler all share contacts, so the list is
 * cleared and refilled in place rather than replaced.
 */
package com.taldador.xiaoka.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.chat.IMChatAdapter;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.entity.im.IMChatUserBean;
import com.selmetia.imlib.api.IMSessionApi;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.IMUserInfo;
import com.selmetia.imlib.model.other.IMUserInfoHandler;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.model.session.RecentContact;
import com.selmetia.imlib.reflection.IMSubscribe;

import app.common.AppSettings;
import app.common.LogUtil;
import app.navigation.Navigator;
import app.presenter.ImUserPresenter;
import app.view.HistoryView;
import app.util.NetworkUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class IMChatListActivity extends XBaseActivity<ImUserPresenter>
        implements HistoryView, IMChatAdapter.ChatItemListener, IMSessionApi, TzIMApi {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.rcy_chat)
    public RecyclerView rcyChat;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.emtyView)
    public EmptyView emtyView;
    public IMChatAdapter adapter;
    /**
     * Contact ids of the last received list, in the same order; the refresh listener reloads
     * profiles from it.
     */
    public List<String> contactIds;
    /**
     * The adapter reads this list directly; it is created once in initRecyclerView, so every
     * update changes it and then calls notifyDataSetChanged.
     */
    public List<RecentContact> contacts;
    /**
     * Profiles returned by the presenter, used to fill avatars and nicknames and to look up each
     * contact's service status.
     */
    public List<IMChatUserBean> chatUsers;

    @Override
    public ImUserPresenter createPresenter() {
        return new ImUserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_chat;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("消息");
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no contact ids yet there is nothing to load, so the refresh ends at once to
                // stop the spinner; otherwise onSuccess or handleError ends it.
                if (contactIds != null && contactIds.size() > 0) {
                    presenter.loadChatUsers(contactIds);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        contacts = new ArrayList<>();
        adapter = new IMChatAdapter(contacts);
        rcyChat.setNestedScrollingEnabled(false);
        rcyChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcyChat.setItemAnimator(new SlideInUpAnimator());
        // An animator was set on the line above, so this non-null check passes; item moves animate
        // over 450 ms.
        Objects.requireNonNull(rcyChat.getItemAnimator()).setMoveDuration(450);
        rcyChat.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * 显示是否为空的状态
     */
    private void showEmptyState(boolean isShow) {
        // Showing the empty view hides the refresh layout and the reverse, so only one of the two
        // is visible.
        if (isShow) {
            emtyView.setErrorType(2);
            emtyView.setVisibility(View.VISIBLE);
            emtyView.setImNoDate(false);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emtyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleError(String url, String message) {
        super.handleError(url, message);
        // Stops the refresh spinner when the profile request fails.
        refreshLayout.finishRefresh();
    }

    /**
     * 检查网络状态
     */
    private void checkNetworkState() {
        // A network type other than 0 shows the empty state until a contact list arrives;
        // otherwise the empty view gets error type 4 and a toast is shown.
        if (NetworkUtils.getNetworkType(this) != 0) {
            showEmptyState(true);
        } else {
            emtyView.setErrorType(4);
            showToast(getString(R.string.str_network_error));
        }
    }

    @Override
    public void initData() {
        initRecyclerView();
        checkNetworkState();

        // IM登录
        String accid = AppSettings.getInstance().getAccId();
        String token = AppSettings.getInstance().getAccToken();
        String imAppKey = AppSettings.getInstance().getImAppKey();

        // Login credentials come from stored settings; the login status is later reported to
        // loginStatus, and the contact list to onReceiveList.
        imLogin(accid, token, imAppKey);
    }

    @OnClick({R.id.ivBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * 删除会话
     *
     * @param position 会话在列表中的位置
     * @param deleteLayout 触发删除事件的控件
     */
    @Override
    public void onDeleteConfirmed(int position, SwipeMenuLayout deleteLayout) {
        // The swipe menu is closed first in every case, even when the position is out of range and
        // nothing is deleted.
        deleteLayout.smoothClose();
        if (contacts != null && position < contacts.size()) {
            deleteSession(contacts.get(position));
        }
    }

    /**
     * 置顶或取消置顶会话
     */
    @Override
    public void onTopToggled(boolean isToTop, int position, SwipeMenuLayout deleteLayout) {
        deleteLayout.smoothClose();
        if (contacts == null || position >= contacts.size()) {
            return;
        }
        // True pins the session to the top and false unpins it.
        if (isToTop) {
            addStickTopSession(contacts.get(position));
        } else {
            removeStickTopSession(contacts.get(position));
        }
    }

    @Override
    public void onContentClick(int position, SwipeMenuLayout deleteLayout) {
        // Opens the chat for the tapped contact, passing its contact id, the ordinal of its
        // session type and its service status from chatUsers.
        deleteLayout.smoothClose();
        //点击聊天会话
        Navigator.openChatRoom(this, contacts.get(position).getContactId(),
                contacts.get(position).getSessionType().ordinal(), getServiceStatus(contacts.get(position).getContactId()));
    }

    /**
     * 根据accid 判断是否是客服
     *
     * @param accid accid
     */
    private int getServiceStatus(String accid) {
        // Returns 0 for an empty id, for ids not in chatUsers and before profiles have loaded;
        // otherwise it returns the first matching bean's status. Example: if chatUsers holds accid
        // "a1" with status 1, "a1" gives 1 and "b2" gives 0.
        if (TextUtils.isEmpty(accid)) {
            return 0;
        }
        if (chatUsers != null && chatUsers.size() > 0) {
            for (IMChatUserBean bean : chatUsers) {
                if (accid.equals(bean.getAccid())) {
                    return bean.getServiceStatus();
                }
            }
        }
        return 0;
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        // contacts is cleared but kept, because the adapter still holds the same list; the other
        // two lists are cleared and dropped.
        super.onDestroy();
        if (contacts != null) {
            contacts.clear();
        }
        if (contactIds != null) {
            contactIds.clear();
            contactIds = null;
        }
        if (chatUsers != null) {
            chatUsers.clear();
            chatUsers = null;
        }
    }

    /**
     * 最近会话列表
     */
    @IMSubscribe(value = IMSubscribeEnum.RECENT_CONTACT)
    @Keep
    public void onReceiveList(List<RecentContact> recentContacts) {
        // A null or empty list shows the empty state and leaves contacts unchanged, but the
        // adapter is still notified below.
        if (recentContacts != null && recentContacts.size() > 0) {
            if (contacts != null) {
                contacts.clear();
                // Copied into the existing list instead of assigning recentContacts, so the
                // adapter keeps reading the same list object.
                contacts.addAll(recentContacts);
            }
            showEmptyState(false);
            // Each non-empty list triggers a profile request, and the reply arrives in onSuccess.
            updateContactIds(recentContacts);
        } else {
            showEmptyState(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新当前显示的账号id数组
     */
    private void updateContactIds(List<RecentContact> recentContacts) {
        // The list is created once and reused. Ids follow the order of recentContacts, so they
        // line up with the freshly refilled contacts.
        if (contactIds != null) {
            contactIds.clear();
        } else {
            contactIds = new ArrayList<>();
        }
        for (int i = 0; i < recentContacts.size(); i++) {
            contactIds.add(recentContacts.get(i).getContactId());
        }
        presenter.loadChatUsers(contactIds);
    }

    /**
     * 头像昵称数据返回
     */
    @Override
    public void onSuccess(Object o) {
        // Expects the presenter's result to be the list of profiles. A null or empty reply skips
        // the merge but still refreshes the list and ends the refresh.
        chatUsers = (List<IMChatUserBean>) o;
        if (chatUsers != null && chatUsers.size() > 0) {
            // Every profile is compared with every contact, so 3 profiles and 4 contacts take 12
            // comparisons. Each contact whose id matches gets that profile's avatar and nickname.
            for (int i = 0; i < chatUsers.size(); i++) {
                for (int j = 0; j < contacts.size(); j++) {
                    if (chatUsers.get(i).getAccid().equals(contacts.get(j).getContactId())) {
                        contacts.get(j).setFromAvatar(chatUsers.get(i).getHeadimgurl());
                        contacts.get(j).setFromNick(chatUsers.get(i).getNickname());
                    }
                }
            }
            /**
             * 注册本地用户的头像昵称
             */
            registLocalUserInfo();
        }
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    /**
     * 注册本地用户头像昵称
     */
    private void registLocalUserInfo() {
        // A new handler is registered on each successful profile load. It reads contacts when it
        // is called, so it answers from the latest merged data.
        registUserInfoHandler(new IMUserInfoHandler() {
            @Override
            public IMUserInfo onPullUserInfo(String accid) {
                if (TextUtils.isEmpty(accid)) {
                    return null;
                }
                //匹配处理自己
                if (accid.equals(AppSettings.getInstance().getAccId())) {
                    // The logged-in user's own id is answered from stored settings rather than
                    // from the contact list.
                    return new IMUserInfo(accid, AppSettings.getInstance().getHeadImgUrl(),
                            AppSettings.getInstance().getNickName());
                }
                //匹配处理了自己以外其他会话人员
                if (contacts != null) {
                    for (int i = 0; i < contacts.size(); i++) {
                        if (accid.equals(contacts.get(i).getContactId())) {
                            // A missing avatar becomes an empty string and a missing nickname
                            // falls back to the account id; ids that are not in contacts return
                            // null.
                            String headImg =
                                    !TextUtils.isEmpty(contacts.get(i).getFromAvatar()) ? contacts.get(i).getFromAvatar() : "";

                            String nickName =
                                    !TextUtils.isEmpty(contacts.get(i).getFromNick()) ? contacts.get(i).getFromNick() : accid;
                            return new IMUserInfo(accid, headImg, nickName);
                        }
                    }
                }

                return null;
            }
        });
    }

    /**
     * IM登录状态
     */
    @IMSubscribe(value = IMSubscribeEnum.LOGIN_STATUS)
    @Keep
    public void loginStatus(LoginStatus status) {
        // Only logs the status; nothing else here reacts to it.
        LogUtil.error("IM", "========IM_Login_Status=" + status);
    }

}
