/*
 * An AppCompatEditText whose attribute-taking constructors pass the XML attributes to FontCache,
 * which sets a shared cached typeface when the font name attribute is present.
 */
package br.com.fs.fslogin.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import br.com.fs.fslogin.utils.FontCache;

/**
 * EditText which sets Gotham font.
 */
public class GothamEditText
        extends AppCompatEditText {

    public GothamEditText(final Context context) {
        super(context);
    }

    public GothamEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Comes after super because Java requires it first and FontCache reads the view's Context.
        FontCache.getInstance().applyFont(this, attrs);
    }

    public GothamEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        FontCache.getInstance().applyFont(this, attrs);
    }

}
