/*
 * Fills the holder's two text fields at construction and clears them, and its own target, on
 * unbind, so the holder keeps no views afterwards.
 */
package br.com.oblavo.ui.antivirus.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the detail row's title and value views into the holder; both ids are required, and a
 * missing one throws.
 */
public class ThreatInfoAdapter$ThreatInfoViewHolder_ViewBinding implements Unbinder {
  private ThreatInfoAdapter.ThreatInfoViewHolder target;

  @UiThread
  public ThreatInfoAdapter$ThreatInfoViewHolder_ViewBinding(ThreatInfoAdapter.ThreatInfoViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_threat_info_title, "field 'mTxtTitle'", GothamTextView.class);
    target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txt_threat_info_value, "field 'mTxtInfo'", GothamTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreatInfoAdapter.ThreatInfoViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding is unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches a repeated call.
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtInfo = null;
  }
}
