/*
 * Wires an activity's login ViewPager to a row of dot indicators and keeps the dot for the current
 * page highlighted. Construction finds the pager and the indicator layout in the activity, asks
 * the subclass for the adapter, and attaches both the adapter and this listener. It then creates
 * one dot per page, with the first dot highlighted. Later page selections swap the highlighted
 * dot, and lastSelectedIndex records which dot is currently on.
 */
package br.com.fs.fslogin.ui.listener.pagelistener;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.adapter.LoginBaseViewPagerAdapter;
import br.com.fs.fslogin.utils.DrawableUtils;

public abstract class LoginBaseActivityOnPageListener
        implements ViewPager.OnPageChangeListener {

    private Activity activity;
    private static final String APP_ONBOARDING_SLIDE = "APP_ONBOARDING_SLIDE_%02d";

    private LinearLayout layoutSliderIndicator;
    private ViewPager sliderViewPager;
    private LoginBaseViewPagerAdapter sliderAdapter;
    private ImageView[] imageViewViewPagerIndicators;

    /**
     * Starts at 0 to match the pager opening on item 0 and the first dot being drawn as selected.
     */
    private int lastSelectedIndex = 0;
    private int selectedIndicator;
    private int nonSelectedIndicator;

    /**
     * Must run after the activity's content view is set, since both views are looked up by id.
     * initView has to come first because setUiPageViewController reads the page count from the
     * adapter that initView stores.
     */
    public LoginBaseActivityOnPageListener(Activity activity,
                      int selectedIndicator,
                      int nonSelectedIndicator) {

        this.activity = activity;

        this.selectedIndicator = selectedIndicator;
        this.nonSelectedIndicator = nonSelectedIndicator;

        initView();
        setUiPageViewController();

    }

    public LoginBaseActivityOnPageListener(Activity activity) {
        this(activity,
                R.drawable.fslogin_default_viepager_selected_indicator,
                R.drawable.fslogin_default_viewpager_non_selected_indicator);
    }

    public abstract LoginBaseViewPagerAdapter getSliderAdapter();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int selectedIndex) {
        imageViewViewPagerIndicators[selectedIndex].setImageDrawable(DrawableUtils.getDrawable(activity, selectedIndicator));
        imageViewViewPagerIndicators[lastSelectedIndex].setImageDrawable(DrawableUtils.getDrawable(activity, nonSelectedIndicator));
        lastSelectedIndex = selectedIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    private void initView() {
        layoutSliderIndicator = (LinearLayout) activity.findViewById(R.id.layout_login_viewpager_indicator);
        sliderViewPager = (ViewPager) activity.findViewById(R.id.view_pager_login);

        sliderAdapter = getSliderAdapter();
        sliderViewPager.setAdapter(sliderAdapter);
        sliderViewPager.setCurrentItem(0);

        sliderViewPager.addOnPageChangeListener(this);
    }

    private void setUiPageViewController() {

        int dotsCount = sliderAdapter.getCount();
        imageViewViewPagerIndicators = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            imageViewViewPagerIndicators[i] = new ImageView(activity);
            imageViewViewPagerIndicators[i].setImageDrawable(DrawableUtils.getDrawable(activity, nonSelectedIndicator));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            layoutSliderIndicator.addView(imageViewViewPagerIndicators[i], params);
        }

        // Assumes the adapter has at least one page: every dot is first given the non-selected
        // drawable, and dot 0 is then switched to the selected one.
        imageViewViewPagerIndicators[0].setImageDrawable(DrawableUtils.getDrawable(activity, selectedIndicator));
    }

}
