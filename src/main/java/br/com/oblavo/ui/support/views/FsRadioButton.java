/*
 * Radio button that hands itself and its XML attributes to the shared FontUtils instance right
 * after construction. Both constructors require an AttributeSet.
 */
package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import br.com.fs.core.views.FontUtils;

public final class FsRadioButton extends AppCompatRadioButton {

	public FsRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontUtils.getInstance().setFont(this, attrs);
	}

	public FsRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontUtils.getInstance().setFont(this, attrs);
	}
}
