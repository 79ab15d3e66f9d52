/*
 * Fills the dialog's five view fields from the source and sends action taps to onBtnClick through
 * a debouncing listener. Unbind nulls the fields, detaches that listener and forgets the dialog,
 * and a second unbind throws.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the Wi-Fi dialog's icon and texts and routes taps on the action view to onBtnClick.
 */
public final class FsWifiDialog_ViewBinding implements Unbinder {
  private FsWifiDialog target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewAction;

  public FsWifiDialog_ViewBinding(FsWifiDialog dialog) {
    // Searches the decor view, so this is only valid once the dialog's content view is set.
    this(dialog, dialog.getWindow().getDecorView());
  }

  public FsWifiDialog_ViewBinding(final FsWifiDialog target, View source) {
    this.target = target;

    target.mIvWifiStatus = Utils.findRequiredViewAsType(source, R.id.iv_wifi_status, "field 'mIvWifiStatus'", ImageView.class);
    target.mTxtWifiStatus = Utils.findRequiredViewAsType(source, R.id.txt_wifi_status, "field 'mTxtWifiStatus'", GothamTextView.class);
    target.mTxtNetworkName = Utils.findRequiredViewAsType(source, R.id.txt_network_name, "field 'mTxtNetworkName'", GothamTextView.class);
    target.mTxtWifiSecure = Utils.findRequiredViewAsType(source, R.id.txt_wifi_secure, "field 'mTxtWifiSecure'", GothamTextView.class);
    // Found as a plain View first, so the same view can be cast into the field and also given the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.txt_action, "field 'mTxtAction' and method 'onBtnClick'");
    target.mTxtAction = Utils.castView(view, R.id.txt_action, "field 'mTxtAction'", GothamTextView.class);
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    FsWifiDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvWifiStatus = null;
    target.mTxtWifiStatus = null;
    target.mTxtNetworkName = null;
    target.mTxtWifiSecure = null;
    target.mTxtAction = null;

    // Detaching the listener stops a late tap from calling onBtnClick on a dialog whose fields are
    // null.
    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
