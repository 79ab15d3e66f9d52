/*
 * Loads a drawable resource through ContextCompat, which applies the Context's theme on platforms
 * that support themed drawable loading.
 */
package br.com.fs.fslogin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public final class DrawableUtils {

    public static Drawable getDrawable(final Context context, @DrawableRes final int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
