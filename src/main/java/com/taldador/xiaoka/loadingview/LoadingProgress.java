/*
 * Full-screen loading dialog with an optional message. The showLoading variants store the message
 * and cancel flags, then show the dialog. On first show, Android calls onCreate, where init
 * inflates the layout, writes the stored message and applies the stored flags. hideLoad dismisses
 * it.
 */
package com.taldador.xiaoka.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldador.xiaoka.R;

public class LoadingProgress extends Dialog {

    private String message;
    /**
     * Both default to true. Unless the three-argument showLoading is used, the dialog can be
     * cancelled with back and by touching outside.
     */
    private boolean isCancelable = true;
    private boolean isOutside = true;

    public LoadingProgress(Context context) {
        super(context, R.style.LoadingProgress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.loading_progress);
        TextView tvMsg = (TextView) findViewById(R.id.tv_message);
        // With no message set, the layout's own text stays.
        if (message != null) {
            tvMsg.setText(message);
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isOutside);

    }

    public void showLoading(String message) {
        this.message = message;
        show();
    }

    public void showLoading(String message, boolean isCancelable, boolean isOutside) {
        this.message = message;
        this.isCancelable = isCancelable;
        this.isOutside = isOutside;
        // Applied directly as well as stored, because init only runs when the dialog is first
        // created and would not pick up later changes.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isOutside);
        show();
    }

    public void showLoading() {
        message = "加载中...";
        show();
    }

    public void hideLoad() {
        dismiss();
    }

}
