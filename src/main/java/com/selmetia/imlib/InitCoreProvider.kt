/*
 * Initializes the NIM SDK from this ContentProvider's onCreate, which the system calls when it
 * creates the provider. It first registers itself as BaseApp so that its preference file can be
 * read. It then builds a LoginInfo from the stored account, token and app key. NimOptions are
 * filled from manifest meta-data: the app key, vendor push credentials and an optional
 * notification entrance Activity. NIMClient.init gets those values, then InitIMAnnotaion runs; the
 * ContentProvider data methods are inert.
 */
package com.selmetia.imlib

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.manifest.getMetaDataValue
import app.manifest.nim.NimOptions
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.tz.baselib.base.BaseApp
import com.tz.log.TzLogApi
import com.tz.log.TzLogConfig
import com.tz.storage.TzSPApi
import com.selmetia.imlib.api.toJson
import com.selmetia.imlib.reflection.InitIMAnnotaion

class InitCoreProvider : ContentProvider(), BaseApp, TzLogConfig, TzSPApi,
    TzLogApi {

    override fun displayWidth(): Float {
        return 375f
    }

    override fun onCreate(): Boolean {
        val ctx = context as Application
        // This must come before loginInfo(), because preference reads go through spEntity.
        // spEntity is built from BaseApp.getInstance() on first access and then cached, so a null
        // seen there would stick.
        BaseApp.app = this
        val curNimInfo = loginInfo()
        val options = NimOptions.getOptions(context)
        // The SDK key comes from manifest meta-data, separate from the IM_KEY preference that
        // loginInfo() reads.
        options.appKey = context?.getMetaDataValue("IM_KEY")
        // config mix push
        val mixPushConfig = MixPushConfig().apply {
            // 华为推送
            hwAppId = context?.getMetaDataValue("HW_APP_ID")
            hwCertificateName = context?.getMetaDataValue("HW_CERTIFICATE_NAME")

            // 小米推送
            xmAppId = context?.getMetaDataValue("XM_APP_ID")
            xmAppKey = context?.getMetaDataValue("XM_APP_KEY")
            xmCertificateName = context?.getMetaDataValue("XM_CERTIFICATE_NAME")

            // vivo推送
            vivoCertificateName = context?.getMetaDataValue("VIVO_CERTIFICATE_NAME")

            // OPPO推送
            oppoAppId = context?.getMetaDataValue("OPPO_APP_ID")
            oppoAppKey = context?.getMetaDataValue("OPPO_APP_KEY")
            oppoAppSercet = context?.getMetaDataValue("OPPO_APP_SERCET")
            oppoCertificateName = context?.getMetaDataValue("OPPO_CERTIFICATE_NAME")
        }
        options.mixPushConfig = mixPushConfig

        logDebug("appkey:${options.appKey}", mixPushConfig.toJson())
        // 如果开发者需要指定点击推送通知跳转的Activity，可以在此处进行设置。
        val shouldBeLaunchedActivity: String? = context?.getMetaDataValue("IM_NOTIFICATION_ENTRANCE")
        // This is null when the value is null, false for an empty string and true for any
        // non-empty name; only true leads to the class lookup.
        val shouldBeLaunchedActivityVal = shouldBeLaunchedActivity?.length?.let {
            it > 0
        }
        if (shouldBeLaunchedActivityVal == true) {
            try {
                // A class that cannot be loaded throws, the exception is swallowed, and the
                // existing notification entrance stays unchanged.
                val launchedActivity = Class.forName(shouldBeLaunchedActivity) as Class<out Activity>
                options.statusBarNotificationConfig.notificationEntrance = launchedActivity
                logDebug("设置推送跳转成功：$shouldBeLaunchedActivity")
            } catch (e: Exception) {
                // 设置失败时保留默认跳转
            }
        }
        // Every option is set before this call, since init takes the options as built here.
        NIMClient.init(ctx, curNimInfo, options)
        InitIMAnnotaion(ctx)
        Log.e("NIMClient-init", "--------NimSDKOptionConfig")
        return false
    }

    /**
     * spEntity reads this to open the preference file; the !! throws if it is first read while the
     * provider has no context.
     */
    override val ctx: Context by lazy {
        context!!
    }

    fun getAccount(): String {
        return getOrDefault("account", "")
    }
    private fun getAppkey(): String {
        return getOrDefault("IM_KEY", "")
    }
    override fun getToken(): String {
        return getOrDefault("token", "")
    }
    /**
     * The three-argument LoginInfo is used only when the stored IM_KEY is non-blank. For example,
     * account "u1", token "t" and IM_KEY "  " give LoginInfo("u1", "t"). Missing keys default to
     * "".
     */
    private fun loginInfo():LoginInfo {
        logDebug("自动配置登录信息 account: ${getAccount()} appkey: ${getAppkey()}")
        return if (getAppkey().isBlank()) {
            LoginInfo(getAccount() , getToken())
        } else {
            LoginInfo(getAccount(), getToken(), getAppkey())
        }
    }

    /**
     * This names the private preference file that spEntity opens, which holds the account, token
     * and IM_KEY read above.
     */
    override fun getSPName(): String {
        return "imlib_sp"
    }

    override fun isDebug(): Boolean {
        return false
    }

    /**
     * The provider offers no data: query, getType and insert return null, and delete and update
     * report zero rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun getVersion(): String {
        return "1.0.0"
    }
}
