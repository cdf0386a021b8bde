/*
 * Fragment base that inflates the subclass's binding in onCreateView and returns its root, then
 * passes that same root to setupViews in onViewCreated.
 */
package com.lorvidor.banbanmod.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {

    /**
     * Assigned on each onCreateView, so a recreated view replaces it; vb is only another name for
     * this field.
     */
    lateinit var binding: VB
    val vb: VB get() = binding

    abstract fun createBinding(inflater: LayoutInflater): VB

    abstract fun setupViews(view: View)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 创建 ViewBinding
        binding = createBinding(inflater)
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }
}
