/*
 * Shows a bottom-anchored, full-width subscription prompt with an item name, a scrollable
 * description, a background image and exit, cancel and confirm controls. Callers configure it
 * through the chainable setCancelFlags and setItem before the first show, because onCreate reads
 * those fields when initView builds the views. The dialog handles every click itself. Exit and
 * cancel dismiss it, while confirm passes the dialog to the SubscribeListener and leaves closing
 * to that listener.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import com.blankj.utilcode.util.ScreenUtils;

import app.common.ImageLoader;

public class SubscribeDialog extends Dialog implements View.OnClickListener
{
    public boolean cancelable;//点击手机退出键是否可以取消
    public boolean canceledOnTouchOutside;//点击外部是否可以取消

    public Button cancelButton;
    public Button confirmButton;
    public ImageView exitView;
    public ImageView backgroundView;
    public TextView nameView;
    public TextView descView;
    public String itemName,itemDesc;
    public SubscribeListener listener;

    public void dismissIfShowing()
    {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Only takes effect if called before the first show, since initView applies these fields once
     * in onCreate. Both default to false, so without this call neither the back key nor an outside
     * tap closes the dialog.
     */
    public SubscribeDialog setCancelFlags(boolean canceledOnTouchOutside, boolean cancelable)
    {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        return this;
    }

    public SubscribeDialog(@NonNull Context context, int themeResId, SubscribeListener listener)
    {
        super(context, themeResId);
        this.listener = listener;
    }


    private void initView()
    {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setContentView(R.layout.dialog_subscribe);

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ScreenUtils.getAppScreenWidth();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(attr);
        getWindow().setGravity(Gravity.BOTTOM);

        exitView = findViewById(R.id.iv_exit);
        backgroundView = (ImageView) findViewById(R.id.img_bg);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        nameView = findViewById(R.id.tv_itemName);
        descView = findViewById(R.id.tv_itemDesc);

        nameView.setText(itemName);
        descView.setText(itemDesc);
        // Lets a long description scroll inside its TextView instead of growing the dialog.
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // mutate gives this button its own drawable state, so setting alpha to 125 of 255 (about
        // half opacity) does not change other views sharing the same background drawable.
        cancelButton.getBackground().mutate().setAlpha(125);

        exitView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        ImageLoader.loadResourceImage(getContext(),R.drawable.img_subscribe,backgroundView);
    }

    /**
     * Values are copied to the text views only in initView, so changing them after the first show
     * has no visible effect.
     */
    public SubscribeDialog setItem(String name,String desc){
        this.itemName = name ;
        this.itemDesc = desc;
        return this;
    }

    @Override
    public void onClick(View v)
    {
        // iv_exit and btn_cancel share a branch and close the dialog without calling the listener.
        // btn_confirm does not dismiss, so the listener receives the dialog to close it itself.
        switch (v.getId())
        {
            case R.id.btn_cancel:
            case R.id.iv_exit:
                dismiss();
                break;
            case R.id.btn_confirm:
                // listener is null when the dialog was created through a constructor that takes no
                // listener.
                if(listener!=null){
                    listener.onConfirm(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface SubscribeListener
    {
        void onConfirm(SubscribeDialog dialog);
        void onCancel(SubscribeDialog dialog);
    }
    public SubscribeDialog(@NonNull Context context)
    {
        super(context);
    }
    public SubscribeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }
}
