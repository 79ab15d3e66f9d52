/*
 * Wires the heading row holder of LicenseManagerAdapter to its title and value text views and
 * later releases them. The constructor looks up each view by id in the given row and stores it on
 * the holder, and unbind clears those references.
 */
package br.com.oblavo.ui.licensemanager.adapter;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LicenseManagerAdapter$LicenseManagerHeader_ViewBinding implements
                                                                              Unbinder {
  private LicenseManagerAdapter.LicenseManagerHeader target;

  public LicenseManagerAdapter$LicenseManagerHeader_ViewBinding(LicenseManagerAdapter.LicenseManagerHeader target,
      View source) {
    this.target = target;

    target.txtHeaderTitle = Utils.findRequiredViewAsType(source, R.id.txt_heading_title, "field 'txtHeaderTitle'", GothamTextView.class);
    target.txtHeaderValue = Utils.findRequiredViewAsType(source, R.id.txt_heading_value, "field 'txtHeaderValue'", GothamTextView.class);
  }

  @Override
  public void unbind() {
    LicenseManagerAdapter.LicenseManagerHeader target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeaderTitle = null;
    target.txtHeaderValue = null;
  }
}
