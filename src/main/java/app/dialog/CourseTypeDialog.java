/*
 * Bottom sheet listing course types in a vertical, height-limited RecyclerView. The list is handed
 * in through setCourseTypes before onCreate builds the adapter from it. Tapping an item forwards
 * its index to the listener and then clearAndDismiss empties the list and drops the reference,
 * while the close view only dismisses and leaves the list intact.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.service.CourseTypeAdapter;
import com.taldador.xiaoka.customview.RecyclerViewMaxHeight;
import com.taldador.xiaoka.entity.service.CourseTypeBean;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * 课程类型弹窗
 */
public class CourseTypeDialog extends Dialog implements View.OnClickListener {
	
	public CourseTypeListener listener;
	public Context context;
	public View closeView;
	public RecyclerViewMaxHeight recyclerView;
	public boolean cancelable, canceledOnTouchOutside;
	public CourseTypeAdapter adapter;
	public List<CourseTypeBean> courseTypes;
	
	public CourseTypeDialog(@NonNull Context context) {
		super(context);
	}
	
	public CourseTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public CourseTypeDialog(@NonNull Context context, int themeResId, CourseTypeListener listener) {
		super(context, themeResId);
		this.listener = listener;
		this.context = context;
	}
	
	/**
	 * Static accessor the anonymous item listener uses to reach this dialog's listener field.
	 */
	public static CourseTypeListener getListener(CourseTypeDialog dialog) {
		return dialog.listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		setContentView(R.layout.dialog_course_type);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtils.getAppScreenWidth();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.BottomAnimStyle);
		
		closeView = findViewById(R.id.view_close);
		recyclerView = findViewById(R.id.recyclerView);
		closeView.setOnClickListener(this);
		
		// 构造适配器
		adapter = new CourseTypeAdapter(courseTypes);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListener(new CourseTypeAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int index) {
				// The listener runs before clearAndDismiss, while the list still holds its items;
				// afterwards the list passed to setCourseTypes has been emptied, so callers
				// keeping it see it cleared.
				if (CourseTypeDialog.getListener(CourseTypeDialog.this) != null) {
					CourseTypeDialog.getListener(CourseTypeDialog.this).onItemSelected(index);
				}
				clearAndDismiss();
			}
		});
	}
	
	/**
	 * Empties the list before nulling the field; a second call finds null and only dismisses if
	 * still showing.
	 */
	public void clearAndDismiss(){
		if (courseTypes != null) {
			courseTypes.clear();
			courseTypes = null;
		}
		if(isShowing()){
			dismiss();
		}
	}
	
	public CourseTypeDialog setCancelOptions(boolean canceledOnTouchOutside, boolean cancelable) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		this.cancelable = cancelable;
		return this;
	}
	
	public CourseTypeDialog setCourseTypes(List<CourseTypeBean> courseTypes) {
		this.courseTypes = courseTypes;
		return this;
	}
	
	/**
	 * Shows only when not already showing and returns this for chaining.
	 */
	public CourseTypeDialog showDialog() {
		if (!isShowing()) show();
		return this;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_close:// 关闭
				// Plain dismiss, so courseTypes is kept.
				dismiss();
				break;
		}
	}
	
	public interface CourseTypeListener {
		void onItemSelected(int index);
	}
}
