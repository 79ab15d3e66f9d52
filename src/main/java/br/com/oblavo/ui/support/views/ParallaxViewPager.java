/*
 * ViewPager that drives horizontal scroll views as parallax layers. On each page scroll it turns
 * the pager position into overall progress from 0 to 1. It then scrolls each layer by a share of
 * its own scrollable width, with the share set by the layer's order in addLayer.
 */
package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ParallaxViewPager extends ViewPager {

    private List<HorizontalScrollView> mLayers;

    public ParallaxViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ParallaxViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        mLayers = new ArrayList<HorizontalScrollView>();
    }

    public void addLayer(HorizontalScrollView hsv) {
        mLayers.add(hsv);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int width = getWidth();
        int totalWidth = width * (getAdapter().getCount() - 1);
        // Example: a width of 1000 with 5 pages gives a total of 4000. Position 1 plus 500 pixels
        // of offset gives 1500 / 4000 = 0.375.
        double progress = (position * width + positionOffsetPixels)/(double)totalWidth;
        for (int i = 0; i < mLayers.size(); i++) {
            setOffset(mLayers.get(i), progress, i);
        }
    }

    // Deeper layers scroll further: each layer moves 20% more of its scrollable width
    private void setOffset(HorizontalScrollView hsv, double progress, int offsetMultiplier) {
        int width = hsv.getWidth();
        // Each layer needs a first child. Example: a 3000-wide child in a 1000-wide layer leaves
        // 2000, so layer index 1 at progress 0.375 scrolls to 0.375 × 2000 × 0.4 = 300.
        double totalWidth = hsv.getChildAt(0).getWidth() - width;
        double offset = progress * totalWidth * (offsetMultiplier + 1) * 0.2;
        hsv.smoothScrollTo((int) offset, 0);
    }
}
