/*
 * Binds CleanSystemFragment's five view fields to views found by id in the inflated layout, and
 * clears them again. The constructor fails if a view is missing or of the wrong type, through
 * ButterKnife's required lookup. unbind nulls every field and may run only once per binding.
 */
package br.com.oblavo.ui.antivirus.fragments;

import android.view.View;
import android.widget.ImageView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.ui.support.views.progress.CircularProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CleanSystemFragment_ViewBinding implements Unbinder {
  private CleanSystemFragment target;

  public CleanSystemFragment_ViewBinding(CleanSystemFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view can't be bound.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressBar.class);
    target.mTxtThreatsRemoved = Utils.findRequiredViewAsType(source, R.id.txt_threats_removed, "field 'mTxtThreatsRemoved'", GothamTextView.class);
    target.mTxtScanStatus = Utils.findRequiredViewAsType(source, R.id.txt_clean_status, "field 'mTxtScanStatus'", GothamTextView.class);
    target.mIvTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'mIvTrash'", ImageView.class);
    target.mIvTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'mIvTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    CleanSystemFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mTxtThreatsRemoved = null;
    target.mTxtScanStatus = null;
    target.mIvTrash = null;
    target.mIvTick = null;
  }
}
