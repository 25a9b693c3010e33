/*
 * Holds the last shown toast so ToastHelper can cancel it.
 */
package app.toast2

import android.widget.Toast

object ToastHolder {
    var toast: Toast? = null
}
