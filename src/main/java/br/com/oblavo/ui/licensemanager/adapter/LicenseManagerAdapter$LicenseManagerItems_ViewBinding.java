/*
 * Connects the item row holder of LicenseManagerAdapter to its two text views and two images, then
 * detaches them on request. Each lookup searches the row by id and checks the view against the
 * expected class. The quoted field name appears in the error raised when a view is missing or has
 * the wrong type.
 */
package br.com.oblavo.ui.licensemanager.adapter;

import android.view.View;
import android.widget.ImageView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LicenseManagerAdapter$LicenseManagerItems_ViewBinding implements
                                                                             Unbinder {
  private LicenseManagerAdapter.LicenseManagerItems target;

  public LicenseManagerAdapter$LicenseManagerItems_ViewBinding(LicenseManagerAdapter.LicenseManagerItems target,
      View source) {
    this.target = target;

    target.licenseItemTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_license_title, "field 'licenseItemTxtTitle'", GothamTextView.class);
    target.licenseItemTxtValue = Utils.findRequiredViewAsType(source, R.id.txt_license_value, "field 'licenseItemTxtValue'", GothamTextView.class);
    target.ivItem = Utils.findRequiredViewAsType(source, R.id.iv_license_item, "field 'ivItem'", ImageView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    LicenseManagerAdapter.LicenseManagerItems target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any repeated unbind fails at the check above rather
    // than quietly succeeding.
    this.target = null;

    target.licenseItemTxtTitle = null;
    target.licenseItemTxtValue = null;
    target.ivItem = null;
    target.ivIndicator = null;
  }
}
