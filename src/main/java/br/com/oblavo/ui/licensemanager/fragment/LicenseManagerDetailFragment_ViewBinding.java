/*
 * Connects LicenseManagerDetailFragment to its layout through ButterKnife. The constructor looks
 * up each view by id in the source view, casts it to the field's type and assigns it. It also
 * attaches debounced click listeners that call shareMessage and showLicenseDialog. unbind reverses
 * all of this. It nulls every view field, removes both click listeners and refuses a second call.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LicenseManagerDetailFragment_ViewBinding implements Unbinder {
  private LicenseManagerDetailFragment target;

  /**
   * The two clickable button views, kept so unbind can detach their listeners.
   */
  private View view2131361955;

  private View view2131361956;

  public LicenseManagerDetailFragment_ViewBinding(
      final LicenseManagerDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.lyt_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtDeatil = Utils.findRequiredViewAsType(source, R.id.txt_details, "field 'mTxtDeatil'", GothamTextView.class);
    target.mTxtDetailName = Utils.findRequiredViewAsType(source, R.id.txt_details_name, "field 'mTxtDetailName'", GothamTextView.class);
    target.mTxtWarning = Utils.findRequiredViewAsType(source, R.id.txt_license_warning, "field 'mTxtWarning'", GothamTextView.class);
    target.mTxtDetailValue = Utils.findRequiredViewAsType(source, R.id.txt_details_value, "field 'mTxtDetailValue'", GothamTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_license_share, "field 'mBtnLicenseShare' and method 'shareMessage'");
    target.mBtnLicenseShare = Utils.castView(view, R.id.btn_license_share, "field 'mBtnLicenseShare'", GothamButton.class);
    view2131361956 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so one tap
    // does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMessage();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_item_name, "field 'mRecyclerView'", RecyclerView.class);
    target.mDeviceHeaderLayout = Utils.findRequiredViewAsType(source, R.id.device_header_layout, "field 'mDeviceHeaderLayout'", LinearLayout.class);
    target.mLytAlert = Utils.findRequiredViewAsType(source, R.id.lyt_alert, "field 'mLytAlert'", LinearLayout.class);
    target.mLytBtn = Utils.findRequiredViewAsType(source, R.id.lyt_btn, "field 'mLytBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_license_revoke, "field 'mBtnLicenseRevoke' and method 'showLicenseDialog'");
    target.mBtnLicenseRevoke = Utils.castView(view, R.id.btn_license_revoke, "field 'mBtnLicenseRevoke'", GothamButton.class);
    view2131361955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLicenseDialog();
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.lyt_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    LicenseManagerDetailFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtDeatil = null;
    target.mTxtDetailName = null;
    target.mTxtWarning = null;
    target.mTxtDetailValue = null;
    target.mBtnLicenseShare = null;
    target.mRecyclerView = null;
    target.mDeviceHeaderLayout = null;
    target.mLytAlert = null;
    target.mLytBtn = null;
    target.mBtnLicenseRevoke = null;
    target.mNestedScrollView = null;

    // Removing the listeners drops the buttons' references back to the fragment.
    view2131361956.setOnClickListener(null);
    view2131361956 = null;
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
  }
}
