/*
 * Connects HomeActivity's view fields to views in its layout, wires the settings icon's click to
 * onSettingsClick, and undoes both in unbind. The one-argument constructor searches the window's
 * decor view, while the two-argument one searches any root it is given. unbind may run only once,
 * because it clears the stored target and a second call throws.
 */
package br.com.oblavo.ui.home.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.component.BarLayout;
import br.com.oblavo.ui.support.views.ParallaxViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View settingsView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup throws an exception naming the field when the ID is missing or the
   * view has the wrong type. Every one of these views must therefore exist in the layout before
   * binding.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.tabs_navigation, "field 'mNavigationView'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.lyt_view_pager, "field 'mViewPager'", ParallaxViewPager.class);
    target.mTxtBuildDetails = Utils.findRequiredViewAsType(source, R.id.txt_build_details, "field 'mTxtBuildDetails'", TextView.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.barLayout, "field 'mBarLayout'", BarLayout.class);
    target.mLastDay = Utils.findRequiredViewAsType(source, R.id.tvDaysLeft, "field 'mLastDay'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_settings, "field 'mIvSetting' and method 'onSettingsClick'");
    target.mIvSetting = Utils.castView(view, R.id.img_settings, "field 'mIvSetting'", ImageView.class);
    // Kept so that unbind can detach the click listener after the target's fields have been
    // cleared.
    settingsView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so rapid taps reach onSettingsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingsClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLytScrollIndicator = Utils.findRequiredViewAsType(source, R.id.lyt_scroll_indicator, "field 'mLytScrollIndicator'", LinearLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mIvLogoHeader = Utils.findRequiredViewAsType(source, R.id.iv_logo_header, "field 'mIvLogoHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Detects a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mViewPager = null;
    target.mTxtBuildDetails = null;
    target.mBarLayout = null;
    target.mLastDay = null;
    target.mIvSetting = null;
    target.mToolbar = null;
    target.mLytScrollIndicator = null;
    target.mCoordinatorLayout = null;
    target.mIvLogoHeader = null;

    // Removes the listener so the anonymous class no longer keeps the activity reachable through
    // target.
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
