/*
 * Shows a modal dialog filled from an AddWeChatBean and reports the user's choice through
 * OnDialogActionListener. onCreate fills the title, guide text, ID and button label from the bean,
 * and keeps the layout's own text wherever a field is empty. Tapping the go row with a non-empty
 * ID copies that ID to the clipboard and shows a toast, then starts an external app's launcher
 * activity 2.5 seconds later; onGoActionClick fires. Every click then dismisses the dialog.
 * dismiss calls onDismiss only when the go path was not taken, which it checks through the shared
 * isGo flag.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.UIUtils;
import com.netease.nim.uikit.chatroom.module.AddWeChatBean;

public class LivingAddWechatDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public AddWeChatBean dataBean;
    public OnDialogActionListener mOnDialogActionListener;
    /**
     * True once the go row has acted; dismiss reads it to skip onDismiss, and onCreate clears it.
     */
    public boolean isGo;

    public LivingAddWechatDialog(Context context) {
        super(context);
    }

    /**
     * The activity is kept for the delayed startActivity call. onCreate and onClick both read the
     * bean, so it must be non-null before the dialog is shown.
     */
    public LivingAddWechatDialog(Activity activity,AddWeChatBean data) {
        super(activity);
        this.activity = activity;
        dataBean = data;
    }

    @Override
    public void dismiss() {
        // The close icon, a go tap with an empty ID and any other dismiss all reach onDismiss; a
        // go tap with a non-empty ID does not.
        if (!isGo & mOnDialogActionListener != null) {
            mOnDialogActionListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_wechat_go && !TextUtils.isEmpty(dataBean.getTeacherWeChat())) {
            // Set before dismiss below runs, so this path reports only onGoActionClick.
            isGo = true;
            getWechatApi(dataBean.getTeacherWeChat());
            if (mOnDialogActionListener != null) {
                mOnDialogActionListener.onGoActionClick();
            }
        }
        // Runs for both listened views, so the close icon and the go row each close the dialog.
        dismiss();
    }

    /**
     *   复制微信号并延时跳转至微信
     * @param wechat 用于复制的参数（用于设置用户微信号）
     */
    private void getWechatApi(String wechat) {
        try {
            //复制到粘切板
            ClipboardManager cmb = (ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", wechat));
            ToastUtils.showLong("复制成功，即将跳转至微信");

            // The 2500 ms delay leaves the toast visible before the switch. The dialog is already
            // dismissed when the runnable runs, so it starts the activity through the stored
            // activity rather than the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Explicit package and launcher class. If that app is absent, startActivity
                    // throws ActivityNotFoundException and the inner catch shows the install hint.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK starts the target app in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
                    }
                }
            }, 2500);
        }catch (Exception e){
            // Any other exception from the clipboard or toast step is dropped without a message.
            if (e instanceof ActivityNotFoundException){
                ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.living_add_wechat_dialog);
        // Touches outside are ignored, so the dialog closes through its own views or the back key.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        isGo = false;

        TextView title = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(dataBean.getTitleContent())) {
            title.setText(dataBean.getTitleContent());
        }
        TextView content = (TextView) findViewById(R.id.tv_wechat_content);
        if (!TextUtils.isEmpty(dataBean.getGuideLanguage())) {
            content.setText(dataBean.getGuideLanguage());
        }
        TextView wechatNum = (TextView) findViewById(R.id.tv_wechat_num);
        if (!TextUtils.isEmpty(dataBean.getTeacherWeChat())) {
            wechatNum.setText(dataBean.getTeacherWeChat());
        }
        ImageView close = (ImageView) findViewById(R.id.tv_close);
        close.setOnClickListener(this);
        RelativeLayout goWechat = (RelativeLayout) findViewById(R.id.rl_wechat_go);
        goWechat.setOnClickListener(this);
        TextView go = (TextView) findViewById(R.id.tv_wechat_go);
        if (!TextUtils.isEmpty(dataBean.getButtonContent())) {
            go.setText(dataBean.getButtonContent());
        }
    }

    public void setOnDialogActionListener(OnDialogActionListener mOnDialogActionListener) {
        this.mOnDialogActionListener = mOnDialogActionListener;
    }

    public static interface OnDialogActionListener {
        public void onDismiss();

        public void onGoActionClick();
    }
}
