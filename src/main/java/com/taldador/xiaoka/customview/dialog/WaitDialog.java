/*
 * Builds a loading dialog that appears and leaves with the platform toast animation and does not
 * dim what lies behind it. Back-key cancelling is always on. The single message line is hidden
 * when it is given null text.
 */
package com.taldador.xiaoka.customview.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.dialog.action.AnimAction;

/**
 * @des: 等待 Dialog
 */

public final class WaitDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView mMessageView;
        /**
         * canceledTouchOutside controls only taps outside the window, and the back key cancels in
         * both cases.
         */
        public Builder(Context context,boolean canceledTouchOutside) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setAnimStyle(AnimAction.TOAST);
            setBackgroundDimEnabled(false);
            setCanceledOnTouchOutside(canceledTouchOutside);
            setCancelable(true);
            mMessageView = findViewById(R.id.tv_wait_message);
        }
        public Builder setMessage(@StringRes int id) {
            // Turns the string resource id into text and then applies the same visibility rule as
            // the CharSequence overload.
            return setMessage(getString(id));
        }
        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            // Only null hides the line, and GONE also frees its layout space. An empty string
            // keeps an empty line visible.
            mMessageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
