// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup that shows itself in a dialog
// window. show() builds it the first time (inflates getImplLayoutId() into the popup, then
// onCreate()), places the content as the subclass says (placeContent) and opens the window, then
// onShow(); dismiss() closes the window, then onDismiss(). Back or a tap outside the content
// dismisses it.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private View mContent;
    private Dialog mDialog;
    private boolean mCreated;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content. */
    protected abstract int getImplLayoutId();

    /** Called once, after the content is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /** Gives the content its place in the window-filling popup. */
    protected FrameLayout.LayoutParams placeContent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
    }

    /**
     * Shows and dismisses at once with no animation, unlike XPopup, which animates the popup in on
     * show and out on dismiss and calls onShow only after the show animation ends.
     */
    public BasePopupView show() {
        if (mDialog != null && mDialog.isShowing()) {
            return this;
        }
        if (!mCreated) {
            mCreated = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                mContent = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                addView(mContent, placeContent());
            }
            onCreate();
        }
        if (mDialog == null) {
            mDialog = new Dialog(getContext());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BasePopupView.this.onDismiss();
                }
            });
        }
        mDialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mContent != null) {
            float x = event.getX();
            float y = event.getY();
            if (x < mContent.getLeft() || x > mContent.getRight() || y < mContent.getTop() || y > mContent.getBottom()) {
                dismiss();
            }
        }
        return true;
    }
}
