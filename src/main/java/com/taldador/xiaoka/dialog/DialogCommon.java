/*
 * Shows a general-purpose centered dialog with a title, body text, cover image, an optional exit
 * icon and either one or two buttons, and reports the tapped button to a listener. Callers
 * configure it with chained setters before show(); onCreate runs init() once, applying the closing
 * mode, the window animation from styleId, the texts and the button layout. One setMessage
 * overload also swaps the window animation. onClick closes the dialog through dismissX and then
 * calls onCancle, onConfirm(1) or onConfirm(2).
 */
package com.taldador.xiaoka.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldador.xiaoka.R;

public class DialogCommon extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Set only by the three-argument constructor; onClick checks it for null before each callback.
     */
    private OnDialogListener mDialogListener;
    //Init Closing Mode
    private boolean isOut, isCancel;
    private String title, content;
    private int ids;
    private ImageView ivExit, imgBg;
    private TextView tvContent, tvTitle;
    private LinearLayout llBtnTwo;
    private Button btCancel, btnConfirm, btnSingle;
    private String cancelText, confirmText;
    /**
     * isSingleBtn selects btnSingle over the two-button row; isExit false hides ivExit.
     */
    private boolean isSingleBtn,isExit;
    /**
     * Window animation style. It defaults to IOSAnimStyle, the three-argument setMessage replaces
     * it, and init() applies it.
     */
    private int styleId=R.style.IOSAnimStyle;
    public interface OnDialogListener {
        /**
         * confirmState is 1 for btnConfirm and 2 for btnSingle.
         */
        void onConfirm(int confirmState);

        void onCancle();
    }

    /**
     * The listener and context stay null with this constructor, so clicks only close the dialog.
     */
    public DialogCommon(Context context) {
        super(context);
    }

    /**
     * dialogId is passed to Dialog as its theme resource; this is the only constructor that stores
     * the listener.
     */
    public DialogCommon(Context context, int dialogId, OnDialogListener mDialogListener) {
        super(context, dialogId);
        this.mDialogListener = mDialogListener;
        this.context = context;
    }

    protected DialogCommon(Context context, boolean cancel, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the first show() only, so the setters must be called before that.
        init();
    }

    private void init() {
        //Init Closing Mode
        setCancelable(isCancel);
        // Enabling touch-outside cancel also makes the dialog cancelable, so isOut true overrides
        // isCancel false.
        setCanceledOnTouchOutside(isOut);
        // Inflate before any findViewById below.
        setContentView(R.layout.dialog_common);

        //Set Dialog Style
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Full screen width, height wrapping the content, centered on screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);//dialog高宽
        this.getWindow().setGravity(Gravity.CENTER);
        //添加动画
        this.getWindow().setWindowAnimations(styleId);

        //init
        ivExit = findViewById(R.id.ivExit);
        imgBg = findViewById(R.id.imgBg);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        llBtnTwo = findViewById(R.id.llBtnTwo);
        btCancel = findViewById(R.id.btCancel);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnSingle = findViewById(R.id.btnSingle);

        //reset
        btCancel.getBackground().mutate().setAlpha(125);//透明度0-255
        tvTitle.setText(title);
        tvContent.setText(content);
        // ids comes from setCoverImg and is 0 if that was never called.
        imgBg.setImageResource(ids);

        //Init Choose Btn
        if (isSingleBtn) {
            // One-button mode shows btnSingle with confirmText; cancelText is not shown.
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
        if (!isExit) {
            // With isExit false the icon is gone and cannot be tapped, although its listener is
            // still set.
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
        // Closing before the callback means handlers run with the dialog already dismissed; ivExit
        // has no case, so it only closes.
        dismissX();
        switch (v.getId()) {
            case R.id.btCancel:
                if (mDialogListener != null) {
                    mDialogListener.onCancle();
                }
                break;
            case R.id.btnConfirm:
                if (mDialogListener != null) {
                    mDialogListener.onConfirm(1);
                }
                break;
            case R.id.btnSingle:
                if (mDialogListener != null) {
                    mDialogListener.onConfirm(2);
                }
                break;
        }
    }

    /**
     * Init Closing Mode
     */
    public DialogCommon initClosingMode(boolean isOut, boolean isCancel) {
        // Read once in init(); call before show().
        this.isOut = isOut;
        this.isCancel = isCancel;
        return this;
    }

    /**
     * Keeps the current styleId, so the default animation stays unless the other overload was
     * called.
     */
    public DialogCommon setMessage(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * Sets the texts and the window animation style in one call.
     */
    public DialogCommon setMessage(String title, String content,int styleId) {
        this.title = title;
        this.content = content;
        this.styleId = styleId;
        return this;
    }

    /**
     * Init Cover Img
     */
    public DialogCommon setCoverImg(int ids,boolean isExit) {
        // ids must be set before show(), because init() applies it once.
        this.ids = ids;
        this.isExit = isExit;
        return this;
    }

    /**
     * Init Btn Text
     */
    public DialogCommon setBtnText(String cancelText, String confirmText, boolean isSingleBtn) {
        // All three values are read once in init().
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.isSingleBtn = isSingleBtn;
        return this;
    }

    /**
     * Dismisses only while showing, which lets onClick call it without first checking whether the
     * dialog is still open.
     */
    public void  dismissX(){
        if (isShowing()){
            dismiss();
        }
    }
}
