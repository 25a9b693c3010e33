/*
 * setView picks a layout and setGravity a position, and both are static settings that every later
 * show uses. show builds a fresh ToastUtils each time and applies gravity only once it has been
 * set. While no layout is set, show falls back to the library's plain text toast.
 */
package toast.simple;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 自定义样式的 Toast，交给 blankj ToastUtils 显示。布局里 id 为 android.R.id.message 的 TextView 显示文字
 */
public class ToastHelper {

    private static int layoutId;
    /**
     * -1 marks gravity as never set, so show keeps the default position of ToastUtils.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    public static void setView(int layoutRes) {
        layoutId = layoutRes;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void show(CharSequence text) {
        ToastUtils toast = ToastUtils.make();
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        if (layoutId == 0) {
            toast.show(text);
            return;
        }
        View view = LayoutInflater.from(Utils.getApp()).inflate(layoutId, null);
        TextView message = view.findViewById(android.R.id.message);
        // A layout without that id is still shown, just without the text.
        if (message != null) {
            message.setText(text);
        }
        toast.show(view);
    }
}
