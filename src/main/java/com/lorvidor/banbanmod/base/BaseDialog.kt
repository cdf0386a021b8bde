/*
 * Dialog base that builds its ViewBinding in onCreate, sets its root as content and then calls
 * setupViews, so binding is usable only once show has first created the dialog.
 */
package com.lorvidor.banbanmod.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * Dialog 基类，统一管理 ViewBinding 的初始化
 */
abstract class BaseDialog<VB : ViewBinding> protected constructor(context: Context) : Dialog(context) {

    lateinit var binding: VB

    abstract fun createBinding(): VB

    abstract fun setupViews()

    final override fun show() = super.show()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        setupViews()
    }
}
