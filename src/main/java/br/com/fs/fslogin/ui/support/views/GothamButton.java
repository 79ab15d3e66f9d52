/*
 * A Button that, when inflated with XML attributes, has FontCache read its font name attribute and
 * set the matching cached typeface; built with only a Context, it keeps the default typeface.
 */
package br.com.fs.fslogin.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import br.com.fs.fslogin.utils.FontCache;

/**
 * Button which sets Gotham font.
 */
public class GothamButton
        extends Button {

    public GothamButton(final Context context) {
        super(context);
    }

    public GothamButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        FontCache.getInstance().applyFont(this, attrs);
    }

    public GothamButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        FontCache.getInstance().applyFont(this, attrs);
    }

}
