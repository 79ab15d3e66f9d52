/*
 * Switch whose track is tinted with one of two colors depending on whether it is checked. Both
 * colors start from a color resource and the theme's colorAccent. The FsSwitch XML attributes may
 * override them, and the public setters can change them later. The tint is reapplied on every
 * draw, every setChecked call and every color setter call, so the track follows the current state.
 */
package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import br.com.oblavo.R;

public class FsSwitch extends SwitchCompat {

    private int mDefaultTrackColor;
    private int mCheckedTrackColor;

    public FsSwitch(Context context) {
        super(context);
        initDefaults(null);
    }

    public FsSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(attrs);
    }

    public FsSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDefaults(attrs);
    }

    private void initDefaults(AttributeSet attributeSet) {
        mDefaultTrackColor = ContextCompat.getColor(getContext(), R.color.color_switch_enabled_theme_track);
        // getIdentifier returns the attribute's resource id. The color it resolves to in the theme
        // is kept as the checked value unless XML supplies a color.
        int accentAttr = getResources().getIdentifier("colorAccent", "attr", getContext().getPackageName());
        // If the theme does not define colorAccent, the checked color falls back to 0.
        TypedArray accent = getContext().obtainStyledAttributes(new int[]{accentAttr});
        mCheckedTrackColor = accent.getColor(0, 0);
        accent.recycle();

        if (attributeSet != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attributeSet, R.styleable.FsSwitch);
            // These are the first and second entries of the styleable array. Each keeps the
            // earlier value when the attribute is absent from the XML.
            mDefaultTrackColor = arr.getColor(0, mDefaultTrackColor);
            mCheckedTrackColor = arr.getColor(1, mCheckedTrackColor);
            arr.recycle();
        }
    }

    private void update() {
        if (isChecked()) {
            setColoredTrack();
        } else {
            setGrayTrack();
        }
    }

    public void setDefaultTrackColor(int colorInt) {
        mDefaultTrackColor = colorInt;
        update();
    }

    public void setCheckedTrackColor(int colorInt) {
        mCheckedTrackColor = colorInt;
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        update();
    }

    private void setGrayTrack() {
        if (getTrackDrawable() != null) {
            getTrackDrawable().clearColorFilter();
            // SRC_IN paints the color only where the track drawable has pixels, so the track keeps
            // its shape and alpha.
            getTrackDrawable().setColorFilter(mDefaultTrackColor, PorterDuff.Mode.SRC_IN);
        }
    }

    private void setColoredTrack() {
        if (getTrackDrawable() != null) {
            getTrackDrawable().clearColorFilter();
            getTrackDrawable().setColorFilter(mCheckedTrackColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        update();
    }
}
