/*
 * Centered dialog with an image header, title, content text and either a cancel/confirm pair or a
 * single button. The chained setters only store fields; initView reads them once in onCreate, so
 * they must be called before the first show. A click dismisses the dialog and reports cancel,
 * confirm as index 1 or single as index 2 to the listener; the close image dismisses without any
 * callback.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;

import app.common.ImageLoader;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 通用弹窗
 */
public class CommonDialog extends Dialog implements View.OnClickListener{
	
	public CommonListener listener;
	public Context context;
	public ImageView exitImage;
	public RoundedImageView bgImage;
	public TextView titleText, contentText;
	public LinearLayout buttonLayout;
	public Button cancelButton, confirmButton, singleButton;
	public String title, content, cancelText, confirmText;
	public boolean cancelable, canceledOnTouchOutside, singleMode;
	/**
	 * Both texts default to LEFT; setGravities replaces them with any Gravity flags, e.g.
	 * Gravity.CENTER.
	 */
	public int titleGravity = Gravity.LEFT;
	public int contentGravity = Gravity.LEFT;
	public int imageResId;
	public boolean showClose;
	/**
	 * Window animation; setTitlesAndStyle is the only setter that replaces it.
	 */
	public int animStyle = R.style.IOSAnimStyle;
	
	public CommonDialog(@NonNull Context context) {
		super(context);
	}
	
	public CommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Only this constructor stores the listener and context.
	 */
	public CommonDialog(@NonNull Context context, int themeResId, CommonListener listener) {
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
		setContentView(R.layout.dialog_common);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtils.getAppScreenWidth();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setWindowAnimations(animStyle);
		
		exitImage = findViewById(R.id.ivExit);
		bgImage = findViewById(R.id.imgBg);
		titleText = findViewById(R.id.tvTitle);
		contentText = findViewById(R.id.tvContent);
		buttonLayout = findViewById(R.id.llBtnTwo);
		cancelButton = findViewById(R.id.btCancel);
		confirmButton = findViewById(R.id.btnConfirm);
		singleButton = findViewById(R.id.btnSingle);
		titleText.setGravity(titleGravity);
		contentText.setGravity(contentGravity);
		// mutate gives this button its own drawable before alpha 125 of 255 is applied, so other
		// views sharing the same background keep full opacity.
		cancelButton.getBackground().mutate().setAlpha(125);// 设置透明
		
		// 设置内容
		titleText.setText(title);
		contentText.setText(content);
		// imageResId is 0 unless setImage was called.
		ImageLoader.loadResourceImage(context, imageResId, bgImage);
		// In single mode the two-button row is hidden and the single button shows confirmText, so
		// cancelText is not displayed; otherwise the single button is hidden.
		if (singleMode) {
			buttonLayout.setVisibility(View.GONE);
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setText(confirmText);
		} else {
			singleButton.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			cancelButton.setText(cancelText);
			confirmButton.setText(confirmText);
		}
		// 是否显示关闭按钮
		if (!showClose) exitImage.setVisibility(View.GONE);
		
		// All four controls get the listener even when hidden; a GONE view receives no taps.
		exitImage.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		singleButton.setOnClickListener(this);
	}
	
	public void dismissDialog(){
		if(isShowing()){
			dismiss();
		}
	}
	
	public CommonDialog setCancelOptions(boolean canceledOnTouchOutside, boolean cancelable) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		this.cancelable = cancelable;
		return this;
	}
	
	/**
	 * singleMode picks the layout in initView, e.g. setButtons(null, "OK", true) shows only one
	 * button labelled OK.
	 */
	public CommonDialog setButtons(String cancelText, String confirmText, boolean singleMode) {
		this.cancelText = cancelText;
		this.confirmText = confirmText;
		this.singleMode = singleMode;
		return this;
	}
	
	public CommonDialog setImage(int imageResId, boolean showClose){
		this.imageResId = imageResId;
		this.showClose = showClose;
		return this;
	}
	
	public CommonDialog setTitles(String title, String content) {
		this.title = title;
		this.content = content;
		return this;
	}
	
	public CommonDialog setTitlesAndStyle(String title, String content, int style){
		this.title = title;
		this.content = content;
		this.animStyle = style;
		return this;
	}
	
	public CommonDialog setGravities(int titleGravity, int contentGravity){
		this.titleGravity = titleGravity;
		this.contentGravity = contentGravity;
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// Dismiss first; the close image matches no case and so only dismisses.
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

	public interface CommonListener{
		void onButtonClick(int buttonIndex);
		void onCancel();
	}
}
