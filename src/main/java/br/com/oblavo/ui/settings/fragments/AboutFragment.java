/*
 * Builds the About screen: a toolbar whose back arrow pops the back stack, the Android release,
 * the saved device name, a secure or unsecure label and a fixed app version label. In
 * onViewCreated the views are bound first, then the fragment is injected, then initViews fills
 * them, because initViews reads both bound views and the injected appPref and fsGuard. Injection
 * runs only when the host is a SettingsActivity, through that activity's settings component.
 */
package br.com.oblavo.ui.settings.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.R;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.settings.activities.SettingsActivity;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

public class AboutFragment extends AbstractFragment {

  @BindView(R.id.default_toolbar)
  Toolbar mToolBar;
  @BindView(R.id.toolbar_title_prim)
  GothamTextView mTxtToolBar;
  @BindView(R.id.txt_os_version)
  GothamTextView mTxtOsVersion;
  @BindView(R.id.txt_device_secure)
  GothamTextView mTxtDeviceSecure;
  @BindView(R.id.txt_build_version)
  GothamTextView mTxtAppVersion;
  @BindView(R.id.os_security_root)
  View osSecurityRoot;
  @BindView(R.id.os_security_divider)
  View osSecurityDivider;
  @Inject
  FsGuard fsGuard;
  @Inject
  AppPref appPref;
  @BindView(R.id.deviceModel)
  GothamTextView deviceModel;
  @BindView(R.id.deviceModelContainer)
  RelativeLayout deviceModelContainer;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_about, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Every @BindView field stays null until this call, so it has to come before initViews touches
    // the toolbar and text views.
    ButterKnife.bind(this, view);
    // The injected fields are set only under a SettingsActivity host, and this happens before
    // initViews, which reads appPref and fsGuard.
    if (getCurrentActivity() instanceof SettingsActivity) {
      ((SettingsActivity) getCurrentActivity()).getSettingsComponent().inject(this);
    }
    initViews();
  }

  private void initViews() {
    // With no current activity the whole setup is skipped, and the layout keeps its default texts
    // and visibility.
    if (getCurrentActivity() != null) {
      mToolBar.setNavigationIcon(UiUtils.getBackArrow(getCurrentActivity()));
      mTxtToolBar.setText(getString(R.string.title_about_frag));
      mTxtOsVersion.setText(getString(R.string.title_android) + " " + Build.VERSION.RELEASE);
      // The device model text comes from the preference stored under the key "device_name".
      deviceModel.setText(appPref.getPreference("device_name"));
      // The security label becomes visible only once the guard SDK reports it is initialized; a
      // rooted device gets the unsecure string, any other device the secure one.
      if (fsGuard.isSdkInitialized()) {
        mTxtDeviceSecure.setVisibility(View.VISIBLE);
        mTxtDeviceSecure.setText(getString(
            fsGuard.isDeviceRooted() ? R.string.title_unsecure
                : R.string.title_secure));
      }
      // The device model row is made visible only for the hero flavor; for other flavors it keeps
      // its layout visibility.
      if (FlavorsUtil.Companion.isHero()) {
        deviceModelContainer.setVisibility(View.VISIBLE);
      }
      mTxtAppVersion.setText("3.8.6[89]");
      mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Back removes the top entry of the fragment manager's back stack instead of finishing
          // the activity.
          getCurrentActivity().getSupportFragmentManager().popBackStack();
        }
      });
    }
  }
}
