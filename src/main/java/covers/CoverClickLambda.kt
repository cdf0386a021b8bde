package covers

import android.content.Intent
import com.lorvidor.banbanmod.ui.list.DetailActivity

class CoverClickLambda(val fragment: CoverListFragment, val index: Int) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        // The result is not tested, so false still opens DetailActivity for the item at index.
        val context = fragment.requireContext()
        // index must be within the adapter's current data, which is the page slice.
        val item = fragment.adapter.data[index]
        fragment.startActivity(
            Intent(context, DetailActivity::class.java).putExtra("cover_name", item)
        )
    }
}
