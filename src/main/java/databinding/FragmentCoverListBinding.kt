/*
 * Holds the cover list fragment's root and its one RecyclerView as passed in, and getRoot returns
 * that root.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_cover_list. */
class FragmentCoverListBinding(private val rootView: ConstraintLayout, val rvList: RecyclerView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
