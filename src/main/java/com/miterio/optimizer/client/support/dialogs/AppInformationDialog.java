/*
 * Shows a full-screen dialog with a title, an information text and one action button, all taken as
 * strings by the constructor. onCreate inflates the layout, sizes the window and fills the views.
 * A button click closes the dialog and then reports action 0 to the optional listener set through
 * setDialogActionListener.
 */
package com.miterio.optimizer.client.support.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.DialogClickListener;

public final class AppInformationDialog extends AbstractAppDialog implements View.OnClickListener {

    private String mTitle;
    private String mInfo;
    private String mBtnText;
    private DialogClickListener mDialogClickListener;

    public AppInformationDialog(Context context, String mTitle, String mInfo, String mBtnText) {
        super(context, R.style.AppTheme_FullScreenDialog);
        this.mTitle = mTitle;
        this.mInfo = mInfo;
        this.mBtnText = mBtnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_dialog);
        // Comes after setContentView so the window already holds the inflated layout when its size
        // is set.
        requestLayoutParams();
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.txt_dialog_title);
        TextView txtInfo = (TextView) findViewById(R.id.txt_dialog_info);
        TextView btnAction = (TextView) findViewById(R.id.txt_action);
        btnAction.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        if (btnAction != null) {
            btnAction.setOnClickListener(this);
        }
        if (title != null) {
            title.setText(mTitle);
        }
        txtInfo.setText(mInfo);
        btnAction.setText(mBtnText);
    }

    /**
     * Returns this so the call can be chained onto the constructor; passing null stops the
     * callback.
     */
    public AppInformationDialog setDialogActionListener(DialogClickListener listener) {
        this.mDialogClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Cancels first and then notifies; the single button always reports 0.
        cancel();
        if (mDialogClickListener != null) {
            mDialogClickListener.onActionSelected(0);
        }
    }
}
