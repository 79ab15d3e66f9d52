/*
 * Button that passes itself and its XML attributes to the shared FontUtils instance when it is
 * built from attributes. The Context-only constructor skips that call.
 */
package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import br.com.fs.core.views.FontUtils;

public class GothamButton extends Button {

	public GothamButton(Context context) {
		super(context);
	}

	public GothamButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontUtils.getInstance().setFont(this, attrs);
	}

	public GothamButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontUtils.getInstance().setFont(this, attrs);
	}
}
