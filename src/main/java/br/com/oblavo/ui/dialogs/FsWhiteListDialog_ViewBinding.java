/*
 * Finds six views in the dialog's layout and stores each in a field of the dialog. unbind later
 * sets all six fields back to null and clears this binding's own reference, so it can run only
 * once.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamEditText;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the whitelist dialog's status, URL field, action, form and status layouts and the added
 * icon. Every id is required; the dialog sets its own click listener on the action view.
 */
public final class FsWhiteListDialog_ViewBinding implements Unbinder {
  private FsWhiteListDialog target;

  public FsWhiteListDialog_ViewBinding(FsWhiteListDialog dialog) {
    // The views are searched for in the whole dialog window, starting from its decor view.
    this(dialog, dialog.getWindow().getDecorView());
  }

  public FsWhiteListDialog_ViewBinding(FsWhiteListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", GothamTextView.class);
    target.mEtdTxtUrl = Utils.findRequiredViewAsType(source, R.id.edittext_url, "field 'mEtdTxtUrl'", GothamEditText.class);
    target.mTxtAdd = Utils.findRequiredViewAsType(source, R.id.txt_action, "field 'mTxtAdd'", GothamTextView.class);
    target.mLytForm = Utils.findRequiredViewAsType(source, R.id.lyt_form, "field 'mLytForm'", LinearLayout.class);
    target.mLytStatus = Utils.findRequiredViewAsType(source, R.id.lyt_status, "field 'mLytStatus'", LinearLayout.class);
    target.mIvDomainAdded = Utils.findRequiredViewAsType(source, R.id.iv_domain_added, "field 'mIvDomainAdded'", ImageView.class);
  }

  @Override
  public void unbind() {
    FsWhiteListDialog target = this.target;
    // The first call cleared target, so a second unbind fails here instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Once these are null the dialog must not use the views.
    target.mTxtStatus = null;
    target.mEtdTxtUrl = null;
    target.mTxtAdd = null;
    target.mLytForm = null;
    target.mLytStatus = null;
    target.mIvDomainAdded = null;
  }
}
