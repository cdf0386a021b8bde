/*
 * Activity base that creates the subclass's binding in onCreate, sets its root as the content
 * view, then calls init, so init can use vb or binding.
 */
package com.lorvidor.banbanmod.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseVBActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var vb: VB
    val binding: VB get() = vb

    abstract fun createBinding(): VB

    abstract fun init()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 创建 ViewBinding
        vb = createBinding()
        setContentView(vb.root)

        init()
    }
}
