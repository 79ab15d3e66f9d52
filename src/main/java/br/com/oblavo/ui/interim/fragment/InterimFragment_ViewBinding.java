/*
 * Attaches InterimFragment's layout to its fields and wires the install button. The constructor
 * looks up each required view by id and type, stores it on the fragment, and sets a click listener
 * that calls installApplication. unbind reverses this by nulling every field and detaching the
 * listener, and it may run only once per binding.
 */
package br.com.oblavo.ui.interim.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public final class InterimFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the binding as already released.
   */
  private InterimFragment target;

  /**
   * Keeps the install button itself, so unbind can remove the click listener even though the
   * fragment's mBtnInstall field is cleared.
   */
  private View view2131361986;

  @UiThread
  public InterimFragment_ViewBinding(final InterimFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout missing any of these views fails here instead of with a later null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_interim_title, "field 'mToolBarTitle'", GothamTextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", RelativeLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtAvailableMessage = Utils.findRequiredViewAsType(source, R.id.txt_available_message, "field 'mTxtAvailableMessage'", TextView.class);
    // The button is looked up once and used both for the field and for the listener, so the two
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_install, "field 'mBtnInstall' and method 'installApplication'");
    target.mBtnInstall = Utils.castView(view, R.id.btn_install, "field 'mBtnInstall'", Button.class);
    view2131361986 = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap calls installApplication only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.installApplication();
      }
    });
    target.mTxtfeatureTitle = Utils.findRequiredViewAsType(source, R.id.txt_feature_title, "field 'mTxtfeatureTitle'", TextView.class);
    target.mTxtfeatureDetail = Utils.findRequiredViewAsType(source, R.id.txt_feature_detail, "field 'mTxtfeatureDetail'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.initerim_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mImgCenter = Utils.findRequiredViewAsType(source, R.id.center_img, "field 'mImgCenter'", ImageView.class);
    target.mImgSmall = Utils.findRequiredViewAsType(source, R.id.small_img, "field 'mImgSmall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterimFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolBarTitle = null;
    target.mAppBar = null;
    target.mImageLayout = null;
    target.mTxtTitle = null;
    target.mTxtAvailableMessage = null;
    target.mBtnInstall = null;
    target.mTxtfeatureTitle = null;
    target.mTxtfeatureDetail = null;
    target.mRecyclerView = null;
    target.mImgCenter = null;
    target.mImgSmall = null;

    // Detaching the listener drops the button's reference back to the fragment.
    view2131361986.setOnClickListener(null);
    view2131361986 = null;
  }
}
