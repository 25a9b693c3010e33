/*
 * Message dialog with an optional title and up to two buttons, configured through setters before
 * it is first shown. onCreate copies the stored title, title color, content, button texts, colors
 * and listeners into the views once, so later setter calls do not change what is shown. Each
 * button appears only when its listener is set. Neither button dismisses the dialog on its own.
 */
package com.netease.nim.uikit.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;

/***
 * 自定义弹框
 */
public class SelectBlueDialog extends Dialog {
    public CharSequence content;
    public View.OnClickListener onPositiveClickListener;
    public View.OnClickListener onNegateClickListener;
    public String mSure;
    public String mCancle;
    public boolean isTitleVisible = true;
    /**
     * mYesButton and mNoButton are color values passed straight to setTextColor, with 0 meaning
     * keep the layout color. titleColor, by contrast, is a color resource id.
     */
    public int mYesButton;
    public int mNoButton;
    public String title;
    public TextView mPositive;
    public int titleColor = R.color.FFA1A1A3;

    public SelectBlueDialog(Context context) {
        super(context);
    }

    public SelectBlueDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_blue_dialog);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The margin is fixed in pixels, so on denser screens the side gap is physically smaller.
        p.width = (int) (d.getWidth() - 160);    //宽度设置为屏幕宽度减去160像素
        getWindow().setAttributes(p);     //设置生效
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        // An empty or null title keeps the layout's title text.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        tv_title.setTextColor(ContextCompat.getColor(getContext(), titleColor));
        if (!isTitleVisible) {
            tv_title.setVisibility(View.GONE);
            findViewById(R.id.gap_view).setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            findViewById(R.id.gap_view).setVisibility(View.GONE);
        }
        tv_content.setText(content);
        TextView tv_no = findViewById(R.id.tv_no);
        if (onNegateClickListener != null) {
            tv_no.setVisibility(View.VISIBLE);
            tv_no.setOnClickListener(onNegateClickListener);
        } else tv_no.setVisibility(View.GONE);
        if (mNoButton != 0) {
            tv_no.setTextColor(mNoButton);
        }
        mPositive = findViewById(R.id.tv_yes);
        if (onPositiveClickListener != null) {
            mPositive.setVisibility(View.VISIBLE);
            mPositive.setOnClickListener(onPositiveClickListener);
        } else mPositive.setVisibility(View.GONE);
        if (mYesButton != 0) {
            mPositive.setTextColor(mYesButton);
        }
        // Empty button texts keep the layout's labels.
        if (!TextUtils.isEmpty(mSure)) {
            mPositive.setText(mSure);
        }
        if (!TextUtils.isEmpty(mCancle)) {
            tv_no.setText(mCancle);
        }
    }

    /**
     * Acts on the view immediately rather than storing a flag, so it works only after the dialog
     * has been created.
     */
    public void setCancleBottonGone() {
        findViewById(R.id.line_gap).setVisibility(View.GONE);
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setOnNegateListener(View.OnClickListener onNegateClickListener) {
        this.onNegateClickListener = onNegateClickListener;
    }

    public void setOnPositiveListener(View.OnClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
    }

    public void setSureText(String sure, int yesButton) {
        this.mYesButton = yesButton;
        this.mSure = sure;
    }

    public void setCancleText(String cancle, int noButton) {
        this.mNoButton = noButton;
        this.mCancle = cancle;
    }

    /**
     * A String argument resolves to this overload, which stores the text for tv_title instead of
     * setting the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleGone() {
        this.isTitleVisible = false;
    }
}
