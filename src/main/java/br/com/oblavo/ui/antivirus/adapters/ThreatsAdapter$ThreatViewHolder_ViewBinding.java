/*
 * Looks up the five row views in the given source at construction and writes them into the
 * holder's fields; unbind nulls all five and forgets the holder.
 */
package br.com.oblavo.ui.antivirus.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the threat row's layout, icon, name, type and check box into the holder; every id is
 * required, and a missing one throws.
 */
public class ThreatsAdapter$ThreatViewHolder_ViewBinding implements Unbinder {
  private ThreatsAdapter.ThreatViewHolder target;

  @UiThread
  public ThreatsAdapter$ThreatViewHolder_ViewBinding(ThreatsAdapter.ThreatViewHolder target,
      View source) {
    this.target = target;

    // mLytThreat and mCbSelect must be bound here, because the holder's constructor sets click
    // listeners on them right after binding.
    target.mLytThreat = Utils.findRequiredViewAsType(source, R.id.lyt_threat, "field 'mLytThreat'", LinearLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_threat_icon, "field 'mIvIcon'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_threat_name, "field 'mTxtName'", GothamTextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_threat_type, "field 'mTxtType'", GothamTextView.class);
    // A view with this id that is not a CheckBox fails the cast here rather than at first use.
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_threat, "field 'mCbSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreatsAdapter.ThreatViewHolder target = this.target;
    // A repeated unbind throws, since the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes this binding single-use.
    this.target = null;

    target.mLytThreat = null;
    target.mIvIcon = null;
    target.mTxtName = null;
    target.mTxtType = null;
    target.mCbSelect = null;
  }
}
