/*
 * Gives KvSetting one interface over two backends: MMKV's default instance, or SPUtils' default
 * preferences. Both return the caller's default when a key is absent.
 */
package kv

import com.blankj.utilcode.util.SPUtils
import com.tencent.mmkv.MMKV

/** Key-value storage behind KvSetting. */
interface KvStore {
    fun getBoolean(key: String, default: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getString(key: String, default: String): String
    fun putString(key: String, value: String)
}

/** MMKV's default instance (MMKV.initialize must have run). */
class MmkvKvStore : KvStore {
    private val mmkv = MMKV.defaultMMKV()
    override fun getBoolean(key: String, default: Boolean) = mmkv.decodeBool(key, default)
    override fun putBoolean(key: String, value: Boolean) { mmkv.encode(key, value) }
    /**
     * decodeString can give null, so the default is returned in its place.
     */
    override fun getString(key: String, default: String) = mmkv.decodeString(key, default) ?: default
    override fun putString(key: String, value: String) { mmkv.encode(key, value) }
}

/** SharedPreferences, used when MMKV's native library cannot load. */
class FallbackKvStore : KvStore {
    /**
     * Every call looks up SPUtils' default instance rather than keeping one.
     */
    override fun getBoolean(key: String, default: Boolean) = SPUtils.getInstance().getBoolean(key, default)
    override fun putBoolean(key: String, value: Boolean) = SPUtils.getInstance().put(key, value)
    override fun getString(key: String, default: String): String = SPUtils.getInstance().getString(key, default)
    override fun putString(key: String, value: String) = SPUtils.getInstance().put(key, value)
}
