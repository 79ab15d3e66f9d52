/*
 * Binds the status text and tick icon of FsShareLicenseDialog and wires a debounced click on the
 * action view to onPositiveClick. The action view fills no dialog field and is held only here, so
 * unbind can remove its listener.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FsShareLicenseDialog_ViewBinding implements Unbinder {
    private FsShareLicenseDialog target;

    private View view7f0b0303;

    public FsShareLicenseDialog_ViewBinding(FsShareLicenseDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public FsShareLicenseDialog_ViewBinding(final FsShareLicenseDialog target, View source) {
        this.target = target;

        View view;
        target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", GothamTextView.class);
        target.mIvTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'mIvTick'", ImageView.class);
        // The description names only the method, since no dialog field is bound to this view.
        view = Utils.findRequiredView(source, R.id.txt_action, "method 'onPositiveClick'");
        // This binder's field is the only reference kept to the action view, and unbind uses it to
        // detach the listener.
        view7f0b0303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveClick();
            }
        });
    }

    @Override
    public void unbind() {
        FsShareLicenseDialog target = this.target;
        // The first unbind nulls target, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.")  ;
        this.target = null;

        target.mTxtStatus = null;
        target.mIvTick = null;

        view7f0b0303.setOnClickListener(null);
        view7f0b0303 = null;
    }
}
