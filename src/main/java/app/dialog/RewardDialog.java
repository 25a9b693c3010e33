/*
 * Shows a full-width, non-cancelable, centered dialog from the dialog_copywriting layout. The
 * reward text is shown or removed according to a flag given at construction. Android calls
 * onCreate on first show, which builds the window and then wires the exit icon to dismiss the
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import com.blankj.utilcode.util.ScreenUtils;

import app.toast.ToastUtil;

public class RewardDialog extends Dialog
{
    public RewardListener listener;
    public Activity activity;
    public boolean showReward = false;
    /**
     * The context must be an Activity, since it is cast to one. The flag is stored before the
     * dialog is shown, so onCreate reads the value given here.
     */
    public RewardDialog(@NonNull Context context,boolean showReward)
    {
        this(context, R.style.MyDialogStyle);
        activity = (Activity)context;
        this.showReward = showReward;
    }

    public RewardDialog(@NonNull Context context, int themeResId)
    {
        super(context,themeResId);
    }

    public RewardDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    private void initView()
    {
        // Neither the back key nor a tap outside closes the dialog, so closing depends on the exit
        // icon wired in bindExit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_copywriting);



        ((TextView) findViewById(R.id.tvReward)).setVisibility(showReward ? View.VISIBLE:View.GONE);


        // Width is the app's usable screen width in pixels, so the dialog spans the screen
        // horizontally while its height follows the content.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ScreenUtils.getAppScreenWidth();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(attr);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.IOSAnimStyle);

    }

    private void bindExit(){
        findViewById(R.id.ivExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void copyText(String copywriting){
        ToastUtil.showToast(copywriting);
    }

    public void setListener(RewardListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initView must run first: it sets the content view, and bindExit looks up the exit icon
        // inside it.
        initView();
        bindExit();
    }


    public interface RewardListener
    {
        void onClose();
    }
}
