/*
 * Shows a full-width dialog at the bottom of the screen with a background image loaded from a
 * local resource, a copy button and a close area. Callers set the closing mode and image through
 * chained setters before show(), because init() reads them once from onCreate. Any click dismisses
 * the dialog, and the copy button then calls the listener's onCopyUrl.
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

import com.taldador.common.utils.ImageLoader;
import com.taldador.xiaoka.R;

public class DialogBuyCourse extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Set only by the three-argument constructor; onClick checks it before calling onCopyUrl.
     */
    private OnDialogListener mDialogListener;

    //Init Closing Mode
    private boolean isOut, isCancel;
    private String title;
    /**
     * Drawable resource id from setCoverImg, handed to ImageLoader.loadImageLocal in init().
     */
    private int bgIds;
    private ImageView imgBg;
    private View viewClose;
    private Button btnCopy;

    public interface OnDialogListener {
        void onCopyUrl();
    }

    public DialogBuyCourse(Context context) {
        super(context);
    }

    public DialogBuyCourse(Context context, int dialogId, OnDialogListener mDialogListener) {
        super(context, dialogId);
        this.mDialogListener = mDialogListener;
        this.context = context;
    }

    protected DialogBuyCourse(Context context, boolean cancel, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        //Init Closing Mode
        setCancelable(isCancel);
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so isOut true
        // overrides isCancel false.
        setCanceledOnTouchOutside(isOut);
        setContentView(R.layout.dialog_buy_course);

        //Set Dialog Style
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);//dialog高宽
        // The window is full width and wraps its content height, anchored to the bottom; no window
        // animation is set here.
        this.getWindow().setGravity(Gravity.BOTTOM);

        //init
        imgBg = findViewById(R.id.imgBg);
        viewClose = findViewById(R.id.view_close);
        btnCopy = findViewById(R.id.btnCopy);
        //setListener
        btnCopy.setOnClickListener(this);
        viewClose.setOnClickListener(this);
        // Uses the context field, which only the three-argument constructor sets, and bgIds from
        // setCoverImg.
        ImageLoader.loadImageLocal(context, bgIds, imgBg);
    }

    /**
     * Click OK or Cancel
     */
    @Override
    public void onClick(View v) {
        // Every click closes the dialog first; view_close needs nothing more.
        dismiss();
        switch (v.getId()) {
            case R.id.btnCopy:
                if (mDialogListener != null) {
                    dismiss();
                    // Runs only when a listener was supplied; the dialog is already closed by
                    // then.
                    mDialogListener.onCopyUrl();
                }
                break;
            case R.id.view_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Init Closing Mode
     */
    public DialogBuyCourse initClosingMode(boolean isOut, boolean isCancel) {
        // Read only in init(), so call this before the first show().
        this.isOut = isOut;
        this.isCancel = isCancel;
        return this;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter: a String argument binds to this method,
     * not to Dialog's CharSequence version, so only the field is set and the method returns this
     * for chaining.
     */
    public DialogBuyCourse setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Init Cover Img
     */
    public DialogBuyCourse setCoverImg(int ids) {
        // Stored for init(); call before the first show().
        this.bgIds = ids;
        return this;
    }

    /**
     * Dismisses only when the dialog is showing, so calling it on a closed dialog does nothing.
     */
    public void dismissX() {
        if (isShowing()) {
            dismiss();
        }
    }
}
