/*
 * Holds no state of its own. The enum only maps each toast kind to a drawable resource id, read
 * through the public final icon field.
 */
package com.taldador.xiaoka.customview.dialog;

import com.taldador.xiaoka.R;

/**
 * The kinds of icon toast the answer screens show (XFragment.showToastIcon): each kind carries its
 * icon.
 */
public final class ToastDialog {

    public enum Type {
        FINISH(R.drawable.ic_toast_finish),
        ERROR(R.drawable.ic_toast_error),
        WARN(R.drawable.ic_toast_warning);

        public final int icon;

        Type(int icon) {
            this.icon = icon;
        }
    }
}
