/*
 * Looks up the fragment's views inside the inflated source view and assigns them to its bound
 * fields. It also wires the manage button's click to onButtonClick through a debouncing listener.
 * unbind reverses this: it nulls each field, detaches the click listener and drops its references,
 * so that a second unbind throws.
 */
package br.com.oblavo.ui.cloudstorage.fragments;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.ui.support.views.progress.CircularProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CloudStorageFragment_ViewBinding implements Unbinder {
  private CloudStorageFragment target;

  /**
   * Keeps the button view so unbind can still remove its click listener after the fragment's field
   * is cleared.
   */
  private View view2131361986;

  public CloudStorageFragment_ViewBinding(final CloudStorageFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtStorageUsed = Utils.findRequiredViewAsType(source, R.id.txt_feature_desc, "field 'mTxtStorageUsed'", GothamTextView.class);
    target.mTxtStoragePercentage = Utils.findRequiredViewAsType(source, R.id.txt_cloud_storage_percent, "field 'mTxtStoragePercentage'", GothamTextView.class);
    target.mTxtFeatureTitle = Utils.findRequiredViewAsType(source, R.id.txt_screen_title, "field 'mTxtFeatureTitle'", GothamTextView.class);
    // The button is looked up once and used for both the field and the listener. The lookup throws
    // if the id is missing or the view is not a GothamButton, and the quoted text names the field
    // and method in that message.
    view = Utils.findRequiredView(source, R.id.btn_manage_cloud, "field 'mBtnManageCloud' and method 'onButtonClick'");
    target.mBtnManageCloud = Utils.castView(view, R.id.btn_manage_cloud, "field 'mBtnManageCloud'", GothamButton.class);
    view2131361986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.mSepLine = Utils.findRequiredView(source, R.id.view_seperator_line_app_details, "field 'mSepLine'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    CloudStorageFragment target = this.target;
    // Clearing target first means a repeated unbind sees null and throws IllegalStateException
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStorageUsed = null;
    target.mTxtStoragePercentage = null;
    target.mTxtFeatureTitle = null;
    target.mBtnManageCloud = null;
    target.mSepLine = null;
    target.mProgressBar = null;

    view2131361986.setOnClickListener(null);
    view2131361986 = null;
  }
}
