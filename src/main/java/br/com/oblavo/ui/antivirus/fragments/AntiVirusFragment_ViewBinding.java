/*
 * ButterKnife binding for AntiVirusFragment. The constructor looks up each bound id in the
 * inflated view and fails with the quoted field description when an id is missing or has the wrong
 * type. It also wires the cancel button to onCancel, and unbind clears every binding.
 */
package br.com.oblavo.ui.antivirus.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AntiVirusFragment_ViewBinding implements Unbinder {
  private AntiVirusFragment target;

  /**
   * Kept so unbind can detach the click listener from the cancel button.
   */
  private View viewCancelScanning;

  @UiThread
  public AntiVirusFragment_ViewBinding(final AntiVirusFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", GothamTextView.class);
    target.mLytScan = Utils.findRequiredView(source, R.id.lyt_scan, "field 'mLytScan'");
    view = Utils.findRequiredView(source, R.id.btn_cancel_scanning, "field 'mCancelScanning' and method 'onCancel'");
    target.mCancelScanning = Utils.castView(view, R.id.btn_cancel_scanning, "field 'mCancelScanning'", Button.class);
    viewCancelScanning = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap reaches
    // onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    target.mScanningStaus = Utils.findRequiredViewAsType(source, R.id.tv_scanning_status, "field 'mScanningStaus'", TextView.class);
    target.mThreatCount = Utils.findRequiredViewAsType(source, R.id.tv_threats_count, "field 'mThreatCount'", TextView.class);
    target.mIvPkg = Utils.findRequiredViewAsType(source, R.id.iv_scanned_app_icon, "field 'mIvPkg'", ImageView.class);
    target.mIvAnimInnerCircle = Utils.findRequiredViewAsType(source, R.id.iv_scan_circle, "field 'mIvAnimInnerCircle'", ImageView.class);
    target.mIvAnimInner = Utils.findRequiredViewAsType(source, R.id.iv_scan_circle_inner_ring, "field 'mIvAnimInner'", ImageView.class);
    target.mIvAnimMiddle = Utils.findRequiredViewAsType(source, R.id.iv_scan_circle_middle_ring, "field 'mIvAnimMiddle'", ImageView.class);
    target.mIvAnimOuter = Utils.findRequiredViewAsType(source, R.id.iv_scan_circle_outer_ring, "field 'mIvAnimOuter'", ImageView.class);
    target.mIvRadar = Utils.findRequiredViewAsType(source, R.id.iv_scan_radar_sweep, "field 'mIvRadar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AntiVirusFragment target = this.target;
    // A second unbind throws. The target reference is cleared first, so the binding no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLytScan = null;
    target.mCancelScanning = null;
    target.mScanningStaus = null;
    target.mThreatCount = null;
    target.mIvPkg = null;
    target.mIvAnimInnerCircle = null;
    target.mIvAnimInner = null;
    target.mIvAnimMiddle = null;
    target.mIvAnimOuter = null;
    target.mIvRadar = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    viewCancelScanning.setOnClickListener(null);
    viewCancelScanning = null;
  }
}
