/*
 * Shows a list of the .webp file names found in the assets "mods" folder, sorted by name. A
 * non-zero "position" argument limits the list to one third of them. Tapping a row opens
 * DetailActivity for that cover through CoverClickLambda. setupViews reads vb.rvList, so it relies
 * on the binding that createBinding produces.
 */
package covers

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.FragmentCoverListBinding
import com.lorvidor.banbanmod.App
import com.lorvidor.banbanmod.R
import com.lorvidor.banbanmod.base.BaseVBFragment

class CoverListFragment : BaseVBFragment<FragmentCoverListBinding>() {
    /**
     * Built lazily through AdapterFactory on first access, so setupViews and CoverClickLambda
     * share the same instance.
     */
    val adapter: CoverAdapter by lazy(AdapterFactory)
    var page: Int = 0


    /**
     * Both rv_list and tv_title must exist, or it throws naming the missing one; only the root and
     * the RecyclerView go into the binding.
     */
    override fun createBinding(inflater: LayoutInflater): FragmentCoverListBinding {
        val inflateView = layoutInflater.inflate(R.layout.fragment_cover_list, null, false)

        val recyclerViewId: Int = R.id.rv_list
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflateView, recyclerViewId)
        if (recyclerView != null) {
            val tvTitleId: Int = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<TextView>(inflateView, tvTitleId)
            if (tvTitle != null) {
                return FragmentCoverListBinding(inflateView as ConstraintLayout, recyclerView)
            } else throw NullPointerException("Missing required view with ID: ".plus(inflateView.getResources().getResourceName(tvTitleId)))
        } else throw NullPointerException("Missing required view with ID: ".plus(inflateView.getResources().getResourceName(recyclerViewId)))
    }

    override fun setupViews(view: View) {
        // With no arguments or no "position" key, page is 0 and every cover is shown; with 10
        // covers, page 1 gets indexes 0 to 2.
        page = arguments?.getInt("position", 0) ?: 0

        vb.rvList.run {
            adapter = this@CoverListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        val covers = mutableListOf<String>()

        val assetsManager = App.instance.resources.assets
        // A null listing is skipped, so the adapter then receives an empty list.
        assetsManager.list("mods")?.forEach { file ->
            if (file.endsWith(".webp")) { // 只处理 Webp 文件
                covers.add(file)
            }
        }
        // Page slices depend on this order. With 10 covers, page 2 gets indexes 3 to 5 and page 3
        // indexes 6 to 9, so every cover falls in a page.
        if (covers.size > 1) covers.sort()

        // A non-zero page shows the matching third of the sorted covers
        adapter.setList(
            if (page != 0) covers.subList(covers.size * (page - 1) / 3, covers.size * page / 3)
            else covers)
        // The position is inside the shown slice, and CoverClickLambda looks it up in the
        // adapter's own data, which holds that same slice.
        adapter.setOnItemClickListener { _, _, position -> CoverClickLambda(this, position).invoke(true) }
    }

    object AdapterFactory : Function0<CoverAdapter> {
        override fun invoke(): CoverAdapter {
            return CoverAdapter()
        }
    }

    val items = arrayListOf(
        R.drawable.mod_pic_1,
        R.drawable.mod_pic_2,
        R.drawable.mod_pic_3,
        R.drawable.mod_pic_4,
        R.drawable.mod_pic_5,
        R.drawable.mod_pic_6,
    )
}
