// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): an options
// picker. Its custom layout (setLayoutRes) is inflated into a content container and handed to the
// CustomListener; the WheelViews in that layout are its wheels, in layout order (one is added
// under the layout if it has none). setPicker fills the first wheel and selects the builder's
// option; each time the wheel comes to rest the change listener gets the selected index. It shows
// in a dialog window (isDialog) or over the decor view; show()/dismiss() open and close it.
// The OnOptionsSelectListener is the picker's "return data" listener; the custom layouts of the
// callers close the picker with dismiss() and read the change listener instead.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here ever calls the OnOptionsSelectListener, and there is no returnData(); in
 * Android-PickerView, the submit button or returnData() calls it.
 */
public class OptionsPickerView<T> {

    private final PickerOptions mOptions;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private final List<WheelView> mWheels = new ArrayList<>();
    private Dialog mDialog;
    private boolean mShowing;

    public OptionsPickerView(PickerOptions options) {
        mOptions = options;
        Context context = options.context;
        mRootView = new FrameLayout(context);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                options.isDialog ? Gravity.CENTER : Gravity.BOTTOM));
        if (options.layoutRes != 0) {
            LayoutInflater.from(context).inflate(options.layoutRes, mContentContainer, true);
        }
        if (options.customListener != null) {
            options.customListener.customLayout(mContentContainer);
        }
        collectWheels(mContentContainer);
        // When no wheel is found, a bare WheelView is added; Android-PickerView instead uses its
        // own layout with cancel and submit buttons when no layout is set.
        if (mWheels.isEmpty()) {
            WheelView wheel = new WheelView(context);
            mContentContainer.addView(wheel, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mWheels.add(wheel);
        }
        for (WheelView wheel : mWheels) {
            wheel.setCyclic(false);
            wheel.setDividerColor(options.dividerColor);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
        }
        mWheels.get(0).setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions.optionsSelectChangeListener != null) {
                    // The second and third indexes are always 0 here, since only the first wheel
                    // is linked.
                    mOptions.optionsSelectChangeListener.onOptionsSelectChanged(index, 0, 0);
                }
            }
        });
        if (options.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            // Over the decor view, a tap beside the picker closes it.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mContentContainer.setClickable(true);
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            mWheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    /** One level of options: the first wheel shows them, any further wheel is hidden. */
    public void setPicker(List<T> options) {
        WheelView first = mWheels.get(0);
        first.setItems(options);
        first.setCurrentItem(mOptions.option1);
        for (int i = 1; i < mWheels.size(); i++) {
            mWheels.get(i).setVisibility(View.GONE);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return;
        }
        if (mShowing || mOptions.decorView == null) {
            return;
        }
        mShowing = true;
        mOptions.decorView.addView(mRootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        // The picker is removed at once, whereas Android-PickerView plays an out animation first.
        if (mShowing) {
            mShowing = false;
            mOptions.decorView.removeView(mRootView);
        }
    }

    /** The dialog window of a dialog picker; null when it shows over the decor view. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The container of the picker's layout; its parent is a FrameLayout filling the window. */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }
}
