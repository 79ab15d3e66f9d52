/*
 * Supplies the Hero Protege set of onboarding slides to the shared pager listener. It passes its
 * own indicator drawables up to the base class and builds the pager adapter from three fixed
 * resource arrays of titles, info texts and images.
 */
package br.com.fs.fslogin.ui.listener.pagelistener;

import android.app.Activity;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.adapter.LoginBaseViewPagerAdapter;
import br.com.fs.fslogin.ui.adapter.LoginViewPagerAdapter;

public class HeroProtegeActivityOnPageListener
        extends LoginBaseActivityOnPageListener {

    /**
     * The base constructor calls getSliderAdapter before this constructor body finishes, so the
     * adapter built here must not rely on instance fields of this subclass.
     */
    public HeroProtegeActivityOnPageListener(Activity activity) {
        super(activity,
                R.drawable.fslogin_hero_protege_viewpager_selected_indicator,
                R.drawable.fslogin_hero_protege_viewpager_non_selected_indicator);
    }

    @Override
    public LoginBaseViewPagerAdapter getSliderAdapter() {
        return new LoginViewPagerAdapter(getTitleIds(), getInfoIds(), getImageIds());
    }

    private int[] getTitleIds() {
        return new int[] {
                R.string.hero_protege_login_viewpager_title_first,
                R.string.hero_protege_login_viewpager_title_second,
                R.string.hero_protege_login_viewpager_title_third,
                R.string.hero_protege_login_viewpager_title_fourth,
        };
    }

    private int[] getInfoIds() {
        return new int[] {
                R.string.hero_protege_login_viewpager_info_first,
                R.string.hero_protege_login_viewpager_info_second,
                R.string.hero_protege_login_viewpager_info_third,
                R.string.hero_protege_login_viewpager_info_fourth,
        };
    }

    private int[] getImageIds() {
        // Each of the three arrays has four entries listed in the same slide order, so adding or
        // removing a slide means changing all three.
        return new int[] {
                R.drawable.fslogin_vivo_security_ic_device_apps,
                R.drawable.fslogin_security_ic_device_lighter,
                R.drawable.fslogin_vivo_security_ic_device_browse,
                R.drawable.fslogin_vivo_security_ic_logo_shield,
        };
    }

}
