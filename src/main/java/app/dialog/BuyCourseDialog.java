/*
 * Bottom-anchored, full-width dialog showing an image with a copy button and a close area. The
 * image resource must be set through setImageResId before the first show, since initView loads it
 * once in onCreate. The copy button dismisses the dialog and then calls onCopied on the listener.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import app.common.ImageLoader;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 购买课程弹窗
 */
public class BuyCourseDialog extends Dialog implements View.OnClickListener{
	
	public BuyCourseListener listener;
	public Context context;
	public ImageView bgImage;
	public View closeView;
	public Button copyButton;
	public boolean cancelable, canceledOnTouchOutside;
	/**
	 * Loaded into bgImage by ImageLoader at creation; stays 0 if setImageResId was never called.
	 */
	public int imageResId;
	public String text;
	
	public BuyCourseDialog(@NonNull Context context) {
		super(context);
	}
	
	public BuyCourseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Only this constructor keeps the listener and context; the other two leave both null.
	 */
	public BuyCourseDialog(@NonNull Context context, int themeResId, BuyCourseListener listener) {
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
		setContentView(R.layout.dialog_buy_course);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtils.getAppScreenWidth();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		// Bottom gravity with the app screen width makes the dialog span the lower edge of the
		// screen.
		getWindow().setGravity(Gravity.BOTTOM);
		
		bgImage = findViewById(R.id.imgBg);
		closeView = findViewById(R.id.view_close);
		copyButton = findViewById(R.id.btnCopy);
		
		copyButton.setOnClickListener(this);
		closeView.setOnClickListener(this);
		
		// 设置内容
		ImageLoader.loadResourceImage(context, imageResId, bgImage);
	}
	
	public void dismissDialog(){
		if(isShowing()){
			dismiss();
		}
	}
	
	public BuyCourseDialog setCancelOptions(boolean canceledOnTouchOutside, boolean cancelable) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		this.cancelable = cancelable;
		return this;
	}
	
	public BuyCourseDialog setImageResId(int imageResId){
		this.imageResId = imageResId;
		return this;
	}
	
	public BuyCourseDialog setText(String text){
		this.text = text;
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// Dismissed first for every clicked view, so the listener runs after the window is
		// closing.
		dismiss();
		switch (v.getId()) {
			case R.id.btnCopy:// 复制
				if (listener != null) {
					dismiss();
					listener.onCopied();
				}
				break;
			case R.id.view_close:// 关闭
				dismiss();
				break;
		}
	}
	
	public interface BuyCourseListener {
		void onCopied();
	}
}
