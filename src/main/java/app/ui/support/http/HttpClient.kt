/*
 * Declares suspend HTTP calls that each return a String. Six are named for a verb, and requst
 * takes the method as a string. All take optional params and headers maps, and every one except
 * get and head also takes an optional body of any type.
 */
package app.ui.support.http

interface HttpClient {
    suspend fun delete(
        url: String, body: Any? = null,
        params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null
    ): String

    suspend fun get(
        url: String,
        params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null
    ): String

    suspend fun head(
        url: String,
        params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null
    ): String

    suspend fun patch(
        url: String, body: Any? = null, params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null
    ): String

    suspend fun post(
        url: String,
        body: Any? = null,
        params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null
    ): String

    suspend fun put(
        url: String, body: Any? = null,
        params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null
    ): String

    /**
     * Here params comes before body, unlike in the verb methods, so passing them positionally
     * swaps the two; pass them by name.
     */
    suspend fun requst(
        method: String,
        url: String,
        params: Map<String, Any?>? = null,
        body: Any? = null,
        headers: Map<String, String>? = null
    ): String
}
