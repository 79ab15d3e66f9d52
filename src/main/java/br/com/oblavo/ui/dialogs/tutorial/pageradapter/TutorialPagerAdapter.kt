/*
 * Feeds the tutorial ViewPager with one PagerFragment per item, in list order.
 */
package br.com.oblavo.ui.dialogs.tutorial.pageradapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.oblavo.ui.dialogs.tutorial.model.ViewPagerItem

class TutorialPagerAdapter(val items:List<ViewPagerItem>,fragmentManager: FragmentManager):
    FragmentPagerAdapter(fragmentManager) {
    /**
     * FragmentPagerAdapter calls this only for positions whose fragment the FragmentManager does
     * not already hold.
     */
    override fun getItem(position: Int): Fragment {
        return PagerFragment.newInstance(items[position])
    }

    override fun getCount(): Int {
        return items.size
    }
}
