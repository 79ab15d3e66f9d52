/*
 * Supplies view-pager pages from a list of fragments registered through addFrag, and records the
 * tag the fragment manager gives each page as it is instantiated. getFragment uses those tags to
 * find the live fragment for a position. That fragment can be a different object from the one in
 * the list, because the superclass reuses a fragment already attached under its tag instead of
 * calling getItem. getCount and getItem read the list directly, so pages must be added before the
 * pager uses the adapter.
 */
package br.com.oblavo.ui.home.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNavigationAdapter  extends FragmentPagerAdapter {

    private static final String TAG = HomeNavigationAdapter.class.getSimpleName();

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final FragmentManager manager;
    /**
     * Position-to-tag map, filled only in instantiateItem and empty until a page has been created
     * or restored.
     */
    private final Map<Integer, String> mFragmentTags;

    public HomeNavigationAdapter(FragmentManager manager) {
        super(manager);
        mFragmentTags = new HashMap<>();
        this.manager = manager;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reuses the fragment attached under its tag or calls getItem and
        // adds it, so the tag read after this call belongs to the instance actually shown.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            // record the fragment tag here.
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            mFragmentTags.put(position, tag);
        }
        return obj;
    }

    /**
     * Returns null for a position never instantiated; with a recorded tag, the manager can still
     * return null if no fragment currently carries it.
     */
    public Fragment getFragment(int position) {
        String tag = mFragmentTags.get(position);
        if (tag == null) {
            return null;
        }
        return manager.findFragmentByTag(tag);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Fragment and title are appended in parallel, so a page's position is its insertion order,
     * starting at 0.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

}
