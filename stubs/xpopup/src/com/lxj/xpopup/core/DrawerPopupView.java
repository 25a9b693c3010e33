// Stand-in for XPopup (com.lxj.xpopup.core.DrawerPopupView): a popup whose content is a drawer
// along the left edge, the full height of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams placeContent() {
        // Always on the start edge with no slide-in or drag, unlike XPopup, whose drawer slides in
        // and can be set to the right edge.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
    }
}
