/*
 * Shows a full-screen, two-button dialog whose icon, title, body and button labels come from a
 * DialogModel. onCreate inflates the layout, sizes the window and copies the model into whichever
 * views exist. A click on either button cancels the dialog unless auto-cancel was turned off. It
 * then reports 1 for the negative button or 0 for the positive one to the optional listener.
 */
package com.miterio.optimizer.client.support.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.DialogClickListener;

public class FSFullScreenDialogFragment extends AbstractAppDialog implements View.OnClickListener {

    private DialogModel mDialogModel;
    private DialogClickListener mDialogClickListener;
    /**
     * Defaults to true, so the buttons close the dialog unless setActionAutoCancel(false) is
     * called before a click.
     */
    private boolean mCancelRequired = true;

    public FSFullScreenDialogFragment(Context context, DialogModel model) {
        super(context, R.style.AppTheme_ThemeFullScreenDialog);
        this.mDialogModel = model;
    }

    public void setActionAutoCancel(boolean action) {
        mCancelRequired = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dialog);
        requestLayoutParams();
        initView();
    }

    private void initView() {
        ImageView icon = (ImageView) findViewById(R.id.iv_setting_icon);
        TextView title = (TextView) findViewById(R.id.txt_dialog_header);
        TextView information = (TextView) findViewById(R.id.txt_dialog_information);
        Button negative = (Button) findViewById(R.id.txt_negative);
        Button positive = (Button) findViewById(R.id.txt_positive);

        if (icon != null) {
            // Needs the model's iconId to name a drawable resource; the builder leaves it at 0
            // unless iconId() was called.
            icon.setImageDrawable(ContextCompat.getDrawable(icon.getContext(), mDialogModel.getIconId()));
        }
        setStringText(title, mDialogModel.getTitle());
        setStringText(information, mDialogModel.getInfo());
        setStringText(negative, mDialogModel.getBtnCancel());
        setStringText(positive, mDialogModel.getBtnOk());
        /* Set the on click listener */
        if (negative != null) {
            negative.setOnClickListener(this);
        }
        if (positive != null) {
            positive.setOnClickListener(this);
        }
    }

    /**
     * Skips views missing from the layout, so a null findViewById result is tolerated for every
     * text view.
     */
    private void setStringText(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * Chainable after the constructor; without a listener the buttons only cancel the dialog.
     */
    public FSFullScreenDialogFragment setDialogClickListener(DialogClickListener listener) {
        this.mDialogClickListener = listener;
        return this;
    }

    /**
     * Dialog click listeners
     */
    private void onNegativeClick() {
        if (mDialogClickListener != null) {
            mDialogClickListener.onActionSelected(1);
        }
    }

    private void onPositiveClick() {
        if (mDialogClickListener != null) {
            mDialogClickListener.onActionSelected(0);
        }
    }

    @Override
    public void onClick(View view) {
        // With auto-cancel on, the dialog is already closing when the listener runs. With it off,
        // the dialog stays open and the listener decides what happens next.
        if (mCancelRequired) {
            cancel();
        }
        // A click from any view other than the two buttons only cancels the dialog, or does
        // nothing when auto-cancel is off.
        int id = view.getId();
        if (id == R.id.txt_negative) {
            onNegativeClick();
        } else if (id == R.id.txt_positive) {
            onPositiveClick();
        }
    }
}
