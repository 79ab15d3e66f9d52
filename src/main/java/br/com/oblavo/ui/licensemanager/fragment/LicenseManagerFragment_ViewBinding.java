/*
 * Binds the fragment's list and toolbar fields to views found by id under the given root view, and
 * clears them again on unbind.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LicenseManagerFragment_ViewBinding implements Unbinder {
    private LicenseManagerFragment target;

    public LicenseManagerFragment_ViewBinding(LicenseManagerFragment target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type at that id, and the quoted field name is
        // used in the error when none is found.
        target.listAppLicenseManager = Utils.findRequiredViewAsType(source, R.id.list_license_manager, "field 'listAppLicenseManager'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        LicenseManagerFragment target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.listAppLicenseManager = null;
        target.toolbar = null;
    }
}
