/*
 * Pager adapter that serves fragments built in advance from a map keyed by page position, instead
 * of creating them on demand.
 */
package com.miterio.optimizer.client.features.getmorespace;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Map;

public class GetMoreSpaceFragmentAdapter extends FragmentStatePagerAdapter {
    private Map<Integer, Fragment> mMapGetMoreSpaceFragments;

    public GetMoreSpaceFragmentAdapter(FragmentManager fragmentManager, Map<Integer, Fragment> getMoreSpaceFragmentMap) {
        super(fragmentManager);
        this.mMapGetMoreSpaceFragments = getMoreSpaceFragmentMap;
    }

    @Override
    public Fragment getItem(int position) {
        // A position with no key returns null; the activity's keys 0 to 3 cover every position
        // counted below.
        return mMapGetMoreSpaceFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the number of keys, or 0 when no map was given.
        return mMapGetMoreSpaceFragments == null ? 0 : mMapGetMoreSpaceFragments.keySet().size();
    }
}
