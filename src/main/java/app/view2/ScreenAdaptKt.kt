/*
 * Scales design-sized dimensions to the device screen. Widths are scaled by the screen width over
 * a design width, and heights by the screen height over designHeight. The helpers below apply
 * scaled margins and sizes to a view's layout params.
 */
package app.view2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.context.AppContextHost
import kotlin.math.roundToInt

//页面设计宽度
const val designWidth = 375F

//页面设计高度
const val designHeight = 821F


fun Context.getScreenWidth() = applicationContext.resources.displayMetrics.widthPixels

fun Context.getScreenHeight() = applicationContext.resources.displayMetrics.heightPixels

fun View.scaleWidth(i: Int): Int {
    // The divisor is AppContextHost.current()?.progress when it is present, else designWidth. With
    // a 1080 px screen and 375, a value of 100 becomes 1080 / 375 * 100 = 288.
    return (context.getScreenWidth() / (AppContextHost.current()?.progress ?: designWidth) * i)
        .roundToInt()
}

fun View.scaleWidth(i: Float): Int {
    return (context.getScreenWidth() / (AppContextHost.current()?.progress ?: designWidth) * i)
        .roundToInt()
}

fun View.scaleWidth(i: Double): Int {
    return (context.getScreenWidth() / (AppContextHost.current()?.progress ?: designWidth) * i)
        .roundToInt()
}


fun View.scaleHeight(i: Int): Int {
    // Heights never use the progress override. A 1642 px tall screen gives 1642 / 821 = 2, so 10
    // becomes 20.
    return (context.getScreenHeight() / designHeight * i).roundToInt()
}

fun View.scaleHeight(i: Float): Int {
    return (context.getScreenHeight() / designHeight * i).roundToInt()
}

fun View.scaleHeight(i: Double): Int {
    return (context.getScreenHeight() / designHeight * i).roundToInt()
}


fun View.setMargins(
    marginStart: Int? = null,
    marginEnd: Int? = null,
    topMargin: Int? = null,
    bottomMargin: Int? = null,
) {
    // Views whose layout params are not MarginLayoutParams are left unchanged. Null arguments keep
    // the current margin.
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        marginStart?.let { layoutParams.marginStart = scaleWidth(it) }
        marginEnd?.let { layoutParams.marginEnd = scaleWidth(it) }
        // Top and bottom margins are scaled with scaleWidth, so vertical margins follow the width
        // ratio.
        topMargin?.let { layoutParams.topMargin = scaleWidth(it) }
        bottomMargin?.let { layoutParams.bottomMargin = scaleWidth(it) }
    }
}

fun View.setSize(
    width: Int? = null,
    height: Int? = null,
) {
    val layoutParams = this.layoutParams
    width?.let { layoutParams.width = scaleWidth(it) }
    // Height is also scaled by the width ratio. The params are changed in place, and no
    // requestLayout call is made here.
    height?.let { layoutParams.height = scaleWidth(it) }
}
