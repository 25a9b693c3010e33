/*
 * Shows short toasts through the shared ToastHolder slot, cancelling the previous toast first so
 * only the newest stays up. postToast moves to the main dispatcher and re-enters through
 * navigateTo.
 */
package app.toast2

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ToastHelper {

    fun showToast(store: ToastApi, msg: String) {
        val block: () -> Unit = {
            val context = store.ctx?.applicationContext
            ToastHolder.toast?.cancel()
            ToastHolder.toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
        block.invoke()
    }

    fun postToast(store: ToastApi, msg: String) {
        // 主线程之外
        GlobalScope.launch(Dispatchers.Main) {
            // 切换到Main线程
            store.navigateTo(msg)
        }
    }

    fun showToastNow(store: ToastApi, msg: String) {
        ToastHolder.toast?.cancel()
        // Uses store.ctx directly, unlike showToast, which takes the application context.
        ToastHolder.toast = Toast.makeText(store.ctx, msg, Toast.LENGTH_SHORT).apply {
            show()
        }
    }
}
