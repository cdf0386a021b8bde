/*
 * Each page is a new CoverListFragment told its page index through the position argument.
 */
package covers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorvidor.banbanmod.ui.list.ListActivity

/** Page 0 shows every cover, pages 1-3 a third each. */
class TabPagerAdapter(activity: ListActivity) : FragmentStateAdapter(activity) {
    /**
     * The four pages line up with the four tab titles in AppCallbacks.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = CoverListFragment().apply {
        arguments = Bundle().apply { putInt("position", position) }
    }
}
