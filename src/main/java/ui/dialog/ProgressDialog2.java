/*
 * Shows a modal progress dialog with an optional message and an optional close button. The
 * constructor stores its settings and shows the dialog immediately, which runs onCreate to build
 * the views from them.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.res.AppRes.Id;
import app.res.AppRes.Layout2;

/**
 * <p> Description:  进度条对话框<br>
 * </p>
 */
public class ProgressDialog2 extends BaseDialog {
	public String message = null;
	public boolean cancelable = false;
	public View.OnClickListener closeListener = null;

	public ProgressDialog2(Context context, String message, boolean cancelable, View.OnClickListener clickListener) {
		super(context);
		this.message = message;
		this.cancelable = cancelable;
		this.closeListener = clickListener;
		show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setDefaultWindow(savedInstanceState);
		this.setCanceledOnTouchOutside(false);
		// Touches outside never dismiss the dialog; cancelable also decides whether the close
		// button appears.
		setCancelable(cancelable);
		setContentView(Layout2.cs_dialog_progress_layout);

		TextView tv_message = (TextView) this.findViewById(Id.dialog_progress_layout_tv_message);
		// An empty or null message hides the text view instead of leaving a blank line.
		if (!TextUtils.isEmpty(message)) {
			tv_message.setText(message);
		}
		else {
			tv_message.setVisibility(View.GONE);
		}

		ImageButton ibClose = (ImageButton) this.findViewById(Id.dialog_progress_layout_ib_close);
		// The close button appears only when a listener was given and cancelable is true;
		// otherwise it is hidden.
		if (closeListener != null && cancelable) {
			ibClose.setOnClickListener(closeListener);
		} else {
			ibClose.setVisibility(View.GONE);
		}

		this.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consumes the back key on both down and up events, so back never closes this
				// dialog.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
	}
}
