/*
 * Lets a screen react once when the user confirms a PIN field, whether through the soft keyboard's
 * Done action or the Enter key.
 */
package br.com.fs.fslogin.ui.listener.pinlistener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class PinConfirmationImeListener {

    public interface DonePressedListener {
        void onDonePressed();
    }

    public static void setImeOnDoneListener(EditText editText, final DonePressedListener listener) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean consumed = false;

                // An Enter key press arrives as a down event and an up event. Both are consumed so
                // neither triggers the default editor action, but the callback fires only on the
                // up.
                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        listener.onDonePressed();
                    }
                    consumed = true;
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    listener.onDonePressed();
                    consumed = true;
                }

                return consumed;
            }
        });
    }

}
