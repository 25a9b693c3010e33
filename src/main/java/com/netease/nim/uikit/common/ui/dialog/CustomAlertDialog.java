/*
 * Builds a menu dialog in code. Each addItem appends a 48dp-high text row to a vertical white
 * layout and records its listener by index. A row click dismisses the dialog and then calls the
 * listener stored at that row's index.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu dialog: one line per item added; a click closes it and runs the item's action.
 */
public class CustomAlertDialog extends Dialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    /**
     * titles is read only by show, to skip showing a dialog with no items.
     */
    public final List<String> titles = new ArrayList<>();
    public final List<onSeparateItemClickListener> listeners = new ArrayList<>();
    public LinearLayout itemsLayout;

    public CustomAlertDialog(Context context) {
        super(context);
        // Must come before setContentView; Android refuses window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.WHITE);
        itemsLayout.setMinimumWidth(ScreenUtil.dip2px(240));
        setContentView(itemsLayout);
    }

    public void addItem(String title, onSeparateItemClickListener listener) {
        titles.add(title);
        listeners.add(listener);
        // Captured per row, so row n always calls the nth listener added; e.g. the third addItem
        // gets index 2.
        final int index = listeners.size() - 1;
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dip2px(16);
        item.setPadding(padding, 0, padding, 0);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the dialog is already closing when the action starts.
                dismiss();
                listeners.get(index).onClick();
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(48)));
    }

    @Override
    public void show() {
        if (titles.isEmpty()) {
            return;
        }
        super.show();
    }
}
