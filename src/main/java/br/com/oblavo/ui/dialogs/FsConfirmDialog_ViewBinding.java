/*
 * Binds FsConfirmDialog's four text views from a root view and wires the positive and negative
 * views to onPositiveClick and onNegativeClick. The one-argument constructor uses the dialog
 * window's decor view as the root, so the content view must already be set. Clicks go through
 * DebouncingOnClickListener to guard against double taps. unbind clears the fields and click
 * listeners once; a second call throws IllegalStateException.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FsConfirmDialog_ViewBinding implements Unbinder {
  private FsConfirmDialog target;

  private View viewPositive;

  private View viewNegative;

  public FsConfirmDialog_ViewBinding(FsConfirmDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public FsConfirmDialog_ViewBinding(final FsConfirmDialog target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_dialog_header, "field 'mTxtTitle'", GothamTextView.class);
    target.mTxtInformation = Utils.findRequiredViewAsType(source, R.id.txt_dialog_information, "field 'mTxtInformation'", GothamTextView.class);
    // The same view serves as both the field and the click target, so it is looked up once, cast,
    // and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.txt_positive, "field 'mTxtPos' and method 'onPositiveClick'");
    target.mTxtPos = Utils.castView(view, R.id.txt_positive, "field 'mTxtPos'", GothamTextView.class);
    viewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_negative, "field 'mTxtNeg' and method 'onNegativeClick'");
    target.mTxtNeg = Utils.castView(view, R.id.txt_negative, "field 'mTxtNeg'", GothamTextView.class);
    viewNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FsConfirmDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtInformation = null;
    target.mTxtPos = null;
    target.mTxtNeg = null;

    // Detaching the listeners lets the views stop holding a reference to the dialog.
    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewNegative.setOnClickListener(null);
    viewNegative = null;
  }
}
