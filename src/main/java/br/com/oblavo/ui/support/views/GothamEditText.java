/*
 * EditText whose constructors that take an AttributeSet forward the view and those attributes to
 * FontUtils.getInstance().setFont once the superclass has initialized. The Context-only
 * constructor makes no such call, so fields created in code get no FontUtils handling.
 */
package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import br.com.fs.core.views.FontUtils;

public class GothamEditText extends EditText {

	public GothamEditText(Context context) {
		super(context);
	}

	public GothamEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontUtils.getInstance().setFont(this, attrs);
	}

	public GothamEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontUtils.getInstance().setFont(this, attrs);
	}
	
	public GothamEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		FontUtils.getInstance().setFont(this, attrs);
	}
}
