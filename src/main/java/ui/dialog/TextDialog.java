/*
 * Shows a scrollable text dialog with either one button or a pair of buttons, centred or at the
 * bottom. Each constructor records its style flags and calls show, which runs onCreate to inflate
 * the layout, look up every view and position the window. Only after that can callers set the
 * title, content and buttons. Each show-button method sets labels and makes the matching button
 * row visible. It also installs click handlers that call the ButtonCallback and then dismiss.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.AppRes.Id;
import app.res.AppRes.Layout2;

/**
 * <b>Description</b>: 文本对话框,带自定义按钮布局<br>
 * 1.可以设置一个按钮,样式居中<br>
 * 2.可以设置两个按钮,第一个左靠边，第一个右靠边<br>
 */
public class TextDialog extends BaseDialog {
    /**
     * Read in onCreate, so it must be set before the first show; changing it afterwards does not
     * move the window.
     */
    public boolean centerStyle = false;
    public boolean cancelOnTouchOutside = false;
    public TextView titleView, contentView;
    public LinearLayout singleButtonLayout, doubleButtonLayout;
    public Button singleButton, leftButton, rightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(Layout2.cs_dialog_textview_layout);
        titleView = (TextView) findViewById(Id.dialog_tv_title);
        contentView = (TextView) findViewById(Id.dialog_tv_content);
        // Lets long content scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());// 添加滚轮
        doubleButtonLayout = (LinearLayout) findViewById(Id.dialog_tv_layout_btn_ll_double);
        leftButton = (Button) findViewById(Id.dialog_tv_layout_btn_left);
        rightButton = (Button) findViewById(Id.dialog_tv_layout_btn_right);
        singleButtonLayout = (LinearLayout) findViewById(Id.dialog_tv_layout_btn_ll);
        singleButton = (Button) findViewById(Id.dialog_tv_layout_btn);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (centerStyle) {
            super.setCenterWindow(savedInstanceState);
        } else {
            super.setBottomWindow(savedInstanceState);
        }
        // The back key is consumed, so only a button can dismiss, or touching outside when
        // cancelOnTouchOutside is true.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * callback must not be null, because the click handler calls it before dismissing. Only the
     * single-button row is made visible; the two-button row is left as it is.
     */
    public void showSingleButton(int buttonTextRes, final ButtonCallback callback) {
        singleButton.setText(buttonTextRes);
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSingleClick();
                dismiss();
            }
        });
        singleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as showSingleButton, but takes literal text instead of a string resource id.
     */
    public void showSingleButtonText(String text, final ButtonCallback callback) {
        singleButton.setText(text);
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSingleClick();
                dismiss();
            }
        });
        singleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The left and right buttons each report to their own callback method and then dismiss;
     * onSingleClick is never called from here.
     */
    public void showTwoButtons(int buttonLeftTextRes, int buttonRightTextRes,
            final ButtonCallback callback) {
        leftButton.setText(buttonLeftTextRes);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLeftClick();
                dismiss();
            }
        });
        rightButton.setText(buttonRightTextRes);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRightClick();
                dismiss();
            }
        });
        doubleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * String-label variant of showTwoButtons, with the same callback and dismiss behaviour.
     */
    public void showTwoButtonsText(String buttonLeftText, String buttonRightText,
            final ButtonCallback callback) {
        leftButton.setText(buttonLeftText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLeftClick();
                dismiss();
            }
        });
        rightButton.setText(buttonRightText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRightClick();
                dismiss();
            }
        });
        doubleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置内容
     * @param contentRes
     */
    public void setContentRes(int contentRes) {
        // The null check guards calls made before onCreate has bound the view.
        if (contentView != null) {
            contentView.setText(contentRes);
        }
    }

    /**
     * 设置内容
     * @param content
     */
    public void setContentText(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * @param centerStyle 居中样式
     */
    public TextDialog(final Context activity, final boolean centerStyle) {
        super(activity);
        // Assigned before show because onCreate, triggered by the first show, reads it.
        this.centerStyle = centerStyle;
        show();
    }

    /**
     * 
     * @param activity
     * @param centerStyle 居中样式
     * @param cancelable 点击外部是否取消
     */
    public TextDialog(final Context activity, final boolean centerStyle,
            final boolean cancelable) {
        super(activity);
        this.centerStyle = centerStyle;
        // cancelable here sets only cancelOnTouchOutside; back presses are still consumed by the
        // key listener.
        this.cancelOnTouchOutside = cancelable;
        show();
    }

    public TextDialog(final Context activity) {
        super(activity);
        // Keeps the defaults: bottom placement and no dismissal on an outside touch.
        show();
    }

    /**
     * Implementers must supply all three methods even when a dialog uses only one button layout.
     */
    public interface ButtonCallback {
        public void onLeftClick();

        public void onRightClick();

        public void onSingleClick();
    }
}
