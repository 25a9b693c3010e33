/*
 * A dialog whose title, body text, button labels, button colors and click listeners are kept in
 * fields by the setters and only applied to the views in onCreate, so they must be set before the
 * dialog is first shown. A button with no listener is hidden. The window width is the display
 * width minus 160 raw pixels.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class SelectBlueDialog extends Dialog {
    /**
     * A null listener hides its button in onCreate. Setting one makes the button visible and
     * clickable.
     */
    public View.OnClickListener onPositiveClickListener;
    public View.OnClickListener onNegateClickListener;

    public String title;
    public String content;
    public boolean isTitleVisible = true;
    /**
     * These are text colors for the buttons. A value of 0 keeps the layout's color, because
     * onCreate applies only nonzero values, so a color int of 0 cannot be chosen here.
     */
    public int mNoButton;
    public int mYesButton;
    public String mSure;
    public String mCancle;

    public TextView mPositive;

    public SelectBlueDialog(Context context) {
        super(context);
    }

    public SelectBlueDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_blue_dialog);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
        // The margin is 80 pixels on each side, in raw pixels rather than dp. For example, a
        // 1080-pixel-wide display gives a 920-pixel dialog.
        p.width = (int) (d.getWidth() - 80 * 2); // 设置对话框宽度
        getWindow().setAttributes(p); // 设置生效

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        // A null or empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // When the title is hidden, gap_view is shown in its place, and the reverse when it is
        // visible.
        if (!isTitleVisible) {
            tvTitle.setVisibility(View.GONE);
            findViewById(R.id.gap_view).setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.gap_view).setVisibility(View.GONE);
        }
        tvContent.setText(content);
        TextView mNegative = findViewById(R.id.tv_no);
        if (onNegateClickListener != null) {
            mNegative.setVisibility(View.VISIBLE);
            mNegative.setOnClickListener(onNegateClickListener);
        } else {
            mNegative.setVisibility(View.GONE);
        }
        if (mNoButton != 0) {
            mNegative.setTextColor(mNoButton);
        }

        mPositive = findViewById(R.id.tv_yes);
        if (onPositiveClickListener != null) {
            mPositive.setVisibility(View.VISIBLE);
            mPositive.setOnClickListener(onPositiveClickListener);
        } else {
            mPositive.setVisibility(View.GONE);
        }
        if (mYesButton != 0) {
            mPositive.setTextColor(mYesButton);
        }
        // Labels replace the layout text only when they are non-empty.
        if (!TextUtils.isEmpty(mSure)) {
            mPositive.setText(mSure);
        }
        if (!TextUtils.isEmpty(mCancle)) {
            mNegative.setText(mCancle);
        }
    }

    /**
     * This stores the label and color, which take effect only when onCreate runs.
     */
    public void setCancleText(String cancleText, int noButton) {
        mNoButton = noButton;
        mCancle = cancleText;
    }

    public void setSureText(String sureText, int yesButton) {
        mYesButton = yesButton;
        mSure = sureText;
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        onPositiveClickListener = listener;
    }

    public void setOnNegateListener(View.OnClickListener listener) {
        onNegateClickListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleGone() {
        isTitleVisible = false;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unlike the other setters, this one acts on a view at once, so it must be called after
     * onCreate has set the content view.
     */
    public void setCancleBottonGone() {
        findViewById(R.id.line_gap).setVisibility(View.GONE);
    }

}
