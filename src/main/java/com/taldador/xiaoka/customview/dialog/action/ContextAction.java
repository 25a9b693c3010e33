/*
 * Gives any type that can supply a Context shortcuts for resources, formatted strings, drawables,
 * colors, system services and starting activities, all routed through getContext(). Drawables,
 * colors and services go through ContextCompat.
 */
package com.taldador.xiaoka.customview.dialog.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public interface ContextAction {
    Context getContext();

    default Resources getResources() {
        return getContext().getResources();
    }

    default String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * args fill the format specifiers of the resource, so "%1$d items" with 3 gives "3 items".
     */
    default String getString(@StringRes int id, Object... args) {
        return getResources().getString(id, args);
    }

    default Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    default int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    default void startActivity(final Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    default void startActivity(Intent intent) {
        // A non-Activity context cannot start an activity in an existing task, so
        // FLAG_ACTIVITY_NEW_TASK is added. This changes the caller's Intent object.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /**
     * 获取系统服务
     */
    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }

}
