/*
 * Base for the app's dialogs: it passes its three constructors to AppCompatDialog and adds a
 * helper that stretches the dialog window to fill the screen.
 */
package com.miterio.optimizer.client.support.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

abstract class AbstractAppDialog extends AppCompatDialog {

    public AbstractAppDialog(Context context) {
        super(context);
    }

    AbstractAppDialog(Context context, int theme) {
        super(context, theme);
    }

    protected AbstractAppDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Acts on the dialog window, so subclasses call it from onCreate after setContentView.
     */
    final void requestLayoutParams() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
