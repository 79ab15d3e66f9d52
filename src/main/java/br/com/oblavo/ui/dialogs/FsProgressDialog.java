/*
 * Shows a progress spinner in a titleless dialog whose cancellability is chosen by the caller at
 * construction.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.progress.ProgressWheel;

import butterknife.ButterKnife;

/**
 * Dialog for showing progress loader
 */

public final class FsProgressDialog extends FsBaseDialog {

    public FsProgressDialog(Context context, boolean dialogCancelable) {
        super(context);
        // With false, the user cannot cancel the dialog, so the caller must dismiss it.
        setCancelable(dialogCancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fs_progress_dialog);
        requestLayoutParams();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ProgressWheel progressWheel = findViewById(R.id.progress_wheel);
        // The wheel is looked up directly and only configured if the layout provides it, so a
        // missing view does not crash.
        if (progressWheel != null)
            progressWheel.setSpinSpeed(0.44f);
    }
}
