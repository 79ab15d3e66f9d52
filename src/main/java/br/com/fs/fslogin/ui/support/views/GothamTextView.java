/*
 * A TextView whose attribute-taking constructors ask FontCache to read the font name attribute
 * and, if it is set, apply a typeface loaded once per asset path and shared.
 */
package br.com.fs.fslogin.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.fs.fslogin.utils.FontCache;

/**
 * TextView which sets Gotham font.
 */
public class GothamTextView
        extends TextView {

    public GothamTextView(final Context context) {
        super(context);
    }

    public GothamTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        FontCache.getInstance().applyFont(this, attrs);
    }

    public GothamTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        FontCache.getInstance().applyFont(this, attrs);
    }

    /**
     * Also takes a default style resource; FontCache still reads only the font attribute from
     * attrs.
     */
    public GothamTextView(
            final Context context, final AttributeSet attrs, final int defStyle,
            final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        FontCache.getInstance().applyFont(this, attrs);
    }

}
