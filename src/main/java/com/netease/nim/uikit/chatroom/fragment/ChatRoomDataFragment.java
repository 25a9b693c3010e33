/*
 * Tab that shows a teacher's contact account from the LiveRoomInfo passed through newInstance.
 * onViewCreated binds the views, then setDataInfo fills them: WeChat is preferred and QQ is the
 * fallback. If neither is set, an empty-state layout is shown instead. Tapping the contact row
 * copies the stored account text to the clipboard.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;

public class ChatRoomDataFragment extends BaseFragment {
    public static final String LIVE_INFO = "LIVE_INFO";

    public LinearLayout llLinkStyle;
    public TextView tData;
    public ImageView ivLinkStyle;
    public TextView tvDialogWx;
    public LinearLayout llNoInfo;
    public TextView tvDataTitle;

    /**
     * Account text copied by onViewClicked; it stays empty when no contact is set.
     */
    public String usrInfo = "";


    private void initView() {
        ivLinkStyle = view.findViewById(R.id.iv_link_style);
        tvDialogWx = view.findViewById(R.id.tv_dialog_wx);
        llLinkStyle = view.findViewById(R.id.ll_link_style);
        llNoInfo = view.findViewById(R.id.ll_no_info);
        tvDataTitle = view.findViewById(R.id.tv_data_title);
        tData = view.findViewById(R.id.t_data);

        // The method reference passes the clicked view, so onViewClicked checks its id.
        llLinkStyle.setOnClickListener(this::onViewClicked);
    }


    /**
     * The room info travels in the arguments Bundle, so it is still there when the fragment is
     * recreated; onViewCreated reads it back with the same key.
     */
    public static ChatRoomDataFragment newInstance(LiveRoomInfo liveRoomInfo) {
        Bundle args = new Bundle();
        args.putSerializable(LIVE_INFO, liveRoomInfo);

        ChatRoomDataFragment fragment = new ChatRoomDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_data_tab;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_link_style) {
            ClipboardManager cmb = (ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies usrInfo as plain text, so the toast appears even when the account is empty.
            ClipData clip = ClipData.newPlainText("Label", usrInfo);
            cmb.setPrimaryClip(clip);
            ToastUtils.showShort("老师的联系方式已复制到剪切板!");
        }
    }


    public boolean mHasData;
    public boolean mHasNotice;
    public String mUrl;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because setDataInfo writes to the bound views.
        initView();
        // Works only for instances built by newInstance; otherwise the arguments are missing.
        LiveRoomInfo info = (LiveRoomInfo) getArguments().getSerializable(LIVE_INFO);
        setDataInfo(info);
    }

    /**
     * The checks run in order, so WeChat wins when both accounts are set. For example, WeChat
     * "abc" plus QQ "123" shows only "abc". Only the QQ branch swaps the row background and icon.
     * mHasData is false only when both accounts are empty.
     */
    public void setDataInfo(LiveRoomInfo info) {
        mHasData = true;
        if (!TextUtils.isEmpty(info.getWeChat())) {
            tvDialogWx.setText("微信账号:" + info.getWeChat());
            usrInfo = info.getWeChat();
        } else if (!TextUtils.isEmpty(info.getQQ())) {
            llLinkStyle.setBackgroundResource(R.drawable.shape_dialog_qq);
            ivLinkStyle.setImageResource(R.drawable.icon_qq_tag);
            tvDialogWx.setText("QQ账号:" + info.getQQ());
            usrInfo = info.getQQ();
        } else {
            mHasData = false;
            llLinkStyle.setVisibility(View.INVISIBLE);
            tData.setVisibility(View.INVISIBLE);
            tvDataTitle.setVisibility(View.INVISIBLE);
            llNoInfo.setVisibility(View.VISIBLE);
        }
    }
}
