/*
 * Stores values by key, with typed reads that take a default, plus an enabled check.
 */
package app.ui.support

interface Preferences {
    fun putValue(key: String, value: Any)
    fun isEnabled() : Boolean
    fun hasKey(key: String) : Boolean
    fun <T> getValue(key: String, def: T): T
    fun clear()
    fun remove(key: String)
}
