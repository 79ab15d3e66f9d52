/*
 * Looks up the info text view and the progress wheel of FsProgressInfoDialog and stores them in
 * its fields. There are no click handlers here, so unbind only clears those two fields. The first
 * unbind clears the dialog reference, so a second one throws.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.ui.support.views.progress.ProgressWheel;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FsProgressInfoDialog_ViewBinding implements Unbinder {
    private FsProgressInfoDialog target;

    /**
     * Searches from the decor view, so the dialog's content view must be set before this
     * constructor runs.
     */
    public FsProgressInfoDialog_ViewBinding(FsProgressInfoDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public FsProgressInfoDialog_ViewBinding(FsProgressInfoDialog target, View source) {
        this.target = target;

        target.mTxtDialogInfo = Utils.findRequiredViewAsType(source, R.id.txt_loader_dialog_info, "field 'mTxtDialogInfo'", GothamTextView.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        FsProgressInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.")  ;
        this.target = null;

        target.mTxtDialogInfo = null;
        target.mProgressWheel = null;
    }
}
