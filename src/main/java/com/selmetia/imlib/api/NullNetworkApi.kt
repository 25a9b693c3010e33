/*
 * HTTP-shaped contract in which every verb is a suspend function returning String and forwarding
 * to the imported default of the same name. delete, patch, post and put take a body, while get and
 * head do not. requst takes the method as a string and places queryParams before data. Query
 * values are typed Any and headers String, so callers must supply header values already as text.
 */
package com.selmetia.imlib.api

import app.imlib.defaults.delete as defaultDelete
import app.imlib.defaults.get as defaultGet
import app.imlib.defaults.head as defaultHead
import app.imlib.defaults.patch as defaultPatch
import app.imlib.defaults.post as defaultPost
import app.imlib.defaults.put as defaultPut
import app.imlib.defaults.requst as defaultRequst

/**
 * 不联网的网络接口，方法体在 app.imlib.defaults.NullNetworkApiDefaults
 */
interface NullNetworkApi {
    suspend fun delete(url: String, data: Any?, queryParams: Map<String, Any>?, headers: Map<String, String>?): String =
        defaultDelete(url, data, queryParams, headers)

    suspend fun get(url: String, queryParams: Map<String, Any>?, headers: Map<String, String>?): String =
        defaultGet(url, queryParams, headers)

    suspend fun head(url: String, queryParams: Map<String, Any>?, headers: Map<String, String>?): String =
        defaultHead(url, queryParams, headers)

    suspend fun patch(url: String, data: Any?, queryParams: Map<String, Any>?, headers: Map<String, String>?): String =
        defaultPatch(url, data, queryParams, headers)

    suspend fun post(url: String, data: Any?, queryParams: Map<String, Any>?, headers: Map<String, String>?): String =
        defaultPost(url, data, queryParams, headers)

    suspend fun put(url: String, data: Any?, queryParams: Map<String, Any>?, headers: Map<String, String>?): String =
        defaultPut(url, data, queryParams, headers)

    /**
     * The argument order differs from the verb functions: queryParams comes before data, and both
     * are nullable with compatible types, so positional calls must keep this order.
     */
    suspend fun requst(method: String, url: String, queryParams: Map<String, Any>?, data: Any?, headers: Map<String, String>?): String =
        defaultRequst(method, url, queryParams, data, headers)
}
