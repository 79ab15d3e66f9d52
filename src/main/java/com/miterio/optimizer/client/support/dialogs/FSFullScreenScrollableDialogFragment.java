/*
 * Shows a full-screen dialog like the two-button variant, but it inflates a scrollable layout and
 * can also show bullet-point text from the DialogModel. onCreate inflates the layout, sizes the
 * window and fills the views. Every click cancels the dialog before the listener gets 1 for the
 * negative button or 0 for the positive one.
 */
package com.miterio.optimizer.client.support.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.DialogClickListener;

public class FSFullScreenScrollableDialogFragment extends AbstractAppDialog implements View.OnClickListener {

    private DialogModel mDialogModel;
    private DialogClickListener mDialogClickListener;

    public FSFullScreenScrollableDialogFragment(Context context, DialogModel model) {
        // Uses AppTheme_FullScreenDialog, the same style as AppInformationDialog, not the
        // AppTheme_ThemeFullScreenDialog style of the non-scrollable variant.
        super(context, R.style.AppTheme_FullScreenDialog);
        this.mDialogModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_scrollable_dialog);
        // Must follow setContentView, since requestLayoutParams sizes the window that holds the
        // inflated layout.
        requestLayoutParams();
        initView();
    }

    private void initView() {
        ImageView icon = (ImageView) findViewById(R.id.iv_setting_icon);
        TextView title = (TextView) findViewById(R.id.txt_dialog_header);
        TextView information = (TextView) findViewById(R.id.txt_dialog_information);
        TextView informationPoints = (TextView) findViewById(R.id.txt_dialog_information_points);
        Button negative = (Button) findViewById(R.id.txt_negative);
        Button positive = (Button) findViewById(R.id.txt_positive);

        if (icon != null) {
            // Same precondition as the other dialog: iconId must name a drawable, while the
            // builder leaves it at 0 by default.
            icon.setImageDrawable(ContextCompat.getDrawable(icon.getContext(), mDialogModel.getIconId()));
        }
        setStringText(title, mDialogModel.getTitle());
        setStringText(information, mDialogModel.getInfo());

        setStringText(negative, mDialogModel.getBtnCancel());
        setStringText(positive, mDialogModel.getBtnOk());

        // The bullet view is made visible only when the model has non-empty text; with null or
        // empty text it keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(mDialogModel.getBulletPoints()) && informationPoints != null) {
            informationPoints.setVisibility(View.VISIBLE);
            setStringText(informationPoints, mDialogModel.getBulletPoints());
        }

        /* Set the on click listener */
        if (negative != null) {
            negative.setOnClickListener(this);
        }
        if (positive != null) {
            positive.setOnClickListener(this);
        }
    }

    private void setStringText(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * Chainable; the listener is optional, and a null listener silences both buttons.
     */
    public FSFullScreenScrollableDialogFragment setDialogClickListener(DialogClickListener listener) {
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
        // There is no auto-cancel switch here, unlike the non-scrollable variant, so any click
        // closes the dialog first.
        cancel();
        int id = view.getId();
        if (id == R.id.txt_negative) {
            onNegativeClick();
        } else if (id == R.id.txt_positive) {
            onPositiveClick();
        }
    }
}
