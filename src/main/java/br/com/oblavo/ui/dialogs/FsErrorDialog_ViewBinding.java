/*
 * Looks up FsErrorDialog's container, image and four text views from a root view and assigns them
 * to its fields. It attaches no click handlers, since the dialog wires its OK view itself. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls each field once
 * and throws IllegalStateException on a repeat call.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FsErrorDialog_ViewBinding implements Unbinder {
  private FsErrorDialog target;

  public FsErrorDialog_ViewBinding(FsErrorDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public FsErrorDialog_ViewBinding(FsErrorDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type, so the
    // layout must contain all six ids.
    target.dialogErrorContainer = Utils.findRequiredViewAsType(source, R.id.dialog_error_container, "field 'dialogErrorContainer'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.dialog_error_image, "field 'imageView'", ImageView.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", GothamTextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", GothamTextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", GothamTextView.class);
    target.confirmation = Utils.findRequiredViewAsType(source, R.id.txt_confirmation, "field 'confirmation'", GothamTextView.class);
  }

  @Override
  public void unbind() {
    FsErrorDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a second unbind hit the exception above.
    this.target = null;

    target.dialogErrorContainer = null;
    target.imageView = null;
    target.txtCode = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.confirmation = null;
  }
}
