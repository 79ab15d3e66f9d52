/*
 * Non-cancellable dialog showing a spinner with a line of text. The text from the constructor is
 * applied once the views are bound in onCreate, and setText replaces it afterwards.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.ui.support.views.progress.ProgressWheel;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Dialog for showing progress with some info
 */

public final class FsProgressInfoDialog extends FsBaseDialog {

    @BindView(R.id.txt_loader_dialog_info)
    GothamTextView mTxtDialogInfo;

    @BindView(R.id.progress_wheel)
    ProgressWheel mProgressWheel;

    private String mInfo;

    public FsProgressInfoDialog(Context context, String info) {
        super(context);
        this.mInfo = info;
        // Never cancellable by the user, so whoever shows it must dismiss it when the work ends.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fs_progress_info_dialog);
        requestLayoutParams();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Applied here rather than in the constructor because the text view only exists after
        // binding.
        mTxtDialogInfo.setText(mInfo);
        mProgressWheel.setSpinSpeed(0.44f);
    }

    /**
     * Writes straight to the bound view, so it needs onCreate to have run; before that the field
     * is still null.
     */
    public void setText(String pdfTitle) {
        mTxtDialogInfo.setText(pdfTitle);
    }
}
