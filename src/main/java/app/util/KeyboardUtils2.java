/*
 * Helpers for the soft keyboard and touch tests. hideKeyboard finds the window token from the
 * activity's focused view. hideKeyboardFromToken and showKeyboard take a window token directly and
 * do nothing when it is null. isTouchOutside reports whether a touch falls outside an EditText's
 * rectangle, which a caller can use to decide whether to hide the keyboard.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2 {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context) {
        // The context must be an Activity: the casts below throw ClassCastException for any other
        // Context.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // 隐藏软键盘
        if (((Activity) context).getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (((Activity) context).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardFromToken(IBinder token, Context context) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判定是否需要隐藏
     */
    public static boolean isTouchOutside(View v, MotionEvent event) {
        // Only EditText views are tested. A null view or any other view returns false, meaning the
        // touch is not treated as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The inequalities are strict, so a touch exactly on an edge counts as outside: with
            // left 0 and right 100, an x of 100 returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 弹出键盘
     */
    public static void showKeyboard(IBinder token, Context context) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 显示软键盘: showSoftInput needs the focused view of the window the token belongs to
            View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
            // The keyboard is requested only when the focused view belongs to the given token's
            // window. A non-Activity context gives a null focus, so the call does nothing.
            if (focus != null && focus.getWindowToken() == token) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
