/*
 * AppCompatRadioButton that calls FontUtils.getInstance().setFont with itself and its attributes
 * in every constructor that receives attributes, after superclass setup. The four-argument
 * constructor passes only context, attributes and defStyle to the superclass.
 */
package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import br.com.fs.core.views.FontUtils;

public class GothamRadioButton extends AppCompatRadioButton {

	public GothamRadioButton(Context context) {
		super(context);
	}

	public GothamRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontUtils.getInstance().setFont(this, attrs);
	}

	public GothamRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontUtils.getInstance().setFont(this, attrs);
	}
	
	public GothamRadioButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle);
		FontUtils.getInstance().setFont(this, attrs);
	}
}
