/*
 * Connects a browser row's five views to its holder and routes two events to holder methods: taps
 * on the install button go to btnInstall, and switch changes go to onCheckedChangeListener. The
 * two views with listeners are kept in fields, so unbind can detach those listeners as well as
 * null the holder's fields.
 */
package br.com.oblavo.ui.safebrowsing;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrowserAdapter$BrowserViewHolder_ViewBinding implements Unbinder {
  private BrowserAdapter.BrowserViewHolder target;

  private View mBtnInstallView;

  private View mSwStatusView;

  public BrowserAdapter$BrowserViewHolder_ViewBinding(final BrowserAdapter.BrowserViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIv'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", GothamTextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", GothamTextView.class);
    // The button is first fetched as a plain View, because the listener goes on the View while the
    // field needs the GothamButton type. castView throws if the type differs.
    view = Utils.findRequiredView(source, R.id.btn_not_installed, "field 'mBtnInstall' and method 'btnInstall'");
    target.mBtnInstall = Utils.castView(view, R.id.btn_not_installed, "field 'mBtnInstall'", GothamButton.class);
    mBtnInstallView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls btnInstall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInstall();
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_status, "field 'mSwStatus' and method 'onCheckedChangeListener'");
    target.mSwStatus = Utils.castView(view, R.id.sw_status, "field 'mSwStatus'", Switch.class);
    mSwStatusView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChangeListener();
      }
    });
  }

  @Override
  public void unbind() {
    BrowserAdapter.BrowserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mBtnInstall = null;
    target.mSwStatus = null;

    // Detaching the listeners stops later taps or switch changes on a still-visible view from
    // calling into a holder whose fields are now null.
    mBtnInstallView.setOnClickListener(null);
    mBtnInstallView = null;
    ((CompoundButton) mSwStatusView).setOnCheckedChangeListener(null);
    mSwStatusView = null;
  }
}
