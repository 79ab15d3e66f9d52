/*
 * Connects a phone input to the masking text watcher and keeps the latest validation result for
 * the screen to query. setupWatcher creates a PhoneValidationEvent, which records valid, empty and
 * not-completed flags and shows or hides an optional message view. It then returns a
 * PhoneMaskTextWatcher that reports to that event. The query and show methods read that event, so
 * setupWatcher must be called first.
 */
package br.com.fs.fslogin.ui.phonemask;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class PhoneWatcher {

    public static class PhoneValidationEvent implements PhoneValidationListener {

        /**
         * Before any edit, the field counts as empty, valid and not completed.
         */
        private boolean valid = true;
        private boolean empty = true;
        private boolean notCompleted = true;
        private TextView messageText;
        private EditText phoneInput;
        private View messageView;

        public PhoneValidationEvent(View messageView, EditText phoneInput, TextView messageText) {
            this.messageView = messageView;
            this.phoneInput = phoneInput;
            this.messageText = messageText;
        }

        public PhoneValidationEvent(EditText phoneInput) {
            this.messageView = null;
            this.phoneInput = phoneInput;
            this.messageText = null;
        }

        /**
         * Any message other than the incomplete one is shown and clears notCompleted. In both
         * branches the number ends up neither valid nor empty.
         */
        @Override
        public void onPhoneInvalid(String phone, String message) {

            // The incomplete-number message is not shown while typing
            if (message.equals(PhoneMaskFormatter.INCOMPLETE_MESSAGE)) {
                notCompleted = true;

                if (messageView != null) {
                    messageView.setVisibility(View.GONE);
                }
            } else {
                notCompleted = false;

                if (messageView != null) {
                    messageView.setVisibility(View.VISIBLE);
                }

                if (messageText != null) {
                    messageText.setText(message);
                }
            }

            valid = false;
            empty = false;
        }

        @Override
        public void onPhoneIncomplete(String phone, String message) {
            notCompleted = true;
            valid = false;
            empty = false;
        }

        @Override
        public void onPhoneValid(String phone) {

            if (messageView != null) {
                messageView.setVisibility(View.GONE);
            }

            notCompleted = false;
            valid = true;
            empty = false;

        }

        @Override
        public void onPhoneEmpty(String phone) {
            valid = false;
            empty = true;
        }

        public boolean isEmpty() {
            return empty;
        }

        public boolean isValid() {
            return valid;
        }

        boolean isNotCompleted() {
            return notCompleted;
        }

        public void showEmptyMessage() {
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
            }

            if (messageText != null) {
                messageText.setText(PhoneMaskFormatter.EMPTY_MESSAGE);
            }
        }

        /**
         * Private yet reachable from PhoneWatcher, since an enclosing class can call private
         * members of its nested class.
         */
        private void showIncompleteMessage() {
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
            }

            if (messageText != null) {
                messageText.setText(PhoneMaskFormatter.INCOMPLETE_MESSAGE);
            }
        }
    }

    private Context context;
    private PhoneValidationEvent phoneValidationEvent;

    /**
     * Keeps a PhoneWatcher from being created without a Context outside this class.
     */
    @SuppressWarnings("unused")
    private PhoneWatcher() {
    }

    public PhoneWatcher(Context context) {
        this.context = context;
    }

    public TextWatcher setupWatcher(View messageView, EditText phoneInput, TextView messageText) {

        // Each call replaces the previous event, so watchers created earlier keep reporting to an
        // event the queries no longer read.
        phoneValidationEvent = new PhoneValidationEvent(messageView, phoneInput, messageText);

        return new PhoneMaskTextWatcher(phoneValidationEvent, context);
    }

    public TextWatcher setupWatcher(EditText phoneInput) {

        phoneValidationEvent = new PhoneValidationEvent(phoneInput);

        return new PhoneMaskTextWatcher(phoneValidationEvent, context);
    }

    public boolean isPhoneNumberValid() {
        return phoneValidationEvent.isValid();
    }

    public boolean isPhoneNumberEmpty() {
        return phoneValidationEvent.isEmpty();
    }

    public boolean isPhoneNumberNotCompleted() {
        return phoneValidationEvent.isNotCompleted();
    }

    public void showIsEmptyMessage() {
        phoneValidationEvent.showEmptyMessage();
    }

    public void showIncompletedPhoneNumberMessage() {
        phoneValidationEvent.showIncompleteMessage();
    }

}
