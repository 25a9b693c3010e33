/*
 * Shows short messages either as a centered custom-layout toast through ToastHelper or as an
 * activity-bound FloatToast with an icon.
 */
package app.toast;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import app.R;
import toast.floating.FloatToast;
import toast.simple.ToastHelper;

public class ToastUtil {
    public static void showToast(String msg) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastHelper.setView(R.layout.toast_custom_view);
        ToastHelper.setGravity(Gravity.CENTER, 0, 0);
        ToastHelper.show(msg);
    }

    public static void showIconToast(Activity activity, String msg, int icon) {
        FloatToast<?> toast = new FloatToast<>(activity);
        // Fills the layout's icon and message views by their android.R ids and shows the toast for
        // 2000 ms.
        toast.setContentView(R.layout.toast_custom_icon)
                .setDuration(2_000)
                .setImageDrawable(android.R.id.icon,icon)
                .setText(android.R.id.message,msg)
                .show();
    }
}
