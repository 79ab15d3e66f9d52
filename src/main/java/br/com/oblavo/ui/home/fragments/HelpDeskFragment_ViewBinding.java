/*
 * Connects HelpDeskFragment's annotated fields to views in the inflated layout and routes clicks
 * on the manage button to onButtonClick. unbind undoes all of this. Each required lookup throws if
 * its id is missing or the view has the wrong type, so the layout must contain every id listed
 * here. The button is kept in view7f0a00c2 so its listener can be removed later.
 */
package br.com.oblavo.ui.home.fragments;

import android.view.View;
import android.widget.ImageView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class HelpDeskFragment_ViewBinding implements Unbinder {
  private HelpDeskFragment target;

  private View view7f0a00c2;

  public HelpDeskFragment_ViewBinding(final HelpDeskFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtFeatureDesc = Utils.findRequiredViewAsType(source, R.id.txt_feature_desc, "field 'mTxtFeatureDesc'", GothamTextView.class);
    target.mTxtFeatureTitle = Utils.findRequiredViewAsType(source, R.id.txt_feature_title, "field 'mTxtFeatureTitle'", GothamTextView.class);
    // The same lookup serves both the mBtnManage field and the click source, so the button is
    // looked up only once.
    view = Utils.findRequiredView(source, R.id.btn_manage, "field 'mBtnManage' and method 'onButtonClick'");
    target.mBtnManage = Utils.castView(view, R.id.btn_manage, "field 'mBtnManage'", GothamButton.class);
    view7f0a00c2 = view;
    // The debouncing listener ignores further clicks that arrive before the first one has been
    // handled, so a double tap triggers onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.mSepLine = Utils.findRequiredView(source, R.id.view_seperator_line_app_details, "field 'mSepLine'");
    target.mIvCenter = Utils.findRequiredViewAsType(source, R.id.iv_center_help, "field 'mIvCenter'", ImageView.class);
    target.mIvCenterTim = Utils.findRequiredViewAsType(source, R.id.iv_center_tim, "field 'mIvCenterTim'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelpDeskFragment target = this.target;
    // unbind can run only once: target is cleared first, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFeatureDesc = null;
    target.mTxtFeatureTitle = null;
    target.mBtnManage = null;
    target.mSepLine = null;
    target.mIvCenter = null;
    target.mIvCenterTim = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the
    // button no longer keeps the fragment alive.
    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
  }
}
