/*
 * Shows the API and H5 base URLs held in AppSettings and lets the user switch both at once to one
 * of four environment pairs, or close without choosing. Cancel options must be set through
 * setCancelOptions before the first show, because onCreate reads them once in initView. A click
 * writes the chosen pair to AppSettings, dismisses the dialog and then notifies the listener,
 * unless the close view was tapped.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import app.common.AppSettings;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 域名切换弹窗
 */
public class BaseUrlDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Receives onSelected after a choice; each environment case also skips the AppSettings write
	 * when this is null.
	 */
	public BaseUrlListener listener;
	public Context context;
	public TextView titleText, titleH5Text, prodText, preText, fatText, testText, closeText;
	public boolean cancelable, canceledOnTouchOutside;
	public int animStyle = R.style.IOSAnimStyle;
	/**
	 * The close view clears this so onClick skips the callback; nothing here sets it back to true.
	 */
	public boolean listenerEnabled = true;
	
	public BaseUrlDialog(@NonNull Context context) {
		super(context);
	}
	
	public BaseUrlDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Only this constructor stores the listener and context; with the other two both stay null, so
	 * clicks dismiss without saving URLs or calling back.
	 */
	public BaseUrlDialog(@NonNull Context context, int themeResId, BaseUrlListener listener) {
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
		setContentView(R.layout.dialog_base_url);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width comes from ScreenUtils.getAppScreenWidth(); height wraps the layout content.
		params.width = ScreenUtils.getAppScreenWidth();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setWindowAnimations(animStyle);
		
		titleText = findViewById(R.id.tvTitle);
		titleH5Text = findViewById(R.id.tvTitleH5);
		testText = findViewById(R.id.tvTest);
		fatText = findViewById(R.id.tvFat);
		preText = findViewById(R.id.tvPre);
		prodText = findViewById(R.id.tvProd);
		closeText = findViewById(R.id.tvClose);
		
		// 设置内容
		String apiNow = "APP当前域名：" + AppSettings.getInstance().getCurrentBaseUrl();
		String h5Now = "H5当前域名：" + AppSettings.getInstance().getCurrentBaseUrlH5();
		// Both labels show values read at creation; later AppSettings changes are not reflected
		// while the dialog stays open.
		titleText.setText(apiNow);
		titleH5Text.setText(h5Now);
		testText.setOnClickListener(this);
		fatText.setOnClickListener(this);
		preText.setOnClickListener(this);
		prodText.setOnClickListener(this);
		closeText.setOnClickListener(this);
	}
	
	public void dismissDialog(){
		if(isShowing()){
			dismiss();
		}
	}
	
	public BaseUrlDialog setCancelOptions(boolean canceledOnTouchOutside, boolean cancelable) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		this.cancelable = cancelable;
		return this;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvTest:// 测试
				if (listener != null) {
					AppSettings.getInstance().setCurrentBaseUrl("https://scrm-test.school.example");
					AppSettings.getInstance().setCurrentBaseUrlH5("https://h5-test.school.example");
				}
				break;
			case R.id.tvFat:// fat
				if (listener != null) {
					AppSettings.getInstance().setCurrentBaseUrl("https://scrm-fat.school.example");
					AppSettings.getInstance().setCurrentBaseUrlH5("https://h5-fat.school.example");
				}
				break;
			case R.id.tvPre:// 预发布
				if (listener != null) {
					AppSettings.getInstance().setCurrentBaseUrl("https://scrm-pre.school.example");
					AppSettings.getInstance().setCurrentBaseUrlH5("https://h5-pre.school.example");
				}
				break;
			case R.id.tvProd:// 生产
				if (listener != null) {
					AppSettings.getInstance().setCurrentBaseUrl("https://scrm.school.example");
					AppSettings.getInstance().setCurrentBaseUrlH5("https://h5.school.example");
				}
				break;
			// Close turns off the callback but still reaches dismissDialog below.
			case R.id.tvClose:// 关闭
				listenerEnabled = false;
				break;
			default:
				break;
		}
		// Every clicked view, including the default branch, dismisses before the listener is told.
		dismissDialog();
		if (listener != null && listenerEnabled) {
			// The index is 1 whichever environment was picked, so listeners read the new URLs from
			// AppSettings.
			listener.onSelected(1);
		}
	}

	public interface BaseUrlListener{
		void onSelected(int index);
	}
}
