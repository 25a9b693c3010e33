/*
 * Hosts a one-to-one chat inside a dialog. A title bar shows a nickname, a role badge and two
 * buttons, and a child DialogMessageFragment in a container below shows the conversation. The
 * fragment is built through start(), which stores the room id in its arguments. onViewCreated
 * binds the views and sends both button clicks to the host IMDialogActivity. Callers then use
 * setFragment to open or switch the chat partner, which swaps the child fragment, and
 * destroyFragment to drop it. Activity results are passed down to that child.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.IMDialogActivity;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class P2PDialogFragment extends BaseFragment {

    public ImageView toListBt;
    public ImageView toLivingBt;
    public TextView nickName;
    public String mRoomId;
    public IMDialogActivity activity;
    /**
     * The chat child attached to R.id.container, or null before any setFragment and after
     * destroyFragment; setFragment replaces it and onActivityResult forwards to it.
     */
    public DialogMessageFragment curFragment;
    /**
     * Account of the partner shown in curFragment, updated only at the end of a setFragment call
     * that passed the empty-account check.
     */
    public String curToImId;
    public ImageView iv_role_tag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_im;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The host must be an IMDialogActivity, since it is cast here and used as the click
        // listener for both buttons; initView runs first so the buttons exist when listeners are
        // attached.
        activity = (IMDialogActivity) getActivity();
        toLivingBt.setOnClickListener(activity);
        toListBt.setOnClickListener(activity);
        // Reads back the room id stored by start(); setFragment later overwrites it with the
        // caller's value.
        mRoomId = getArguments().getString("roomId");
    }

    private void initView() {
        toLivingBt = (ImageView) view.findViewById(R.id.in_living2);
        toListBt = (ImageView) view.findViewById(R.id.img_back);
        iv_role_tag = (ImageView) view.findViewById(R.id.iv_role_tag);
        nickName = (TextView) view.findViewById(R.id.nick_name);
    }

    /**
     * Stores roomId under the same "roomId" key that onViewCreated reads, so the value comes back
     * from the arguments when the fragment is recreated.
     */
    public static P2PDialogFragment start(String roomId) {
        Bundle extras = new Bundle();
        extras.putString("roomId", roomId);
        P2PDialogFragment fragment = new P2PDialogFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * ----------------------------- DialogMessageFragment 控制 ----------------------------
     */

    public void destroyFragment() {
        // The removal is committed asynchronously, but the field is cleared at once so later calls
        // treat the chat as gone.
        if (curFragment != null) {
            getChildFragmentManager().beginTransaction().remove(curFragment).commit();
        }
        curFragment = null;
    }

    public void setFragment(final String toIMId, final String nick, final String role, final String roomId) {
        // An empty partner account only logs and returns, leaving the current chat and title
        // unchanged.
        if (TextUtils.isEmpty(toIMId)) {
            Log.e("setFragment", "setFragment toIMId =" + toIMId);
            return;
        }
        mRoomId = roomId;
        initTitle(nick,role);
        // Removing the old child and adding the new one in one transaction swaps the chat in a
        // single commit.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // 移除旧的fragment
        if (curFragment != null) {
            fragmentTransaction.remove(curFragment);
        }
        // 构建聊天窗口
        Bundle extras = new Bundle();
        // These keys describe a P2P session with toIMId as the account, a default customization
        // and the current room id, handed to the new child as its arguments.
        extras.putSerializable("type", SessionTypeEnum.P2P);
        extras.putString("account", toIMId);
        extras.putSerializable("customization", new DefaultP2PSessionCustomization());
        extras.putString("roomId", mRoomId);

        curFragment = new DialogMessageFragment();
        curFragment.setArguments(extras);
        curFragment.setContainerId(R.id.container);
        // 替换当前聊天窗口
        fragmentTransaction.add(R.id.container, curFragment);
        fragmentTransaction.commit();
        curToImId = toIMId;
    }

    private void initTitle(String nick, String role) {
        nickName.setText(nick);
        // Role codes pick a badge image: 5701 and 5703 share one icon, and any other non-empty
        // code gets the plain dot. An empty role leaves the badge as the previous call set it.
        if (!TextUtils.isEmpty(role)) {
            switch (role) {
                case "5701":
                    iv_role_tag.setImageResource(R.mipmap.icon_chatroom_ls);
                    break;
                case "5702":
                    iv_role_tag.setImageResource(R.mipmap.icon_chatroom_zj);
                    break;
                case "5703":
                    iv_role_tag.setImageResource(R.mipmap.icon_chatroom_ls);
                    break;
                case "5704":
                    iv_role_tag.setImageResource(R.mipmap.icon_chatroom_bzr);
                    break;
                default:
                    iv_role_tag.setImageResource(R.drawable.dot_normal_white);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reaching this fragment are handed on to the chat child, so a request the child
        // started gets its result back; with no child they stop here.
        if (curFragment != null) {
            curFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
