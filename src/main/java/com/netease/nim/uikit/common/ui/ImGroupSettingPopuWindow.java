/*
 * Full-width popup shown from the bottom of the screen with a confirm and a cancel button, built
 * from the popu_quit_group layout. Opening it through showPopupWindow dims the host activity to
 * half opacity. Every dismissal, whether by cancel, an outside touch or a second showPopupWindow
 * call, restores full opacity in the dismiss listener.
 */
package com.netease.nim.uikit.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class ImGroupSettingPopuWindow extends PopupWindow {
	public View conentView;
	public TextView btOk, btCancle;
	/**
	 * Host activity; its window attributes carry the dim level.
	 */
	public Activity mContext;
	public ImGroupSettingPopuWindow(Activity context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popu_quit_group, null);
		int w = ViewGroup.LayoutParams.MATCH_PARENT;
		int h = ViewGroup.LayoutParams.WRAP_CONTENT;
		setContentView(conentView);
		setWidth(w);
		setHeight(h);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.formButtomAnimation);
		btOk = (TextView) conentView
				.findViewById(R.id.bt_ok);
		btCancle = (TextView) conentView
				.findViewById(R.id.bt_cancel);
		btCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; 
		mContext.getWindow().setAttributes(lp);
	}

	/**
	 * Sets the action of the confirm button only; cancel always dismisses, while this listener
	 * must dismiss on its own if needed.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		btOk.setOnClickListener(onClickListener);
	}

	/**
	 * A second call while the popup is visible closes it rather than showing it again.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			backgroundAlpha(0.5f);
			showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
