/*
 * Acts as ListActivity's tab configurator and as a Runnable that only logs; neither method reads
 * kind.
 */
package com.lorvidor.banbanmod

import util.AppLog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorvidor.banbanmod.ui.list.ListActivity

/** Merged lambda; kind 26: each tab's view (ListActivity), kind 3: ad config step done (App). */
class AppCallbacks(private val owner: Any, val kind: Int) : TabLayoutMediator.TabConfigurationStrategy, Runnable {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // owner must be a ListActivity and position must be 0 to 3, matching TabPagerAdapter's
        // four pages; position 2, for example, gives Part 2.
        tab.customView = (owner as ListActivity).createTabView(TITLES[position])
    }

    override fun run() {
        AppLog.d("ad config loaded")
    }

    companion object {
        private val TITLES = arrayOf("All", "Part 1", "Part 2", "Part 3")
    }
}
