/*
 * Connects an FsLicenseRevokeDialog to its layout. The constructor looks up each required view by
 * id, casts it and stores it in the dialog's fields. It also attaches debounced click handlers
 * that forward taps on the positive and negative text views to onPositiveClick and
 * onNegativeClick. The two clickable views are also held here so unbind can detach their
 * listeners. unbind may run only once; it nulls the dialog's view fields and drops this binder's
 * reference to the dialog.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FsLicenseRevokeDialog_ViewBinding implements Unbinder {
    private FsLicenseRevokeDialog target;

    private View view7f0b031b;

    private View view7f0b030e;

    /**
     * Searches from the dialog window's decor view, so the dialog's content view must already be
     * set or the required lookups fail.
     */
    public FsLicenseRevokeDialog_ViewBinding(FsLicenseRevokeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public FsLicenseRevokeDialog_ViewBinding(final FsLicenseRevokeDialog target, View source) {
        this.target = target;

        View view;
        target.mIvMobile = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mIvMobile'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_dialog_header, "field 'mTxtTitle'", GothamTextView.class);
        target.mTxtInformation = Utils.findRequiredViewAsType(source, R.id.txt_dialog_information, "field 'mTxtInformation'", GothamTextView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // uses for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.txt_positive, "field 'mTxtPos' and method 'onPositiveClick'");
        target.mTxtPos = Utils.castView(view, R.id.txt_positive, "field 'mTxtPos'", GothamTextView.class);
        // Kept because unbind nulls the dialog's field, leaving this as the only handle for
        // removing the listener.
        view7f0b030e = view;
        // The debouncing listener ignores a click that follows the previous one too closely, so a
        // double tap does not run onPositiveClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_negative, "field 'mTxtNeg' and method 'onNegativeClick'");
        target.mTxtNeg = Utils.castView(view, R.id.txt_negative, "field 'mTxtNeg'", GothamTextView.class);
        view7f0b031b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNegativeClick();
            }
        });
        target.mLytRevoke = Utils.findRequiredViewAsType(source, R.id.lyt_revoke, "field 'mLytRevoke'", LinearLayout.class);
        target.mIvTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'mIvTick'", ImageView.class);
        target.mLytStatus = Utils.findRequiredViewAsType(source, R.id.lyt_status, "field 'mLytStatus'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FsLicenseRevokeDialog target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.")  ;
        this.target = null;

        target.mIvMobile = null;
        target.mTxtTitle = null;
        target.mTxtInformation = null;
        target.mTxtPos = null;
        target.mTxtNeg = null;
        target.mLytRevoke = null;
        target.mIvTick = null;
        target.mLytStatus = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding on
        // to the dialog.
        view7f0b030e.setOnClickListener(null);
        view7f0b030e = null;
        view7f0b031b.setOnClickListener(null);
        view7f0b031b = null;
    }
}
