// Stand-in for XPopup (com.lxj.xpopup.core.HorizontalAttachPopupView): a popup whose content
// keeps its own size. The callers give it no view to attach to, so it shows in the middle of the
// window.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Always centred in this stub, unlike XPopup, which places it beside the view it is attached to.
 */
public abstract class HorizontalAttachPopupView extends BasePopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }
}
