package br.com.fs.fslogin.ui.listener.pinlistener;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.fs.fslogin.utils.SpacedEditText;

/**
 * Keeps a PIN field at a fixed number of slots: the digits typed so far, then one placeholder per
 * missing digit (e.g. "12----" for two of six), with the cursor after the last digit. Reports after
 * each change whether every slot is filled.
 */
public class PinConfirmationSpacedEditTextListener implements TextWatcher {

    public interface ContentChangeCallback {
        void whileIncomplete();

        void whileComplete();
    }

    private final SpacedEditText editText;
    private final int expectedContentLength;
    private final String placeHolder;
    private final ContentChangeCallback callback;

    public PinConfirmationSpacedEditTextListener(SpacedEditText editText, int expectedContentLength,
                                                 String placeHolder, ContentChangeCallback callback) {
        this.editText = editText;
        this.expectedContentLength = expectedContentLength;
        this.placeHolder = placeHolder;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString().replace(" ", "").replace(placeHolder, "");
        int length = Math.min(content.length(), expectedContentLength);
        StringBuilder text = new StringBuilder(content.substring(0, length));
        for (int i = length; i < expectedContentLength; i++) {
            text.append(placeHolder);
        }

        editText.removeTextChangedListener(this);
        editText.setText(text.toString());
        editText.setSelection(length);
        editText.addTextChangedListener(this);

        if (callback != null) {
            if (length == expectedContentLength) {
                callback.whileComplete();
            } else {
                callback.whileIncomplete();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
