/*
 * Wraps the storage permission check and request behind one Boolean callback, so callers get a
 * single answer whether or not a system prompt was shown.
 */
package com.lorvidor.banbanmod.base

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.PermissionUtils

/**
 * Activity 基类，提供存储权限申请
 */
abstract class BaseActivity : AppCompatActivity() {

    fun requestPermission(callback: (Boolean) -> Unit) {
        // Already granted: answers true at once, and no prompt appears.
        if (PermissionUtils.isGranted("STORAGE")) {
            callback(true)
        } else {
            PermissionUtils.permission("STORAGE")
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        callback(true)
                    }

                    override fun onDenied() {
                        callback(false)
                    }
                })
                .request()
        }
    }
}
