/*
 * Bottom sheet showing course questions in a three-column grid with one item marked as current.
 * setQuestions supplies the list and starting index before onCreate builds the adapter; afterwards
 * setSelectedIndex or a tap moves the mark by updating the adapter's current position and
 * refreshing the whole grid. Taps report the position to the listener but do not close the dialog.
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.QuestionAdapter;
import com.taldador.xiaoka.customview.RecyclerViewMaxHeight;
import com.taldador.xiaoka.customview.RecylerViewGridSpace;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public class QuestionDialog extends Dialog implements View.OnClickListener{
	
	public QuestionListener listener;
	public Context context;
	public RecyclerViewMaxHeight recyclerView;
	public QuestionAdapter adapter;
	public List<CourseQuestionListBean> questions;
	/**
	 * Starting position handed to the adapter at creation; later changes go through
	 * setSelectedIndex.
	 */
	public int selectedIndex;
	
	public QuestionDialog(@NonNull Context context) {
		super(context);
	}
	
	/**
	 * This constructor keeps the context but no listener, so taps only move the mark.
	 */
	public QuestionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}
	
	public QuestionDialog(@NonNull Context context, int themeResId, QuestionListener listener) {
		super(context, themeResId);
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		// Cancel flags are fixed here rather than read from fields; a touch outside the window
		// closes the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_question);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtils.getAppScreenWidth();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.BottomAnimStyle);
		
		recyclerView = findViewById(R.id.recyclerView);
		
		// 构造适配器
		adapter = new QuestionAdapter(questions, selectedIndex);
		// Three columns with a ConvertUtils.dp2px(10.0F) gap; the span count must match the GridLayoutManager's 3
		// below.
		recyclerView.addItemDecoration(new RecylerViewGridSpace(3, ConvertUtils.dp2px(10.0F), true));
		GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				// Set the position before notifying, e.g. a tap at position 4 marks the middle
				// cell of the second row.
				QuestionDialog.getAdapter(QuestionDialog.this).setCurrentPosition(position);
				// notifyDataSetChanged rebinds every item, so both the previous and the new cell
				// are redrawn.
				QuestionDialog.getAdapter(QuestionDialog.this).notifyDataSetChanged();
				if (QuestionDialog.getListener(QuestionDialog.this) != null) {
					QuestionDialog.getListener(QuestionDialog.this).onItemSelected(position);
				}
			}
		});
	}
	
	/**
	 * Static accessors the anonymous click listener uses to reach this dialog's fields.
	 */
	public static QuestionAdapter getAdapter(QuestionDialog dialog){
		return dialog.adapter;
	}
	
	public static QuestionListener getListener(QuestionDialog dialog){
		return dialog.listener;
	}
	
	public QuestionDialog setQuestions(List<CourseQuestionListBean> questions, int selectedIndex) {
		this.questions = questions;
		this.selectedIndex = selectedIndex;
		return this;
	}
	
	/**
	 * Before onCreate the adapter is null, so only the field changes and is used when the adapter
	 * is built; after it the grid updates at once, without calling the listener.
	 */
	public QuestionDialog setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
		if (adapter != null) {
			adapter.setCurrentPosition(selectedIndex);
			adapter.notifyDataSetChanged();
		}
		return this;
	}
	
	public QuestionDialog showDialog() {
		if(!isShowing()) show();
		return this;
	}
	
	@Override
	public void onClick(View v) {
	
	}

	public interface QuestionListener {
		void onItemSelected(int index);
	}
}
