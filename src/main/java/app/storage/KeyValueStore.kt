/*
 * Gives any Preferences implementer default methods that all delegate to StorageHelper, passing
 * itself as the store, while clear and remove save with a synchronous commit.
 */
package app.storage

import android.annotation.SuppressLint
import app.ui.support.Preferences

interface KeyValueStore : Preferences {

    override fun putValue(key: String, value: Any) = StorageHelper.put(this, key, value)

    /**
     * Returns true when the backing preferences hold no entries or are absent.
     */
    override fun isEnabled(): Boolean = StorageHelper.isEmpty(this)

    override fun hasKey(key: String): Boolean = StorageHelper.contains(this, key)

    /**
     * A Double default is read back through getFloat and widened to a Double.
     */
    override fun <T> getValue(key: String, def: T): T =
        StorageHelper.get(this, key, def)

    @SuppressLint("ApplySharedPref")
    override fun clear() = StorageHelper.clear(this)

    @SuppressLint("ApplySharedPref")
    override fun remove(key: String) = StorageHelper.remove(this, key)
}
