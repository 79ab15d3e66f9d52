/*
 * Binds the three option text views of FsProfilePicDialog and routes a debounced click on each to
 * uploadPic, takePic or removePic. Each view is found once, cast into the dialog's field, kept in
 * a field of this binder and given its listener. unbind clears the dialog's fields and detaches
 * the three listeners, and may run only once.
 */
package br.com.oblavo.ui.dialogs;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FsProfilePicDialog_ViewBinding implements Unbinder {
    private FsProfilePicDialog target;

    private View view7f0b031e;

    private View view7f0b031a;

    private View view7f0b0316;

    /**
     * Uses the window's decor view as the search root, so the content view must be set before this
     * runs.
     */
    public FsProfilePicDialog_ViewBinding(FsProfilePicDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public FsProfilePicDialog_ViewBinding(final FsProfilePicDialog target, View source) {
        this.target = target;

        View view;
        // A missing view fails here with a message naming both the field and the method that
        // depend on it.
        view = Utils.findRequiredView(source, R.id.txt_upload_pic, "field 'mTxtUploadPic' and method 'uploadPic'");
        target.mTxtUploadPic = Utils.castView(view, R.id.txt_upload_pic, "field 'mTxtUploadPic'", GothamTextView.class);
        // Held so unbind can still reach the view after the dialog's field is nulled.
        view7f0b031e = view;
        // Repeated taps that come too quickly are dropped by the debouncing listener, so uploadPic
        // is not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_take_pic, "field 'mTxtTakePic' and method 'takePic'");
        target.mTxtTakePic = Utils.castView(view, R.id.txt_take_pic, "field 'mTxtTakePic'", GothamTextView.class);
        view7f0b031a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePic();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_remove_pic, "field 'mTxtRemovePic' and method 'removePic'");
        target.mTxtRemovePic = Utils.castView(view, R.id.txt_remove_pic, "field 'mTxtRemovePic'", GothamTextView.class);
        view7f0b0316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removePic();
            }
        });
    }

    @Override
    public void unbind() {
        FsProfilePicDialog target = this.target;
        // The first unbind nulls target, which makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.")  ;
        this.target = null;

        target.mTxtUploadPic = null;
        target.mTxtTakePic = null;
        target.mTxtRemovePic = null;

        // Detaching the listeners drops their captured reference to the dialog.
        view7f0b031e.setOnClickListener(null);
        view7f0b031e = null;
        view7f0b031a.setOnClickListener(null);
        view7f0b031a = null;
        view7f0b0316.setOnClickListener(null);
        view7f0b0316 = null;
    }
}
