/*
 * Shows a bottom dialog listing course questions in a three-column grid and reports the index of
 * the chosen question to a listener. setData must be called before the first show(), because
 * init() runs once from onCreate and builds the QuestionAdapter from the list and starting index
 * held at that moment. A child-view click inside a grid item moves the adapter's current position,
 * redraws the grid and passes the position to onConfirm, leaving the dialog open. showX shows the
 * dialog only if it is not already visible.
 */
package com.taldador.xiaoka.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.answer.QuestionAdapter;
import com.taldador.xiaoka.customview.RecyclerViewMaxHeight;
import com.taldador.xiaoka.customview.RecylerViewGridSpace;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;

import java.util.List;

public class DialogQuestion extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnDialogListener mDialogListener;
    /**
     * Index of the question marked as current when the adapter is built.
     */
    private int mCurrent;
    private RecyclerViewMaxHeight recyclerView;
    private QuestionAdapter mAdapter;
    /**
     * The adapter receives this list reference in init().
     */
    private List<CourseQuestionListBean> mList;

    public interface OnDialogListener {
        void onConfirm(int confirmState);
    }

    public DialogQuestion(Context context) {
        super(context);
    }

    /**
     * dialogId is the Dialog theme; only this constructor supplies a listener.
     */
    public DialogQuestion(Context context, int dialogId, OnDialogListener mDialogListener) {
        super(context, dialogId);
        mContext = context;
        this.mDialogListener = mDialogListener;
    }

    protected DialogQuestion(Context context, boolean cancel, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
        // No listener here, so item clicks update the grid but report nothing.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        //Init Closing Mode
        setCancelable(false);
        // Dialog.setCanceledOnTouchOutside(true) turns cancelable back on, so after these two
        // calls both an outside touch and the back key cancel the dialog.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_question);

        //Set Dialog Style
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Full width, content height, anchored to the bottom with BottomAnimStyle.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);//dialog高宽
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomAnimStyle);

        //init
        recyclerView = findViewById(R.id.recyclerView);


        // Built from mList and mCurrent as they stand now, so later setData calls do not reach
        // this adapter.
        mAdapter = new QuestionAdapter(mList,mCurrent);
        //设置间隔样式
        recyclerView.addItemDecoration(new RecylerViewGridSpace(3, ConvertUtils.dp2px(10),true));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // BaseQuickAdapter fires this only for child views the adapter registers as clickable, not
        // for taps on the item as a whole.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // notifyDataSetChanged rebinds every cell so both the old and the new current item
                // redraw; the listener then gets the zero-based position, such as 4 for the fifth
                // cell.
                mAdapter.setCurrentPosition(position);
                mAdapter.notifyDataSetChanged();
                if (mDialogListener != null) {
                    mDialogListener.onConfirm(position);
                }
            }
        });

    }
    /**
     * Call before the first show(); values set after init() are not read again.
     */
    public DialogQuestion setData(List<CourseQuestionListBean> mList, int mCurrent){
        this.mList = mList;
        this.mCurrent = mCurrent;
        return this;
    }

    /**
     * Click OK or Cancel
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Skips show() when already visible and returns this so calls can be chained.
     */
    public DialogQuestion showX(){
        if (!isShowing()){
            show();
        }
        return this;
    }

}
