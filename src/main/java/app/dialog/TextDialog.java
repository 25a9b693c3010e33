/*
 * Centered text-only dialog with a title, content and either a cancel/confirm pair or one single
 * button. Its chained setters store fields that initView reads once in onCreate, so they take
 * effect only when set before the first show. Every button press dismisses the dialog and then
 * reports cancel, confirm as index 1, or single as index 2 to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 通用弹窗
 */
public class TextDialog extends Dialog implements View.OnClickListener{
	
	public TextListener listener;
	public Context context;
	public TextView titleText, contentText;
	public LinearLayout twoButtonLayout;
	public Button cancelButton, confirmButton, singleButton;
	public String title, content, cancelText, confirmText;
	/**
	 * Both cancel flags default to false, so back and outside taps do not close the dialog unless
	 * setCancelOptions says otherwise.
	 */
	public boolean cancelable, canceledOnTouchOutside, singleMode;
	/**
	 * Only the content gravity is configurable; the title keeps the layout's gravity.
	 */
	public int contentGravity = Gravity.LEFT;
	public int animStyle = R.style.IOSAnimStyle;
	
	public TextDialog(@NonNull Context context) {
		super(context);
	}
	
	public TextDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Only this constructor stores the listener and context.
	 */
	public TextDialog(@NonNull Context context, int themeResId, TextListener listener) {
		super(context, themeResId);
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		setContentView(R.layout.dialog_text);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtils.getAppScreenWidth();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setWindowAnimations(animStyle);
		
		titleText = findViewById(R.id.tvTitle);
		contentText = findViewById(R.id.tvContent);
		twoButtonLayout = findViewById(R.id.llBtnTwo);
		cancelButton = findViewById(R.id.btCancel);
		confirmButton = findViewById(R.id.btnConfirm);
		singleButton = findViewById(R.id.btnSingle);
		// mutate gives the cancel button its own drawable, so alpha 125 of 255 does not spread to
		// views sharing that background.
		cancelButton.getBackground().mutate().setAlpha(125);// 设置透明
		
		titleText.setText(title);
		contentText.setText(content);
		// e.g. setContentGravity(Gravity.CENTER) centers each line of the content.
		contentText.setGravity(contentGravity);
		// Single mode hides the two-button row and shows confirmText on the single button, so
		// cancelText is not displayed.
		if (singleMode) {
			twoButtonLayout.setVisibility(View.GONE);
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setText(confirmText);
		} else {
			singleButton.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.VISIBLE);
			cancelButton.setText(cancelText);
			confirmButton.setText(confirmText);
		}
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		singleButton.setOnClickListener(this);
	}
	
	public void dismissDialog(){
		if(isShowing()){
			dismiss();
		}
	}
	
	public TextDialog setCancelOptions(boolean canceledOnTouchOutside, boolean cancelable) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		this.cancelable = cancelable;
		return this;
	}
	
	/**
	 * The third argument selects the layout: two buttons use both texts, a single button uses only
	 * confirmText.
	 */
	public TextDialog setButtons(String cancelText, String confirmText, boolean singleMode) {
		this.cancelText = cancelText;
		this.confirmText = confirmText;
		this.singleMode = singleMode;
		return this;
	}
	
	public TextDialog setContentGravity(int contentGravity){
		this.contentGravity = contentGravity;
		return this;
	}
	
	public TextDialog setTitles(String title, String content) {
		this.title = title;
		this.content = content;
		return this;
	}
	
	/**
	 * Also replaces the window animation that initView applies.
	 */
	public TextDialog setTitlesAndStyle(String title, String content, int style){
		this.title = title;
		this.content = content;
		this.animStyle = style;
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// Dismiss first, then the switch picks the callback.
		dismissDialog();
		switch (v.getId()) {
			case R.id.btCancel:// 取消
				if (listener != null) {
					listener.onCancel();
				}
				break;
			case R.id.btnConfirm:// 确定
				if (listener != null) {
					listener.onButtonClick(1);
				}
				break;
			case R.id.btnSingle:// 单个按钮
				if (listener != null) {
					listener.onButtonClick(2);
				}
				break;
		}
	}

	public interface TextListener{
		void onButtonClick(int buttonIndex);
		void onCancel();
	}
}
