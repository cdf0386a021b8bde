/*
 * Property delegate: reading or writing a delegated property goes to the shared store under this
 * key.
 */
package kv

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean or String setting kept in [store] under [key]. */
class KvSetting<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * The branch follows the default's type, and any other type throws on every read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Boolean -> store.getBoolean(key, default)
        is String -> store.getString(key, default)
        else -> throw IllegalArgumentException("Unsupported type for $key")
    } as T

    /**
     * Writes follow the value's own type, so a null value throws as well.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        when (value) {
            is Boolean -> store.putBoolean(key, value)
            is String -> store.putString(key, value)
            else -> throw IllegalArgumentException("Unsupported type for $key")
        }
    }

    companion object {
        /**
         * Both must be assigned before first use, or access throws
         * UninitializedPropertyAccessException; every setting shares them.
         */
        lateinit var store: KvStore
        lateinit var context: Context
    }
}
