/*
 * A dialog with two modes, chosen by which constructor is used. With a title, a message and button
 * labels, it shows the revoke panel filled with those texts. With status true, it hides that
 * panel, shows the status panel and cancels itself after 2000 ms. Both modes tint the tick and
 * device images with the primary color. Button taps report 0 for positive and 1 for negative to
 * the listener.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public final class FsLicenseRevokeDialog extends FsBaseDialog {

    @BindView(R.id.txt_dialog_header)
    GothamTextView mTxtTitle;

    @BindView(R.id.txt_dialog_information)
    GothamTextView mTxtInformation;

    @BindView(R.id.txt_positive)
    GothamTextView mTxtPos;

    @BindView(R.id.txt_negative)
    GothamTextView mTxtNeg;

    @BindView(R.id.iv_tick)
    ImageView mIvTick;

    @BindView(R.id.iv_device)
    ImageView mIvMobile;

    @BindView(R.id.lyt_status)
    LinearLayout mLytStatus;

    @BindView(R.id.lyt_revoke)
    LinearLayout mLytRevoke;

    private String mTitle;

    private String mInfo;

    private String mBtnPositive;

    private String mBtnNegative;

    private OnDialogClickListener mDialogClickListener;

    /**
     * Stays false with the text constructor, which selects the revoke panel; passing false to the
     * status constructor shows that panel with null texts.
     */
    private boolean mStatus;

    public FsLicenseRevokeDialog(Context context, String title, String info, String positiveBtnTxt,
                                 String negativeBtnTxt) {
        super(context);
        mTitle = title;
        mInfo = info;
        mBtnPositive = positiveBtnTxt;
        mBtnNegative = negativeBtnTxt;
    }

    public FsLicenseRevokeDialog(Context context, boolean status) {
        super(context);
        mStatus = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.revoke_dialog);
        requestLayoutParams();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // SRC_ATOP paints the primary color only where the image is already drawn, so the icon
        // shapes keep their alpha.
        mIvTick.setColorFilter(UiUtils.getColor(getContext(), R.color.color_primary),
                PorterDuff.Mode.SRC_ATOP);
        mIvMobile.setColorFilter(UiUtils.getColor(getContext(), R.color.color_primary),
                PorterDuff.Mode.SRC_ATOP);

        // Only the revoke mode fills the texts; the status mode never reads them.
        if (!mStatus) {
            mTxtTitle.setText(mTitle);
            mTxtInformation.setText(mInfo);
            mTxtPos.setText(mBtnPositive);
            mTxtNeg.setText(mBtnNegative);
        } else {
            mLytRevoke.setVisibility(View.GONE);
            mLytStatus.setVisibility(View.VISIBLE);
            // The delay is in milliseconds and runs on the view's thread, so the status panel
            // stays up for two seconds before cancel.
            mLytStatus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            }, 2000);
        }
    }

    public FsLicenseRevokeDialog setDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mDialogClickListener = onDialogClickListener;
        return this;
    }

    @OnClick(R.id.txt_negative)
    void onNegativeClick() {
        // setDialogClickListener must be called first; a tap with no listener throws
        // NullPointerException.
        mDialogClickListener.onActionSelected(1);
    }

    @OnClick(R.id.txt_positive)
    void onPositiveClick() {
        mDialogClickListener.onActionSelected(0);
    }
}
