package app.ui.support

interface KeyValueStore {
    /** Put key/value. */
    fun <T> put(key: String, value: T)
    /**
     * T is picked by the caller; nothing in this signature ties it to the type already stored
     * under the key.
     */
    fun <T> replace(key: String, value: T): T
    /** get value by key (or null) */
    fun <T> get(key: String): T?
    /** Return true if any key maps to this value */
    fun <T> containsValue(value: T): Boolean
    /** Remove key */
    fun remove(key: String)
    /**
     * Same return shape as get; the signature alone does not distinguish the two.
     */
    fun <T> find(key: String): T?
    /** Clear */
    fun clear()
    /** Check if key exists */
    fun containsKey(key: String): Boolean
    /** Check if empty */
    fun isEmpty(): Boolean
}
