/*
 * Binds the plan row holder of LicenseManagerAdapter to its title and value text views and
 * releases both on unbind. Each id lookup fails with an error if its view is absent, so the row
 * must come from a layout containing both ids.
 */
package br.com.oblavo.ui.licensemanager.adapter;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LicenseManagerAdapter$LicenseManagerPlan_ViewBinding implements
                                                                           Unbinder {
  private LicenseManagerAdapter.LicenseManagerPlan target;

  public LicenseManagerAdapter$LicenseManagerPlan_ViewBinding(LicenseManagerAdapter.LicenseManagerPlan target, View source) {
    this.target = target;

    target.planTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_plan_title, "field 'planTxtTitle'", GothamTextView.class);
    target.planTxtValue = Utils.findRequiredViewAsType(source, R.id.txt_plan_value, "field 'planTxtValue'", GothamTextView.class);
  }

  @Override
  public void unbind() {
    LicenseManagerAdapter.LicenseManagerPlan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent, so the null check above rejects later
    // calls.
    this.target = null;

    target.planTxtTitle = null;
    target.planTxtValue = null;
  }
}
