/*
 * Attaches the license name row holder to its label text view and its radio button, and detaches
 * them again. Construction needs both ids to be present in the row. unbind nulls the holder's
 * fields so it no longer references the views, and a second call throws because target is already
 * cleared.
 */
package br.com.oblavo.ui.licensemanager.adapter;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.FsRadioButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LicenseManagerNameAdapter$LicenseManagerNameHolder_ViewBinding implements
                                                                                  Unbinder {
  private LicenseManagerNameAdapter.LicenseManagerNameHolder target;

  public LicenseManagerNameAdapter$LicenseManagerNameHolder_ViewBinding(LicenseManagerNameAdapter.LicenseManagerNameHolder target,
      View source) {
    this.target = target;

    target.mTxtMyLicense = Utils.findRequiredViewAsType(source, R.id.txt_license_name, "field 'mTxtMyLicense'", GothamTextView.class);
    // The lookup checks the view against FsRadioButton, so a view of another class under this id
    // is rejected.
    target.mRbLicense = Utils.findRequiredViewAsType(source, R.id.rb_license, "field 'mRbLicense'", FsRadioButton.class);
  }

  @Override
  public void unbind() {
    LicenseManagerNameAdapter.LicenseManagerNameHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMyLicense = null;
    target.mRbLicense = null;
  }
}
