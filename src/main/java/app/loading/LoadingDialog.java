/*
 * Modal loading indicator that shows a message, falling back to "加载中..." when the message is
 * empty. The show methods store the message, dim and cancel options in fields and then call
 * show(). initView, run from onCreate, reads those fields to fill the layout and configure the
 * window.
 */
package app.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import app.R;

public class LoadingDialog extends Dialog {
	public TextView messageView;
	public String message;
	public boolean cancelable;
	public boolean canceledOutside;
	public float dimAmount = 0.0f;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingProgress);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setContentView(R.layout.loading_progress);
		messageView = (TextView) findViewById(R.id.tv_message);
		messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
		// Dim and cancel options are applied only here, so they take the values the fields hold
		// when onCreate runs; later show calls update only the message text.
		getWindow().setDimAmount(dimAmount);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOutside);
		Log.e("testz", "--bbb---isCancelable="+cancelable+"--isOutside="+canceledOutside);
	}

	public void dismissLoading() {
		dismiss();
	}

	public void showLoading() {
		showWithMessage("");
	}

	public void showWithMessage(String message) {
		this.message = message;
		this.dimAmount = 0.0f;
		this.cancelable = true;
		this.canceledOutside = false;
		// messageView is null until onCreate has run; until then the message is only kept in the
		// field for initView to use.
		if (messageView != null) messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
		show();
	}

	public void showWithDim(String message, float dimAmount) {
		this.message = message;
		this.dimAmount = dimAmount;
		this.cancelable = true;
		this.canceledOutside = false;
		if (messageView != null) messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
		show();
	}

	public void showWithOptions(String message, float dimAmount, boolean isCancelable, boolean isOutside) {
		this.message = message;
		this.dimAmount = dimAmount;
		this.cancelable = isCancelable;
		this.canceledOutside = isOutside;
		if (messageView != null) messageView.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
		show();
	}

}
