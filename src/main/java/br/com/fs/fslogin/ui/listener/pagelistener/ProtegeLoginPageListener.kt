/*
 * Sets up a login slider of four pages for the base page listener, handing it the selected and
 * non-selected indicator drawables. Each page's title, info text and image come from three
 * resource-id arrays listed in the same page order.
 */
package br.com.fs.fslogin.ui.listener.pagelistener

import android.app.Activity

import br.com.fs.fslogin.R
import br.com.fs.fslogin.ui.adapter.LoginBaseViewPagerAdapter
import br.com.fs.fslogin.ui.adapter.LoginViewPagerAdapter

class ProtegeLoginPageListener(activity: Activity) : LoginBaseActivityOnPageListener(
    activity, R.drawable.fslogin_hero_protege_viewpager_selected_indicator, R.drawable.fslogin_hero_protege_viewpager_non_selected_indicator) {

    /**
     * Builds a new adapter on each call from the three arrays below.
     */
    override fun getSliderAdapter(): LoginBaseViewPagerAdapter = LoginViewPagerAdapter(titles, infos, imagens)

    /**
     * Each getter builds a fresh four-element array on every read instead of keeping a stored one.
     */
    private val titles: IntArray
        get() {
            return intArrayOf(
                R.string.vivo_msg_login_viewpager_title_first, R.string.vivo_msg_login_viewpager_title_second,
                R.string.vivo_msg_login_viewpager_title_third, R.string.vivo_msg_login_viewpager_title_fourth)
        }

    private val infos: IntArray
        get() {
            return intArrayOf(
                R.string.vivo_msg_login_viewpager_info_first, R.string.vivo_msg_login_viewpager_info_second,
                R.string.vivo_msg_login_viewpager_info_third, R.string.vivo_msg_login_viewpager_info_fourth)
        }

    private val imagens: IntArray
        get() {
            return intArrayOf(
                R.drawable.fslogin_vivo_security_ic_device_apps, R.drawable.fslogin_security_ic_device_lighter,
                R.drawable.fslogin_vivo_security_ic_device_browse, R.drawable.fslogin_vivo_security_ic_logo_shield)
        }
}
