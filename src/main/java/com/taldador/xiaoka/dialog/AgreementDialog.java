/*
 * Shows a centered, full-width agreement dialog whose body text holds two tappable policy links,
 * and reports which button was pressed to a listener. Callers chain initClosingMode, setMessage,
 * setCoverImg and setBtnText before show(), because onCreate reads those fields once through
 * init() to set the cancel rules, the title, the button layout and the exit icon. textClik builds
 * the body from string resources, with a TextClickSpan on each linked phrase. Every click first
 * dismisses the dialog, then onClick maps the button id to onCancle, onConfirm(1) or onConfirm(2).
 */
package com.taldador.xiaoka.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.listener.TextClickSpan;

public class AgreementDialog extends Dialog implements View.OnClickListener {


    /**
     * Only the three-argument constructor sets this, so onClick checks it for null before every
     * callback.
     */
    private OnDialogListener mDialogListener;
    /**
     * Also set only by the three-argument constructor; textClik falls back to getContext() when it
     * is null.
     */
    private Context context;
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
     * isSingleBtn picks btnSingle over the two-button row llBtnTwo; isExit false hides ivExit.
     */
    private boolean isSingleBtn, isExit;
    /**
     * confirmState is 1 when btnConfirm is tapped and 2 when btnSingle is tapped, so one handler
     * can tell the two layouts apart.
     */
    public interface OnDialogListener {
        void onConfirm(int confirmState);

        void onCancle();
    }

    /**
     * The listener and context stay null with this constructor, so button clicks only close the
     * dialog.
     */
    public AgreementDialog(Context context) {
        super(context);
    }

    /**
     * dialogId goes to Dialog as its theme resource. Only this constructor wires up the listener.
     */
    public AgreementDialog(Context context, int dialogId, OnDialogListener mDialogListener) {
        super(context, dialogId);
        this.mDialogListener = mDialogListener;
        this.context = context;
    }

    protected AgreementDialog(Context context, boolean cancel, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog calls onCreate once, on the first show(), so setter calls made after that never
        // reach the views.
        init();
    }

    private void init() {
        //Init Closing Mode
        setCancelable(isCancel);
        // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so isOut true overrides
        // isCancel false.
        setCanceledOnTouchOutside(isOut);
        // The layout must be inflated before the findViewById calls below can find anything.
        setContentView(R.layout.dialog_agreement);

        //Set Dialog Style
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The window fills the screen width, wraps its content height and is centered.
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
        tvContent = findViewById(R.id.tvContent);
        llBtnTwo = findViewById(R.id.llBtnTwo);
        btCancel = findViewById(R.id.btCancel);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnSingle = findViewById(R.id.btnSingle);

        //reset
        tvTitle.setText(title);
        // Runs after tvContent is found, because it appends into that view.
        textClik();
        // mutate() gives this background its own drawable state, so alpha 125 of 255 (about half
        // opaque) does not change other views that share the same drawable.
        btCancel.getBackground().mutate().setAlpha(125);//透明度0-255

        //Init Choose Btn
        if (isSingleBtn) {
            // One-button mode shows only btnSingle with confirmText, and cancelText goes unused.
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
            // When isExit is false the icon is gone; a view that is gone gets no clicks, even with
            // a listener set.
            ivExit.setVisibility(View.GONE);
        }

        //setListener
        ivExit.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnSingle.setOnClickListener(this);
    }

    /**
     * Builds the body as front text, privacy link, "and" text, agreement link and after text. It
     * appends to whatever tvContent already holds, so the order of the appends below sets the
     * reading order.
     */
    private void textClik() {
        // This local copy shadows the field so the resource lookups always have a context.
        Context context = this.context != null ? this.context : getContext();
        try {
            if (tvContent!=null){
                // Returning true consumes the long press, so the TextView's own long-press
                // handling does not start.
                tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                String privacy = context.getResources().getString(R.string.str_privacy_bk);
                SpannableString spanPolicy = new SpannableString(privacy);
                // Each span covers the whole phrase, 0 to length. The TextClickSpan gets the
                // phrase text and the context.
                spanPolicy.setSpan(new TextClickSpan(privacy, context), 0, privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#456EFF")), 0, privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanPolicy.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0, privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                String user_protocol = context.getResources().getString(R.string.str_agreement_u);
                SpannableString spanAgreement = new SpannableString(user_protocol);
                spanAgreement.setSpan(new TextClickSpan(user_protocol, context), 0, user_protocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // spanAgreement.length() equals user_protocol.length(), so this span also covers
                // the whole phrase.
                spanAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#456EFF")), 0, spanAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tvContent.append(context.getResources().getString(R.string.dialog_privacy_front_txt));
                tvContent.append(spanPolicy);
                tvContent.append(context.getResources().getString(R.string.and));
                tvContent.append(spanAgreement);
                tvContent.append(context.getResources().getString(R.string.dialog_privacy_after_txt));
                // A transparent highlight keeps a tapped link from flashing the selection color.
                tvContent.setHighlightColor(context.getResources().getColor(R.color.transparent));
                // LinkMovementMethod routes taps to clickable spans in the text; without it the
                // link spans would not react.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }catch (Exception e){

        }
    }

    /**
     * Click OK or Cancel
     */
    @Override
    public void onClick(View v) {
        // The dialog closes before any callback runs. ivExit has no case, so tapping it only
        // closes the dialog.
        dismiss();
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
    public AgreementDialog initClosingMode(boolean isOut, boolean isCancel) {
        // Both values are read only in init(), so call this before the first show().
        this.isOut = isOut;
        this.isCancel = isCancel;
        return this;
    }

    /**
     * title goes to tvTitle in init(); set it before the first show().
     */
    public AgreementDialog setMessage(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * Init Cover Img
     */
    public AgreementDialog setCoverImg(int ids, boolean isExit) {
        // isExit false hides the close icon when init() runs.
        this.ids = ids;
        this.isExit = isExit;
        return this;
    }

    /**
     * Init Btn Text
     */
    public AgreementDialog setBtnText(String cancelText, String confirmText, boolean isSingleBtn) {
        // Both texts and the layout choice are applied once, in init().
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.isSingleBtn = isSingleBtn;
        return this;
    }

    /**
     * Calls dismiss() only while the dialog is showing, so calling it on a closed dialog does
     * nothing.
     */
    public void dismissX() {
        if (isShowing()) {
            dismiss();
        }
    }
}
