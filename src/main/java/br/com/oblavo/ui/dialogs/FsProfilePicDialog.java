/*
 * Dialog offering three profile picture actions: upload, take, and, only in edit mode, remove.
 * Each tap first closes the dialog, then reports the action to the listener from
 * setDialogActionListener as index 0 plus one of the three string keys. Callers therefore tell the
 * actions apart by the key, not the index. The edit flag given to the constructor decides in
 * initView whether the remove option is visible.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Dialog for picking profile pic through gallery or
 * taking pic from camera.
 */

public final class FsProfilePicDialog extends FsBaseDialog {

    /**
     * Keys handed to the listener; callers compare against these constants to pick the action.
     */
    public final static String UPLOAD_PIC = "upload_pic";
    public final static String TAKE_PIC = "take_pic";
    public final static String REMOVE_PIC = "remove_pic";
    @BindView(R.id.txt_upload_pic)
    GothamTextView mTxtUploadPic;
    @BindView(R.id.txt_take_pic)
    GothamTextView mTxtTakePic;
    @BindView(R.id.txt_remove_pic)
    GothamTextView mTxtRemovePic;
    private OnDialogClickListener mDialogClickListener;
    /**
     * Stays false with the one-argument constructor, which hides the remove option.
     */
    private boolean mIsEdit;

    public FsProfilePicDialog(Context context) {
        super(context);
    }

    public FsProfilePicDialog(Context context, boolean isEdit) {
        super(context);
        this.mIsEdit = isEdit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fs_profile_pic_dialog);
        requestLayoutParams();
        // Binding must follow setContentView because the bound ids live in that layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if(mIsEdit) {
            mTxtRemovePic.setVisibility(View.VISIBLE);
        } else {
            mTxtRemovePic.setVisibility(View.GONE);
        }
    }

    public FsProfilePicDialog setDialogActionListener(OnDialogClickListener dialogActionListener) {
        this.mDialogClickListener = dialogActionListener;
        return this;
    }

    @OnClick(R.id.txt_upload_pic)
    void uploadPic() {
        // The listener is optional; without one a tap only closes the dialog.
        cancel();
        if (mDialogClickListener != null) {
            mDialogClickListener.onActionSelected(0, UPLOAD_PIC);
        }
    }

    @OnClick(R.id.txt_take_pic)
    void takePic() {
        cancel();
        if (mDialogClickListener != null) {
            mDialogClickListener.onActionSelected(0, TAKE_PIC);
        }
    }

    @OnClick(R.id.txt_remove_pic)
    void removePic() {
        cancel();
        if (mDialogClickListener != null) {
            mDialogClickListener.onActionSelected(0, REMOVE_PIC);
        }
    }
}
