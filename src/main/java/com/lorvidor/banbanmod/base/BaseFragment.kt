/*
 * Keeps the Context the fragment attaches to in hostContext; reading it before onAttach throws.
 */
package com.lorvidor.banbanmod.base

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Fragment 基类，保存宿主 Context
 */
abstract class BaseFragment : Fragment() {

    lateinit var hostContext: Context

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }
}
