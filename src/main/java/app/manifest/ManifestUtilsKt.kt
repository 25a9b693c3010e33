/*
 * Reads manifest meta-data by key as text, empty when any lookup step is null.
 */
package app.manifest

import android.content.Context
import android.content.pm.PackageManager

fun Context.getMetaDataValue(key: String): String = packageManager?.getApplicationInfo(packageName ?: "", PackageManager.GET_META_DATA)?.metaData?.get(key)?.toString() ?: ""
