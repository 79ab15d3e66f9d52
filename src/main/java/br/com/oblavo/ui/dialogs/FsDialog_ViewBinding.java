/*
 * Binds FsDialog's title, info and action views from a root view and routes debounced clicks on
 * the action view to onBtnClick. The one-argument constructor takes the root from the dialog
 * window's decor view. unbind nulls the bound fields and removes the click listener, and calling
 * it twice throws IllegalStateException.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FsDialog_ViewBinding implements Unbinder {
  private FsDialog target;

  private View viewAction;

  public FsDialog_ViewBinding(FsDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public FsDialog_ViewBinding(final FsDialog target, View source) {
    this.target = target;

    target.mTxtDialogTitle = Utils.findRequiredViewAsType(source, R.id.txt_dialog_tilte, "field 'mTxtDialogTitle'", GothamTextView.class);
    target.mTxtDialogInfo = Utils.findRequiredViewAsType(source, R.id.txt_dialog_info, "field 'mTxtDialogInfo'", GothamTextView.class);
    View view = Utils.findRequiredView(source, R.id.txt_action, "field 'mtxtAction' and method 'onBtnClick'");
    target.mtxtAction = Utils.castView(view, R.id.txt_action, "field 'mtxtAction'", GothamTextView.class);
    // Kept so that unbind can still detach the listener after the dialog's field is cleared.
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
    FsDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.mTxtDialogTitle = null;
    target.mTxtDialogInfo = null;
    target.mtxtAction = null;

    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
