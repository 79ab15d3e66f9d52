/*
 * Looks up each annotated view of AboutFragment by its id inside the inflated source view and
 * stores it in the matching fragment field. It also undoes that binding. Each required lookup
 * fails at bind time if the id is absent from the layout, so a layout change that drops one of
 * these ids breaks the screen at once rather than later at use.
 */
package br.com.oblavo.ui.settings.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when this lookup fails.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTxtToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_title_prim, "field 'mTxtToolBar'", GothamTextView.class);
    target.mTxtOsVersion = Utils.findRequiredViewAsType(source, R.id.txt_os_version, "field 'mTxtOsVersion'", GothamTextView.class);
    target.mTxtDeviceSecure = Utils.findRequiredViewAsType(source, R.id.txt_device_secure, "field 'mTxtDeviceSecure'", GothamTextView.class);
    target.mTxtAppVersion = Utils.findRequiredViewAsType(source, R.id.txt_build_version, "field 'mTxtAppVersion'", GothamTextView.class);
    // These two are kept as plain View, so no type cast is checked for them.
    target.osSecurityRoot = Utils.findRequiredView(source, R.id.os_security_root, "field 'osSecurityRoot'");
    target.osSecurityDivider = Utils.findRequiredView(source, R.id.os_security_divider, "field 'osSecurityDivider'");
    target.deviceModel = Utils.findRequiredViewAsType(source, R.id.deviceModel, "field 'deviceModel'", GothamTextView.class);
    target.deviceModelContainer = Utils.findRequiredViewAsType(source, R.id.deviceModelContainer, "field 'deviceModelContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // unbind works only once; after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so that a repeat call is rejected by the
    // check above.
    this.target = null;

    // Nulling each field drops the fragment's hold on the view hierarchy once its view is torn
    // down.
    target.mToolBar = null;
    target.mTxtToolBar = null;
    target.mTxtOsVersion = null;
    target.mTxtDeviceSecure = null;
    target.mTxtAppVersion = null;
    target.osSecurityRoot = null;
    target.osSecurityDivider = null;
    target.deviceModel = null;
    target.deviceModelContainer = null;
  }
}
