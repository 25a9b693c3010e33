/*
 * Builds IM SDK options whose status-bar notifications open the app's launcher activity, which it
 * finds through the package manager's launch intent.
 */
package app.manifest.nim

import android.app.Activity
import android.content.Context
import com.netease.nimlib.sdk.SDKOptions

/**
 * IM SDK 的配置
 */
object NimOptions {

    /**
     * 通知栏消息默认点开应用的启动页
     */
    fun getOptions(context: Context?): SDKOptions {
        val options = SDKOptions()
        // This is null whenever the context, the launch intent or its component is missing, and
        // then the defaults are kept.
        val launcher = context?.packageManager?.getLaunchIntentForPackage(context.packageName)?.component?.className
        if (launcher != null) {
            try {
                // Throws when the class can't be loaded or isn't an Activity.
                options.statusBarNotificationConfig.notificationEntrance = Class.forName(launcher).asSubclass(Activity::class.java)
            } catch (e: Exception) {
                // 找不到启动页时不设置，通知点开不跳转
            }
        }
        return options
    }
}
