/*
 * Shows a full-width dialog pinned to the bottom of the screen with the room's WeChat account, or
 * its QQ account when no WeChat value is set. It copies that same account string to the system
 * clipboard each time it is shown. onCreate picks the account and stores it in usrInfo, and show()
 * copies it only after super.show() has returned. Tapping the account text calls the activity's
 * getZiLiaoRequest and closes the dialog.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.ChatRoomNewActivity;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;

public class ZiLiaoDialog extends Dialog {

    public ChatRoomNewActivity activity;
    public LiveRoomInfo interRoom;
    /**
     * Holds the account string chosen in onCreate. It stays empty until then, and show() copies
     * whatever it holds.
     */
    public String usrInfo = "";

    public ZiLiaoDialog(ChatRoomNewActivity activity, LiveRoomInfo data) {
        super(activity);
        this.interRoom = data;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_ziliao_potrait_dialog);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();//宽度改为和屏幕宽度一样
        getWindow().setBackgroundDrawableResource(R.drawable.white_15dp_bg_border_top);
        getWindow().setAttributes(p);//设置生效
        // Full width plus bottom gravity makes the dialog sit as a sheet along the lower edge of
        // the screen.
        getWindow().setGravity(Gravity.BOTTOM); //设置位置
        //去掉背景变暗
        getWindow().setDimAmount(0);

        TextView textWx = findViewById(R.id.tv_dialog_wx);
        ImageView qqLink = findViewById(R.id.iv_link_style);
        LinearLayout linearLayout = findViewById(R.id.ll_link_style);

        // WeChat wins whenever it is non-empty. The QQ branch also swaps the row background and
        // icon so the style matches the account type.
        if (!TextUtils.isEmpty(interRoom.getWeChat())) {
            textWx.setText("微信账号:" + interRoom.getWeChat());
            usrInfo = interRoom.getWeChat();
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_dialog_qq);
            qqLink.setImageResource(R.drawable.icon_qq_tag);
            textWx.setText("QQ账号:" + interRoom.getQQ());
            usrInfo = interRoom.getQQ();
        }
        textWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(textWx.getText())) {
                    ToastUtils.showShort("老师没有设置信息哦!");
                } else {
                    // The activity call is skipped if the activity is null or finishing, but the
                    // dialog is dismissed either way.
                    if (activity != null && !activity.isFinishing()) {
                        activity.getZiLiaoRequest();
                    }
                    ZiLiaoDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        // onCreate runs inside super.show(), which is where usrInfo is filled in
        super.show();
        // Dialog.onCreate runs only on the first show, so later shows copy the value chosen then,
        // even if interRoom has changed since.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("Label", usrInfo);
        clipboard.setPrimaryClip(clip);//设置剪贴内容
    }
}
