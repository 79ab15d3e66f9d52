/*
 * A two-button confirmation dialog that shows a title, a message and positive and negative labels
 * given at construction. onCreate inflates the layout, sizes the window through
 * requestLayoutParams, binds views with ButterKnife and only then fills the texts, because the
 * bound fields are null before binding. Taps are passed to the listener as 0 for positive and 1
 * for negative, and the dialog does not close itself on either tap.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;

import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public final class FsConfirmDialog extends FsBaseDialog {

    @BindView(R.id.txt_dialog_header)
    GothamTextView mTxtTitle;

    @BindView(R.id.txt_dialog_information)
    GothamTextView mTxtInformation;

    @BindView(R.id.txt_positive)
    GothamTextView mTxtPos;

    @BindView(R.id.txt_negative)
    GothamTextView mTxtNeg;

    private final String mTitle;

    private final String mInfo;

    private final String mBtnPositive;

    private final String mBtnNegative;

    private OnDialogClickListener mDialogClickListener;

    public FsConfirmDialog(Context context, String title, String info, String positiveBtnTxt,
                           String negativeBtnTxt) {
        super(context);
        mTitle = title;
        mInfo = info;
        mBtnPositive = positiveBtnTxt;
        mBtnNegative = negativeBtnTxt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        requestLayoutParams();
        ButterKnife.bind(this);
        initView();

        // When the positive label equals the update_now string, it is shown bold at 15sp; calling
        // equals on mBtnPositive means a null positive label throws here.
        if (mBtnPositive.equals(getContext().getString(R.string.update_now))) {
            mTxtPos.setTypeface(null, Typeface.BOLD);
            mTxtPos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        }
    }

    private void initView() {
        mTxtTitle.setText(mTitle);
        mTxtInformation.setText(mInfo);
        mTxtPos.setText(mBtnPositive);
        mTxtNeg.setText(mBtnNegative);
    }

    public FsConfirmDialog setDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mDialogClickListener = onDialogClickListener;
        return this;
    }

    @OnClick(R.id.txt_negative)
    void onNegativeClick() {
        // setDialogClickListener must be called before the dialog can be tapped; with no listener
        // set, this line throws NullPointerException.
        mDialogClickListener.onActionSelected(1);
    }

    @OnClick(R.id.txt_positive)
    void onPositiveClick() {
        mDialogClickListener.onActionSelected(0);
    }
}
