/*
 * Shows a centered, screen-wide agreement dialog and reports the user's button choice to a
 * listener. Its body joins resource strings around two blue agreement strings, each marked with an
 * AgreementSpan. Callers set the title, button texts and cancel options through the chained
 * setters before the dialog is first shown, because onCreate reads those fields once, in
 * initViews, to build the views. Tapping any button dismisses the dialog first, then calls the
 * listener with 1 for confirm, 2 for the single button, or onCancel for cancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.AgreementTextView;

import app.privacy.AgreementSpan;
import com.blankj.utilcode.util.ScreenUtils;

public class AgreementDialog extends Dialog implements View.OnClickListener {

    /**
     * Configuration read only by initViews. Changing these fields after the dialog has been
     * created does not update the views already built.
     */
    public String titleText;
    public String contentText;
    public String cancelText;
    public String confirmText;
    public boolean singleButtonMode;
    public boolean canceledOnTouchOutside;
    public boolean cancelable;
    /**
     * May be null; each branch of onClick checks it before calling.
     */
    public AgreementDialog.AgreementListener listener;
    public LinearLayout buttonLayout;
    public Button cancelButton;
    public Button confirmButton;
    public Button singleButton;
    public Context context;
    public TextView titleView;
    public AgreementTextView contentView;



    public AgreementDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor stores context and listener. With the other constructors context stays
     * null, and the agreement text uses the dialog's own context instead.
     */
    public AgreementDialog(@NonNull Context context, int themeResId, AgreementDialog.AgreementListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }


    /**
     * Creates a new Dialog.
     *
     * @param context         the context in which the dialog should run
     * @param cancelable      whether the dialog is cancelable
     * @param cancelListener  the listener will be called when the dialog is canceled.
     */
    public AgreementDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Called once from onCreate. The findViewById lookups depend on setContentView running first.
     * The cancel options come from the fields set by setCancelableOptions, and both are false if
     * it was never called, so back presses and outside taps then do not close the dialog.
     */
    private void initViews() {
        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        setContentView(R.layout.dialog_agreement);

        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        buttonLayout = findViewById(R.id.llBtnTwo);
        cancelButton = findViewById(R.id.btCancel);
        confirmButton = findViewById(R.id.btnConfirm);
        singleButton = findViewById(R.id.btnSingle);

        titleView.setText(this.titleText);
        showAgreementText();
        // mutate gives the cancel button its own drawable copy, so setting alpha to 125 of 255
        // (about half) does not fade other views that share that background.
        cancelButton.getBackground().mutate().setAlpha(125);
        // In single button mode only btnSingle is shown, labelled with confirmText, and cancelText
        // is not displayed.
        if (singleButtonMode) {
            buttonLayout.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setText(this.confirmText);
        } else {
            singleButton.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            confirmButton.setText(this.confirmText);
        }

        // All three buttons get the listener even when hidden, and onClick tells them apart by
        // view id.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);

        // Overrides the theme's default dialog size: the window spans the app screen width, its
        // height wraps the content, and it is centered.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getAppScreenWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.IOSAnimStyle);
    }

    /**
     * 展示协议弹窗文字内容
     */
    private void showAgreementText() {
        Context context = this.context != null ? this.context : getContext();
        // Any exception while building the text is swallowed, leaving the content view with
        // whatever was appended before the failure.
        try {
            if (contentView != null) {

                String str_privacy = context.getResources().getString(R.string.str_privacy_bk);
                SpannableString privacy_string = new SpannableString(str_privacy);
                // Three spans cover the whole privacy string: an AgreementSpan built from the
                // string and this context, a blue foreground color, and a fully transparent
                // background color.
                privacy_string.setSpan(
                        new AgreementSpan(str_privacy, context),
                        0,
                        str_privacy.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                privacy_string.setSpan(
                        new ForegroundColorSpan(
                                Color.parseColor("#456EFF")),
                        0,
                        str_privacy.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                privacy_string.setSpan(
                        new BackgroundColorSpan(
                                Color.parseColor("#00000000")),
                        0,
                        str_privacy.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // The user agreement string gets the same AgreementSpan and blue color, but no
                // background span.
                String str_user = context.getResources().getString(R.string.str_agreement_u);
                SpannableString user_string = new SpannableString(str_user);
                user_string.setSpan(
                        new AgreementSpan(str_user, context),
                        0,
                        str_user.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                user_string.setSpan(
                        new ForegroundColorSpan(
                                Color.parseColor("#456EFF")),
                        0,
                        user_string.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Pieces are appended in order: lead text, privacy string, the conjunction, user
                // agreement string, trailing text. append adds to existing text, so running this
                // twice would duplicate the body; initViews runs it once.
                contentView.append(context.getResources().getString(R.string.dialog_privacy_front_txt));
                contentView.append(privacy_string);
                contentView.append(context.getResources().getString(R.string.and));
                contentView.append(user_string);
                contentView.append(context.getResources().getString(R.string.dialog_privacy_after_txt));
                // A transparent highlight hides the color shown while a span is pressed, and
                // LinkMovementMethod makes the text view pass touches to the clickable spans in
                // its text.
                contentView.setHighlightColor(context.getResources().getColor(R.color.transparent));
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
        }
    }
    /**
     * Dismisses only while showing, so callers do not need to check isShowing first.
     */
    public void dismissIfShowing(){
        if(isShowing()){
            this.dismiss();
        }
    }

    /**
     * Chained setter. Both values take effect only if set before the dialog is first shown.
     */
    public AgreementDialog setCancelableOptions(boolean canceledOnTouchOutside,boolean cancelable){
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }


    /**
     * Passing true for one selects single button mode, where only confirmText is displayed.
     */
    public AgreementDialog setButtonTexts(String cancelText,String confirmText,boolean one){
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.singleButtonMode = one;
        return this;
    }

    /**
     * The title is applied in initViews, while the body shown is built from string resources in
     * showAgreementText.
     */
    public AgreementDialog setTitleAndContent(String title,String content) {
        this.titleText = title;
        this.contentText = content;
        return this;
    }

    /**
     * Dismisses before dispatching, so listener code runs after this dialog is closed. A click
     * from any other view id only dismisses.
     */
    @Override
    public void onClick(View v) {

        this.dismiss();
        switch (v.getId()) {
            case R.id.btnConfirm:
                if(this.listener != null){
                    this.listener.onOptionSelected(1);
                }
                break;
            case R.id.btCancel:
                if(this.listener != null){
                    this.listener.onCancel();
                }
                break;
            case R.id.btnSingle:
                if(this.listener != null){
                    this.listener.onOptionSelected(2);
                }
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Receives button taps from this dialog; each call arrives after dismiss.
     */
    public interface AgreementListener{

        /**
         * 点击确认按钮（1）或单个按钮（2）
         * @param type
         */
        void onOptionSelected(int type);

        /**
         * 点击取消按钮
         */
        void onCancel();
    }
}
