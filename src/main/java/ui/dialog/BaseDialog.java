/*
 * Subclasses get the default dialog style unless they pass their own. Each placement method reads
 * the window's current attributes, changes size and gravity, and writes them back with
 * setAttributes, which is the step that applies the change. All three return early when the dialog
 * has no window. setCenterWindow and setBottomWindow also replace the window animation, while
 * setDefaultWindow keeps whatever the style gives.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.res.AppRes.Style;

/**
 * Base of the dialogs of this package: the default dialog theme, and the three window placements
 * their onCreate picks (centred, at the bottom, as the content wraps).
 */
public abstract class BaseDialog extends android.app.Dialog {

    public BaseDialog(Activity activity) {
        super(activity, Style.dialog_default_style);
    }

    public BaseDialog(Context context) {
        super(context, Style.dialog_default_style);
    }

    public BaseDialog(Activity activity, int style) {
        super(activity, style);
    }

    /**
     * Centred, 80% of the screen's width, opening with the dialog animation.
     */
    public void setCenterWindow(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the current display width, e.g. 1080 px gives 864 px; the height follows the
        // content.
        lp.width = (int) (metrics.widthPixels * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(Style.PopuAnimationDown);
    }

    /**
     * At the bottom, the full width of the screen, sliding up.
     */
    public void setBottomWindow(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width together with BOTTOM gravity lays the dialog across the lower edge of
        // the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(Style.cs_bottomMenuAnimStyle);
    }

    /**
     * Centred and as large as its content.
     */
    public void setDefaultWindow(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // No animation is set here, so the style's own window animation stays.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
