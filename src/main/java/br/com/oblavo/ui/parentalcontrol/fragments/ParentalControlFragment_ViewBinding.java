/*
 * Connects ParentalControlFragment's annotated fields to views in the given root by id. It also
 * attaches a debounced click listener on the manage button that calls onButtonClick. unbind
 * reverses both steps, and it may run only once.
 */
package br.com.oblavo.ui.parentalcontrol.fragments;

import android.view.View;
import android.widget.ImageView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ParentalControlFragment_ViewBinding implements Unbinder {
  private ParentalControlFragment target;

  /**
   * Manage button reference, kept so unbind can detach its click listener.
   */
  private View view2131361986;

  public ParentalControlFragment_ViewBinding(final ParentalControlFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from the layout or the view is not of the
    // requested type; the error names the field.
    target.mTxtFeatureDesc = Utils.findRequiredViewAsType(source, R.id.txt_feature_desc, "field 'mTxtFeatureDesc'", GothamTextView.class);
    target.mTxtFeatureTitle = Utils.findRequiredViewAsType(source, R.id.txt_feature_title, "field 'mTxtFeatureTitle'", GothamTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_manage, "field 'mBtnManage' and method 'onButtonClick'");
    target.mBtnManage = Utils.castView(view, R.id.btn_manage, "field 'mBtnManage'", GothamButton.class);
    view2131361986 = view;
    // The debouncing listener drops clicks that arrive in quick succession after the first one, so
    // onButtonClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
    target.mIvCenter = Utils.findRequiredViewAsType(source, R.id.iv_center_parental, "field 'mIvCenter'", ImageView.class);
    target.mIvCenterTim = Utils.findRequiredViewAsType(source, R.id.iv_center_tim, "field 'mIvCenterTim'", ImageView.class);
    target.mSepLine = Utils.findRequiredView(source, R.id.view_seperator_line_app_details, "field 'mSepLine'");
  }

  @Override
  public void unbind() {
    ParentalControlFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFeatureDesc = null;
    target.mTxtFeatureTitle = null;
    target.mBtnManage = null;
    target.mIvCenter = null;
    target.mIvCenterTim = null;
    target.mSepLine = null;

    // Clearing the listener stops the button from keeping a reference to the fragment through the
    // anonymous listener.
    view2131361986.setOnClickListener(null);
    view2131361986 = null;
  }
}
