/*
 * A single-button information dialog that shows a title, a message and an action label. The texts
 * come from the four-argument constructor; the one-argument constructor leaves them null, so the
 * views show no text. onCreate sets the layout, sizes the window, binds the views and fills them,
 * in that order. Tapping the action cancels the dialog and then reports 0 to the listener if one
 * was set.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public final class FsDialog extends FsBaseDialog {

    @BindView(R.id.txt_dialog_tilte)
    GothamTextView mTxtDialogTitle;

    @BindView(R.id.txt_dialog_info)
    GothamTextView mTxtDialogInfo;

    @BindView(R.id.txt_action)
    GothamTextView mtxtAction;

    private OnDialogClickListener mDialogClickListener;

    private String mTitle;

    private String mInfo;

    private String mBtn;

    public FsDialog(final Context context) {
        super(context);
    }

    public FsDialog(Context context, String title, String info, String btn) {
        super(context);
        mTitle = title;
        mInfo = info;
        mBtn = btn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fs_app_dialog);
        requestLayoutParams();
        // Binding must follow setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTxtDialogTitle.setText(mTitle);
        mTxtDialogInfo.setText(mInfo);
        mtxtAction.setText(mBtn);
    }

    /**
     * Sets a click listener.
     *
     * @param onDialogClickListener action listener
     */
    public FsDialog setDialogActionListener(final OnDialogClickListener onDialogClickListener) {
        mDialogClickListener = onDialogClickListener;
        return this;
    }

    @OnClick(R.id.txt_action)
    void onBtnClick() {
        // cancel runs before the callback, so the listener sees the dialog already cancelled; a
        // missing listener is skipped without error.
        cancel();
        if (mDialogClickListener != null) {
            mDialogClickListener.onActionSelected(0);
        }
    }
}
