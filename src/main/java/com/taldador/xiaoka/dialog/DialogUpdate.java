/*
 * Shows a centered update prompt with a cover image, title, version label, scrollable release
 * notes and one or two buttons, and hands the tapped button to a listener together with the dialog
 * itself. Callers chain initClosingMode, setMessage, setVersion, setCoverImg and setBtnText before
 * show(), since init() reads these fields once from onCreate. isMustUp hides the exit icon.
 * onClick dismisses first, then calls onCancle, onConfirm(1, this) or onConfirm(2, this).
 */
package com.taldador.xiaoka.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldador.xiaoka.R;

public class DialogUpdate extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Set only by the three-argument constructor and checked for null before each callback.
     */
    private OnDialogListener mDialogListener;
    //Init Closing Mode
    private boolean isOut, isCancel;
    private String title, version, content;
    private ImageView ivExit, imgBg;
    private TextView tvContent, tvTitle, tvVersion;
    private LinearLayout llBtnTwo;
    private Button btCancel, btnConfirm, btnSingle;
    private String cancelText, confirmText;
    /**
     * isSingleBtn selects btnSingle; isMustUp true hides the exit icon.
     */
    private boolean isSingleBtn, isMustUp;
    private int ids;

    public interface OnDialogListener {
        /**
         * confirmState is 1 for btnConfirm and 2 for btnSingle; dialog is the instance that was
         * tapped, already dismissed by then.
         */
        void onConfirm(int confirmState, DialogUpdate dialog);

        void onCancle();
    }

    /**
     * Without a listener, button taps only close the dialog.
     */
    public DialogUpdate(Context context) {
        super(context);
    }

    /**
     * dialogId is the Dialog theme; this is the only constructor that stores the listener.
     */
    public DialogUpdate(Context context, int dialogId, OnDialogListener mDialogListener) {
        super(context, dialogId);
        this.mDialogListener = mDialogListener;
        this.context = context;
    }

    protected DialogUpdate(Context context, boolean cancel, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once on the first show(), so configuration must come before it.
        init();
    }

    private void init() {
        //Init Closing Mode
        setCancelable(isCancel);
        // Touch-outside cancel set to true also makes the dialog cancelable, so isOut true
        // overrides isCancel false.
        setCanceledOnTouchOutside(isOut);
        setContentView(R.layout.dialog_update);

        //Set Dialog Style
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Full width, height wrapping the content, centered.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);//dialog高宽
        this.getWindow().setGravity(Gravity.CENTER);
        //添加动画
        this.getWindow().setWindowAnimations(R.style.IOSAnimStyle);

        //init
        ivExit = findViewById(R.id.ivExit);
        imgBg = findViewById(R.id.imgBg);
        tvTitle = findViewById(R.id.tvTitle);
        tvVersion = findViewById(R.id.tvVersion);
        tvContent = findViewById(R.id.tvContent);
        llBtnTwo = findViewById(R.id.llBtnTwo);
        btCancel = findViewById(R.id.btCancel);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnSingle = findViewById(R.id.btnSingle);

        // ids comes from setCoverImg and is 0 if that was never called.
        imgBg.setImageResource(ids);
        // mutate() keeps the half-transparent alpha (125 of 255) on this button's background
        // alone.
        btCancel.getBackground().mutate().setAlpha(125);//透明度0-255
        tvTitle.setText(title);
        tvVersion.setText(version);
        tvContent.setText(content);
        // Lets the notes scroll inside tvContent when the text is taller than the view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        //Init Choose Btn
        if (isSingleBtn) {
            // One-button mode shows only btnSingle, labeled with confirmText.
            llBtnTwo.setVisibility(View.GONE);
            btnSingle.setVisibility(View.VISIBLE);
            btnSingle.setText(confirmText);
        } else {
            btnSingle.setVisibility(View.GONE);
            llBtnTwo.setVisibility(View.VISIBLE);
            btCancel.setText(cancelText);
            btnConfirm.setText(confirmText);
        }

        //Init Icon
        if (isMustUp) {
            // Setting isMustUp removes the exit icon; without it ivExit stays as the layout
            // defines it.
            ivExit.setVisibility(View.GONE);
        }

        //setListener
        ivExit.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnSingle.setOnClickListener(this);
    }

    /**
     * Click OK or Cancel
     */
    @Override
    public void onClick(View v) {
        // The dialog closes before any callback, so the listener receives an already dismissed
        // instance; ivExit has no case and only closes.
        dismiss();
        switch (v.getId()) {
            case R.id.btCancel:
                if (mDialogListener != null) {
                    mDialogListener.onCancle();
                }
                break;
            case R.id.btnConfirm:
                if (mDialogListener != null) {
                    mDialogListener.onConfirm(1, this);
                }
                break;
            case R.id.btnSingle:
                if (mDialogListener != null) {
                    mDialogListener.onConfirm(2, this);
                }
                break;
        }
    }

    /**
     * Init Closing Mode
     */
    public DialogUpdate initClosingMode(boolean isOut, boolean isCancel) {
        // Read once in init(); set before show().
        this.isOut = isOut;
        this.isCancel = isCancel;
        return this;
    }

    /**
     * title and content go to tvTitle and tvContent in init().
     */
    public DialogUpdate setMessage(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * version fills tvVersion; isMustUp true hides the exit icon.
     */
    public DialogUpdate setVersion(String version, boolean isMustUp) {
        this.version = version;
        this.isMustUp = isMustUp;
        return this;
    }

    /**
     * Drawable resource id shown in imgBg by init().
     */
    public DialogUpdate setCoverImg(int ids) {
        this.ids = ids;
        return this;
    }

    /**
     * Init Btn Text
     */
    public DialogUpdate setBtnText(String cancelText, String confirmText, boolean isSingleBtn) {
        // The texts and the layout choice are applied once, in init().
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.isSingleBtn = isSingleBtn;
        return this;
    }

    /**
     * Dismisses only while showing, so calling it on a closed dialog does nothing.
     */
    public void dismissX() {
        if (isShowing()) {
            dismiss();
        }
    }
}
