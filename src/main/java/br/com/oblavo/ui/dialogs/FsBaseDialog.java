package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base class for all app dialogs for creating a uniformity of layout of all types of dialogs.
 * The dialogs are created in a manner that they are 90% of the screen width.
 */
abstract class FsBaseDialog extends AppCompatDialog {

    /**
     * Fraction of the screen width every dialog takes. For example, 0.9 × 1080 px = 972 px.
     */
    private static final double DIALOG_WIDTH_MIN_MAX = 0.9;

    /**
     * Creates a new instance
     *
     * @param context context
     */
    public FsBaseDialog(final Context context) {
        super(context);
    }

    /**
     * Creates a new instance
     *
     * @param context  context
     * @param themeResId theme id of dialog
     */
    public FsBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Creates a new instance
     *
     * @param context    context
     * @param cancelable whether the dialog is cancelable
     * @param listener   OnCancelListener
     */
    protected FsBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    /**
     * Request for layout params
     */
    final void requestLayoutParams() {
        // Takes the full pixel width of the default display, not the current width of the window.
        final Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // intValue() below truncates, so 0.9 × 1081 = 972.9 becomes 972 px.
        final Double minMaxPercentage = DIALOG_WIDTH_MIN_MAX * displayMetrics.widthPixels;
        final Window window = getWindow();
        // With no window the size is left unchanged. Height wraps the content, and only the width
        // is fixed.
        if (window != null) {
            window.setLayout(minMaxPercentage.intValue(), WindowManager.LayoutParams.WRAP_CONTENT);
            final View v = window.getDecorView();
            if (v != null) {
                // Transparent decor background, so the default dialog window background does not
                // draw behind the layout.
                v.setBackgroundResource(android.R.color.transparent);
            }
        }
    }
}
