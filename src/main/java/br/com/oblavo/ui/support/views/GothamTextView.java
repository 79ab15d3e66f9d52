/*
 * TextView that forwards itself and its XML attributes to the shared FontUtils instance after
 * superclass setup when it is constructed with attributes. A TextView created from a Context alone
 * gets no such call.
 */
package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.fs.core.views.FontUtils;

public class GothamTextView extends TextView {

	public GothamTextView(Context context) {
		super(context);
	}
	
	public GothamTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontUtils.getInstance().setFont(this, attrs);
	}
	
	public GothamTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontUtils.getInstance().setFont(this, attrs);
	}
	
	public GothamTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		FontUtils.getInstance().setFont(this, attrs);
	}
}
