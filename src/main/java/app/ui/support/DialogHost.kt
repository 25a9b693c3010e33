/*
 * Declares five ways to show a dialog, each taking a layout resource, two cancel flags, an
 * animation style and a block, and returning a DialogWrapper. The block has DialogWrapper as its
 * receiver, so it can call setOnConfirm, bindView and the other DialogWrapper members directly.
 * Defaults leave dialogs cancelable by back press and by outside touch, with animStyle -1. Hosts
 * also expose a nullable Context through ContextProvider.
 */
package app.ui.support

import android.view.View

interface DialogHost:ContextProvider {
    fun showBottomSheet(
        layoutRes: Int,
        cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean = true,
        animStyle: Int = -1,
        block: DialogWrapper.() -> Unit
    ): DialogWrapper
    fun showFullDialog(
        layoutRes: Int,
        cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean = true,
        animStyle: Int = -1,
        block: DialogWrapper.() -> Unit
    ): DialogWrapper

    fun showDialog(
        layoutRes: Int,
        cancelable: Boolean = true,
        canceledOnTouchOutside:Boolean = true,
        animStyle: Int = -1,
        block: DialogWrapper.() -> Unit
    ): DialogWrapper

    /**
     * Differs from its siblings only by the leading anchor View parameter.
     */
    fun showAttathDialog(
        anchor: View,
        layoutRes: Int,
        cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean = true,
        animStyle: Int = -1,
        block: DialogWrapper.() -> Unit
    ): DialogWrapper

    fun showDrawer(
        layoutRes: Int,
        cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean = true,
        animStyle: Int = -1,
        block: DialogWrapper.() -> Unit
    ): DialogWrapper
}
