/*
 * Radio button that takes its font from the XML font attribute through the FontUtils TextView
 * overload, as no radio-button-specific one exists.
 */
package br.com.fs.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class GothamRadioButton extends AppCompatRadioButton {

    /**
     * Created from code with no attributes, so no font is applied here.
     */
    public GothamRadioButton(Context context) {
        super(context);
    }

    public GothamRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.getInstance().setFont(this, attrs);
    }

    public GothamRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.getInstance().setFont(this, attrs);
    }

}
