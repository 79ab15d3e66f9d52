/*
 * Small Android UI helpers: a view scale animation, resource lookups through ContextCompat, soft
 * keyboard control, short toasts, and a notification icon and color chosen by API level. Each
 * method keeps no state and delegates to the framework.
 */
package br.com.oblavo.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.R;

public final class UiUtils {

    private UiUtils() {}

    /**
     * Animates both axes to the absolute scale scalingFactor over duration milliseconds, so 1.2f
     * ends at 120% of the original size. startAction runs when the animation starts and endAction
     * when it ends.
     */
    public static void scaleXY(View view, Runnable startAction, Runnable endAction, float scalingFactor, int duration) {

        if(view == null)
            Logger.error(null, "null view scaleXY");

        ViewCompat.animate(view)
                .scaleX(scalingFactor)
                .scaleY(scalingFactor)
                .setDuration(duration)
                .withEndAction(endAction)
                .withStartAction(startAction)
                .start();
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * A null context yields 0, the color int for fully transparent black, without calling
     * ContextCompat.
     */
    public static int getColor(Context context, int colorId) {
        if (context == null) { return 0; }
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getBackArrow(Context context) {
        return getDrawable(context, R.drawable.ic_arrow_back_white_app);
    }

    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes the keyboard for the window the view is attached to; flag 0 adds no extra hide
     * conditions.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static ColorStateList getColorStateList(Context context, int colorStateList) {

        return ContextCompat.getColorStateList(context, colorStateList);
    }

    public static void showToastMessage(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lollipop and later use the dedicated notification drawable; older versions fall back to the
     * launcher icon.
     */
    public static int getNotificationIcon() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return R.drawable.ic_notification;

        return R.mipmap.ic_launcher;
    }

    /**
     * Only API 24 exactly gets the primary color; every other level, older or newer, gets the
     * transparent color.
     */
    public static int getNotificationColor(Context context) {

        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
            return getColor(context, R.color.color_primary);

        return getColor(context, R.color.transparent);
    }



}
