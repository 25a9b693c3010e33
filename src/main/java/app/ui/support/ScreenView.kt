/*
 * Supplies an optional header view, a required footer view, data setup and a retry action.
 */
package app.ui.support

import android.view.View

interface ScreenView {
    val headerView: View?
    fun initData()
    val footerView: View
    fun onRetry()
}
