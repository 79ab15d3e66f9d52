/*
 * Connects a ProfilePictureFragment to its inflated layout. The constructor looks up four views by
 * id, stores them in the fragment's fields and attaches click listeners that call
 * continueProfilePicture, openDialog and skipProfilePicture. unbind reverses this, clearing the
 * fields and listeners so the fragment no longer holds its views.
 */
package br.com.oblavo.ui.onboarding.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProfilePictureFragment_ViewBinding implements Unbinder {
  private ProfilePictureFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0a00a0;

  private View view7f0a02ba;

  private View view7f0a04fb;

  public ProfilePictureFragment_ViewBinding(final ProfilePictureFragment target, View source) {
    this.target = target;

    View view;
    // A missing required view, or one of the wrong type, throws during binding with the field
    // named in the message.
    target.mIvProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'mIvProfilePic'", ImageView.class);
    target.mIvBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'mIvBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mContinueBtn' and method 'continueProfilePicture'");
    target.mContinueBtn = Utils.castView(view, R.id.btn_continue, "field 'mContinueBtn'", GothamButton.class);
    view7f0a00a0 = view;
    // DebouncingOnClickListener drops a repeat click arriving in quick succession, so a double tap
    // does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.continueProfilePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_profile_pic, "field 'mLytProfilePic' and method 'openDialog'");
    target.mLytProfilePic = Utils.castView(view, R.id.lyt_profile_pic, "field 'mLytProfilePic'", RelativeLayout.class);
    view7f0a02ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openDialog();
      }
    });
    // The skip text gets a click handler but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.txt_skip, "method 'skipProfilePicture'");
    view7f0a04fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipProfilePicture();
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePictureFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvProfilePic = null;
    target.mIvBtn = null;
    target.mContinueBtn = null;
    target.mLytProfilePic = null;

    view7f0a00a0.setOnClickListener(null);
    view7f0a00a0 = null;
    view7f0a02ba.setOnClickListener(null);
    view7f0a02ba = null;
    view7f0a04fb.setOnClickListener(null);
    view7f0a04fb = null;
  }
}
