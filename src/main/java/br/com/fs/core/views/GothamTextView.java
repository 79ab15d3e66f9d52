/*
 * Text view that applies the font named in its XML font attribute through FontUtils when inflated
 * with attributes.
 */
package br.com.fs.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GothamTextView extends AppCompatTextView {

    /**
     * Created from code with no attributes, so no font is applied here.
     */
    public GothamTextView(Context context) {
        super(context);
    }

    public GothamTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.getInstance().setFont(this, attrs);
    }

    public GothamTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.getInstance().setFont(this, attrs);
    }

}
