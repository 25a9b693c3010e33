/*
 * Gives NullNetworkApi every HTTP verb plus a generic requst. Each returns an empty string at
 * once, without reading its arguments or performing any request.
 */
package app.imlib.defaults

import com.selmetia.imlib.api.NullNetworkApi

suspend fun NullNetworkApi.delete(url: String, data: Any?, queryParams: Map<String, Any>?, headers: Map<String, String>?): String {
    return ""
}

suspend fun NullNetworkApi.get(url: String, queryParams: Map<String, Any>?, headers: Map<String, String>?): String {
    return ""
}

suspend fun NullNetworkApi.head(url: String, queryParams: Map<String, Any>?, headers: Map<String, String>?): String {
    return ""
}

suspend fun NullNetworkApi.patch(url: String, data: Any?, queryParams: Map<String, Any>?, headers: Map<String, String>?): String {
    return ""
}

suspend fun NullNetworkApi.post(url: String, data: Any?, queryParams: Map<String, Any>?, headers: Map<String, String>?): String {
    return ""
}

suspend fun NullNetworkApi.put(url: String, data: Any?, queryParams: Map<String, Any>?, headers: Map<String, String>?): String {
    return ""
}

/**
 * The parameter order puts queryParams before data, unlike the verb functions above.
 */
suspend fun NullNetworkApi.requst(method: String, url: String, queryParams: Map<String, Any>?, data: Any?, headers: Map<String, String>?)= ""
