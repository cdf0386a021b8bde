/*
 * Holds a single lazily created SharedPreferences handle and forwards every read, write, removal
 * and clear to it. Getters without a default fall back to false, -1 or an empty string. Writes
 * without an isCommit flag use apply, which updates memory at once and writes to disk in the
 * background; passing true uses commit, which writes synchronously on the calling thread.
 */
package com.event.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

import com.blankj.utilcode.util.Utils;

/**
 * Process-wide wrapper over the "Event" preferences file, opened with Context.MODE_PRIVATE.
 */
public class SpUtils {
    /**
     * Shared by all callers and created on the first getInstance call.
     */
    private static SpUtils spUtils;
    private SharedPreferences sp;

    private SpUtils(String spName, int mode) {
        // Utils.getApp() must already return the application when the first instance is built.
        sp = Utils.getApp().getSharedPreferences(spName,mode);
    }


    public static SpUtils getInstance()  {
        return getInstance("Event", Context.MODE_PRIVATE);
    }

    /**
     * The name and mode only take effect on the first call; later calls return the existing
     * instance whatever is passed. The null check outside the lock skips synchronization once the
     * instance exists, and the second check inside stops two threads from both constructing one.
     */
    private static SpUtils getInstance(String spName, int mode)  {
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                if (spUtils == null) spUtils = new SpUtils(spName, mode);
            }
        }
        return spUtils;
    }

    public boolean contains(@NonNull String key) {
        return sp.contains(key);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void clear() {
        clear(false);
    }

    public void remove(@NonNull String key) {
        remove(key,false);
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    /**
     * The -1 default here and in getInt and getLong can't be told apart from a stored -1; use
     * contains to check whether the key exists.
     */
    public float getFloat(@NonNull String key) {
        return getFloat(key, -1);
    }

    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, -1);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public void put(@NonNull String key, boolean value) {
        put(key, value, false);
    }

    public void put(@NonNull String key, float value) {
        put(key, value, false);
    }

    public void put(@NonNull String key, int value) {
        put(key, value, false);
    }

    public void put(@NonNull String key, long value) {
        put(key, value, false);
    }

    public void put(@NonNull String key, String value) {
        put(key, value, false);
    }

    public void put(@NonNull String key, Set<String> values) {
        put(key, values, false);
    }

    /**
     * commit blocks until the file is written; its success result is discarded here, as in every
     * isCommit method.
     */
    public void clear(boolean isCommit) {
        if (isCommit) sp.edit().clear().commit();
        else sp.edit().clear().apply();
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public String getString(@NonNull String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * Each call opens a fresh editor, so several puts are separate edits, not one batch.
     */
    public void put(@NonNull String key, boolean value, boolean isCommit) {
        if (isCommit) sp.edit().putBoolean(key, value).commit();
        else sp.edit().putBoolean(key, value).apply();
    }

    public void put(@NonNull String key, float value, boolean isCommit) {
        if (isCommit) sp.edit().putFloat(key, value).commit();
        else sp.edit().putFloat(key, value).apply();
    }

    public void put(@NonNull String key, int value, boolean isCommit) {
        if (isCommit) sp.edit().putInt(key, value).commit();
        else sp.edit().putInt(key, value).apply();
    }

    public void put(@NonNull String key, long value, boolean isCommit) {
        if (isCommit) sp.edit().putLong(key, value).commit();
        else sp.edit().putLong(key, value).apply();
    }

    public void put(@NonNull String key, String value, boolean isCommit) {
        if (isCommit) sp.edit().putString(key, value).commit();
        else sp.edit().putString(key, value).apply();
    }

    public void put(@NonNull String key, Set<String> values, boolean isCommit) {
        if (isCommit) sp.edit().putStringSet(key, values).commit();
        else sp.edit().putStringSet(key, values).apply();
    }

    /**
     * Removing a key that isn't stored leaves the file unchanged.
     */
    public void remove(@NonNull String key, boolean isCommit) {
        if (isCommit) sp.edit().remove(key).commit();
        else sp.edit().remove(key).apply();
    }
}
