/*
 * Feeds a fixed list of page items to a ViewPager and builds one page fragment per item from that
 * item's data when the pager asks for it.
 */
package com.fs.inapp.features.iap.ui.multioffers.pageradapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.fs.inapp.features.iap.ui.multioffers.ViewPagerItem

class MultiOfferPagerAdapter(
    private val items: List<ViewPagerItem>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {


    override fun getItem(position: Int): Fragment {
        // The pager only asks for positions below getCount, so the index stays inside the list.
        return MultiOfferPagerFragment.newInstance(items[position])
    }

    override fun getCount(): Int {
        return items.size
    }

}
