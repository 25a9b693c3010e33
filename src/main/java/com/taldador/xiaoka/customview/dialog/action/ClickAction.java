/*
 * Lets an implementer register itself as the click listener on several views by id. onClick
 * defaults to doing nothing.
 */
package com.taldador.xiaoka.customview.dialog.action;

import android.view.View;

import androidx.annotation.IdRes;

public interface ClickAction extends View.OnClickListener {
    /**
     * 获取控件
     */
    <V extends View> V findViewById(int id);

    /**
     * 多个View设置点击事件监听
     */
    default void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // Each id must resolve to a view, or this call throws NullPointerException.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    default void onClick(View v) {
    }

}
