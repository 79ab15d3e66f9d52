/*
 * Dialog showing a license sharing status message with a tick icon tinted to the primary color,
 * plus one action button. Tapping the button reports index 0 to the listener from
 * setDialogClickListener and then cancels the dialog.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Dialog for showing the license sharing status
 */

public final class FsShareLicenseDialog extends FsBaseDialog {

    @BindView(R.id.txt_status)
    GothamTextView mTxtStatus;

    @BindView(R.id.iv_tick)
    ImageView mIvTick;
    private OnDialogClickListener mDialogClickListener;
    /**
     * Kept to resolve the tint color in initView.
     */
    private final Context mContext;
    private String mStatus;

    public FsShareLicenseDialog(Context context, String status) {
        super(context);
        this.mContext = context;
        this.mStatus = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_license);
        requestLayoutParams();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // SRC_ATOP keeps the icon's shape but paints its visible pixels in the primary color.
        mIvTick.setColorFilter(UiUtils.getColor(mContext, R.color.color_primary), PorterDuff.Mode.SRC_ATOP);
        mTxtStatus.setText(mStatus);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FsShareLicenseDialog setDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.mDialogClickListener = dialogClickListener;
        return this;
    }

    @OnClick(R.id.txt_action)
    void onPositiveClick() {
        // The listener is called without a null check, so it must be set before the button can be
        // tapped; it runs before cancel, while the dialog is still showing.
        mDialogClickListener.onActionSelected(0);
        cancel();
    }
}
