/*
 * Edit text that applies the font named in its XML font attribute through FontUtils when inflated
 * with attributes.
 */
package br.com.fs.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class GothamEditText extends AppCompatEditText {

    /**
     * Created from code with no attributes, so no font is applied here.
     */
    public GothamEditText(Context context) {
        super(context);
    }

    public GothamEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.getInstance().setFont(this, attrs);
    }

    public GothamEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.getInstance().setFont(this, attrs);
    }

}
