/*
 * Wires phone-number validation into an input field and remembers the latest result. setupWatcher
 * builds a PhoneValidationEvent, keeps it, and passes it with the Context to a PhoneTextWatcher,
 * which the caller attaches to the field. That watcher calls back into the event, which shows or
 * hides the error views and updates a validity flag. isPhoneNumberValid reads that flag, so
 * setupWatcher must be called first.
 */
package br.com.oblavo.ui.models;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.oblavo.ui.phonemask.EventValidator;
import br.com.oblavo.ui.phonemask.PhoneTextWatcher;
import br.com.oblavo.ui.phonemask.PhoneValidator;

public class PhoneWatcher {
    private Context context;
    private PhoneValidationEvent phoneValidationEvent;

    /**
     * Blocks construction without a Context.
     */
    private PhoneWatcher() {
    }

    public PhoneWatcher(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the stored event, so isPhoneNumberValid tracks only the most recent
     * watcher.
     */
    public TextWatcher setupWatcher(EditText editTextInput) {
        phoneValidationEvent = new PhoneValidationEvent(editTextInput);
        return new PhoneTextWatcher(phoneValidationEvent, context);
    }

    public TextWatcher setupWatcher(FrameLayout enterphn_error_frame, EditText editTextInput, TextView txterror) {
        phoneValidationEvent = new PhoneValidationEvent(enterphn_error_frame, editTextInput, txterror);
        return new PhoneTextWatcher(phoneValidationEvent, context);
    }

    public boolean isPhoneNumberValid() {
        return phoneValidationEvent.isPhoneNumberValid();
    }


    public static class PhoneValidationEvent implements EventValidator {

        private FrameLayout frameLayout;
        private EditText editTextInput;
        private TextView textView;
        /**
         * Starts true, so a field that has had no callbacks yet counts as valid.
         */
        private boolean isPhoneNumberValid = true;

        /**
         * This constructor sets no error views, so callbacks only update the flag.
         */
        public PhoneValidationEvent(EditText editTextInput) {
            this.editTextInput = editTextInput;
        }

        public PhoneValidationEvent(FrameLayout enterphn_error_frame, EditText editTextInput, TextView txterror) {
            this.frameLayout = enterphn_error_frame;
            this.editTextInput = editTextInput;
            this.textView = txterror;
        }

        @Override
        public void invalid(String phoneText, String message) {

            // This one message hides the error frame instead of showing text, but the number is
            // still marked invalid.
            if (message.equals(PhoneValidator.PHONE_NUMBER_MUST_HAVE_ELEVEN_DIGITS)) {
                if (frameLayout != null) frameLayout.setVisibility(View.GONE);
            } else {
                if (frameLayout != null) frameLayout.setVisibility(View.VISIBLE);
                if (textView != null) textView.setText(message);
            }
            isPhoneNumberValid = false;
        }

        @Override
        public void partiallyValid(String phoneText, String message) {
            if (frameLayout != null) frameLayout.setVisibility(View.VISIBLE);
            if (textView != null) textView.setText(message);
            isPhoneNumberValid = false;
        }

        @Override
        public void completelyValid(String phoneText) {
            if (frameLayout != null) frameLayout.setVisibility(View.GONE);
            isPhoneNumberValid = true;
        }

        /**
         * An empty field counts as valid and hides any error.
         */
        @Override
        public void isEmpty(String phoneText) {
            if (frameLayout != null) frameLayout.setVisibility(View.GONE);
            isPhoneNumberValid = true;
        }

        public boolean isPhoneNumberValid() {
            return isPhoneNumberValid;
        }
    }
}
