/*
 * Binds HomeFragment's view fields to its layout and wires two click targets: the scan container
 * calls openVirusScan and the manage button calls openVirusScannerActivity. Each required lookup
 * throws if the id is missing or the view has another type. The clicked views are kept in
 * view7f0a02be and view7f0a00c2, so unbind can detach their listeners after it nulls the fields.
 */
package br.com.oblavo.ui.home.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f0a02be;

  private View view7f0a00c2;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The last-scanned and secure-status texts use the txt_feature_desc and txt_feature_title ids,
    // the same ids HelpDeskFragment_ViewBinding binds to its title and description fields.
    target.mTxtLastScanned = Utils.findRequiredViewAsType(source, R.id.txt_feature_desc, "field 'mTxtLastScanned'", GothamTextView.class);
    target.mTxtSecureStatus = Utils.findRequiredViewAsType(source, R.id.txt_feature_title, "field 'mTxtSecureStatus'", GothamTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_home_features, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvInnerRing = Utils.findRequiredViewAsType(source, R.id.iv_inner_ring, "field 'mIvInnerRing'", ImageView.class);
    target.mIvMiddleRing = Utils.findRequiredViewAsType(source, R.id.iv_middle_ring, "field 'mIvMiddleRing'", ImageView.class);
    // The field name mIvOuterRIng is spelled as the target declares it; any change must be made in
    // both places.
    target.mIvOuterRIng = Utils.findRequiredViewAsType(source, R.id.iv_outer_ring, "field 'mIvOuterRIng'", ImageView.class);
    target.mIvMobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'mIvMobile'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // lyt_scan is looked up once, cast to FrameLayout for mScanContainer and reused as the click
    // source.
    view = Utils.findRequiredView(source, R.id.lyt_scan, "field 'mScanContainer' and method 'openVirusScan'");
    target.mScanContainer = Utils.castView(view, R.id.lyt_scan, "field 'mScanContainer'", FrameLayout.class);
    view7f0a02be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVirusScan();
      }
    });
    // btn_manage only gets a click handler and no field, so view7f0a00c2 is the only reference
    // used later to clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_manage, "method 'openVirusScannerActivity'");
    view7f0a00c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVirusScannerActivity();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtLastScanned = null;
    target.mTxtSecureStatus = null;
    target.mRecyclerView = null;
    target.mIvInnerRing = null;
    target.mIvMiddleRing = null;
    target.mIvOuterRIng = null;
    target.mIvMobile = null;
    target.mAppBarLayout = null;
    target.mScanContainer = null;

    // Both listeners are cleared so neither anonymous listener keeps the fragment reachable
    // through its view.
    view7f0a02be.setOnClickListener(null);
    view7f0a02be = null;
    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
  }
}
