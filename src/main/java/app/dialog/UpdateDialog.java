/*
 * Shows a centered, full-width update prompt with a background image, title, version, scrollable
 * content text and an optional exit icon. It offers either a pair of cancel/confirm buttons or a
 * single button. Callers chain setters such as setCancelFlags, setImageRes, setButtons,
 * setTitleAndContent and setVersion, then call display; onCreate applies those fields once in
 * initView. Every click dismisses the dialog first and then reports to the UpdateListener, with
 * onConfirm receiving a number that tells which confirm button was pressed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import com.blankj.utilcode.util.ScreenUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener
{
    public boolean cancelable;//点击手机退出键是否可以取消
    public boolean canceledOnTouchOutside;//点击外部是否可以取消

    public LinearLayout buttonsLayout;//按钮组布局
    public Button cancelButton;
    public Button confirmButton;
    public Button singleButton;
    public ImageView exitView;
    public ImageView backgroundView;
    public TextView titleView;
    public TextView versionView;
    public TextView contentView;
    public String cancelText;
    public String confirmText;
    public boolean singleMode;
    public int imageRes;
    public UpdateListener listener;


    /**
     * Chainable variant of dismiss that does nothing when the dialog is not visible.
     */
    public UpdateDialog dismissIfShowing()
    {
        if (isShowing()) {
            dismiss();
        }
        return this;
    }

    /**
     * Skips show when the dialog is already visible, so repeated display calls do not re-show it.
     */
    public UpdateDialog display()
    {
        if (!isShowing()){
            show();
        }
        return this;
    }

    public UpdateDialog setCancelFlags(boolean canceledOnTouchOutside, boolean cancelable)
    {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }

    public UpdateDialog setImageRes(int res){
        this.imageRes = res;
        return this;
    }

    /**
     * singleMode selects which buttons initView makes visible. When true, only the single button
     * shows, labelled with confirm, and cancel is ignored.
     */
    public UpdateDialog setButtons(String cancel, String confirm,boolean singleMode){
        this.cancelText = cancel;
        this.confirmText = confirm;
        this.singleMode = singleMode;
        return this;
    }
    public UpdateDialog setTitleAndContent(String title,String content){
        this.title = title;
        this.content = content;
        return this;
    }
    /**
     * hideExit only removes the exit icon when true; false leaves the icon's layout visibility as
     * it is.
     */
    public UpdateDialog setVersion(String version,boolean hideExit){
        this.version = version;
        this.hideExit = hideExit;
        return this;
    }

    public String version;
    public String title;
    public String content;
    public boolean hideExit;
    public Context context;

    /**
     * The context is also kept in its own field. The listener may be null, which onClick checks
     * before every call.
     */
    public UpdateDialog(@NonNull Context context,int themeResId,UpdateListener listener)
    {
        super(context, themeResId);
        this.listener = listener;
        this.context = context;
    }

    private void initView()
    {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setContentView(R.layout.dialog_update);

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ScreenUtils.getAppScreenWidth();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(attr);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.IOSAnimStyle);

        exitView = findViewById(R.id.ivExit);
        backgroundView = findViewById(R.id.imgBg);
        titleView = findViewById(R.id.tvTitle);
        versionView = findViewById(R.id.tvVersion);
        contentView = findViewById(R.id.tvContent);
        buttonsLayout = findViewById(R.id.llBtnTwo);
        cancelButton = findViewById(R.id.btCancel);
        confirmButton = findViewById(R.id.btnConfirm);
        singleButton = findViewById(R.id.btnSingle);

        // Every field set by the chainable setters is applied only here, so they must be set
        // before the first show.
        backgroundView.setImageResource(imageRes);
        cancelButton.getBackground().mutate().setAlpha(125);
        titleView.setText(title);
        versionView.setText(version);
        contentView.setText(content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Example: setButtons("Later", "Update", true) hides llBtnTwo and shows btnSingle reading
        // "Update". With false, btnSingle is hidden and the pair reads "Later" and "Update".
        if(singleMode){
            buttonsLayout.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setText(confirmText);
        }else{
            singleButton.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            confirmButton.setText(confirmText);
        }

        if (hideExit){
            exitView.setVisibility(View.GONE);
        }

        // The exit icon has no case in onClick, so its tap only goes through the shared dismiss
        // call.
        exitView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Dismissing before the switch closes the dialog on every click, including the exit icon,
        // which falls to default and reaches no listener.
        dismiss();
        switch (v.getId())
        {
            case R.id.btCancel:
                // listener is null when either constructor without a listener was used.
                if (null != listener)
                {
                    listener.onCancel();
                }
                break;
            // The number tells the two confirm paths apart: 1 for the confirm button of the pair
            // and 2 for the single button, so a listener can branch on the mode that was shown.
            case R.id.btnConfirm:
                if (null != listener)
                {
                    listener.onConfirm(1);
                }
                break;
            case R.id.btnSingle:
                if (null != listener){
                    listener.onConfirm(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface UpdateListener
    {
        void onConfirm(int btn);
        void onCancel();
    }
    public UpdateDialog(@NonNull Context context)
    {
        super(context);
    }
    public UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }
}
