/*
 * Formats a phone field as the user types, forcing it into the "(##) #####-####" mask and
 * reporting the result to a PhoneValidationListener. After each edit, afterTextChanged caps the
 * length, rebuilds the text from its digits and writes it back. The shared PhoneMaskFormatter then
 * fills a PhoneMaskState that decides which listener callback fires. The updating flag guards
 * against re-entry from the write-back, and lastLength lets the next edit tell typing from
 * deleting.
 */
package br.com.fs.fslogin.ui.phonemask;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;

public final class PhoneMaskTextWatcher implements TextWatcher {
    private static final char[] PHONE_MASK = "(##) #####-####".toCharArray();
    /**
     * Limits the field to the mask's 15 characters, so at most 11 digits fit.
     */
    private static final InputFilter[] MASK_FILTERS = new InputFilter[]{new InputFilter.LengthFilter(PHONE_MASK.length)};

    private PhoneValidationListener listener;
    private final PhoneMaskFormatter.PhoneMaskState formatHelper = new PhoneMaskFormatter.PhoneMaskState();

    private PhoneMaskFormatter formatter;

    private boolean updating = false;
    private int lastLength = 0;

    public PhoneMaskTextWatcher(PhoneValidationListener listener, Context context) {
        formatter = PhoneMaskFormatter.getInstance(context);
        setListener(listener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The replace in applyFormat fires this callback again, and returning here stops that
        // nested call from reformatting and notifying a second time.
        if (isUpdating()) {
            return;
        }

        s.setFilters(MASK_FILTERS);
        StringBuilder formatted = format(s, PHONE_MASK);
        applyFormat(formatter, formatHelper, s, formatted);
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setListener(PhoneValidationListener listener) {
        this.listener = listener;
    }


    protected boolean isDeleting(Editable s) {
        return lastLength > s.length();
    }

    protected void applyFormat(PhoneMaskFormatter formatter, PhoneMaskFormatter.PhoneMaskState formatHelper, Editable s, StringBuilder formatted) {
        // Recorded before writing back so the next edit can compare lengths; text shorter than
        // this means the user deleted.
        lastLength = formatted.length();
        updating = true;
        s.replace(0, s.length(), formatted, 0, formatted.length());

        if (formatted.toString().equals(s.toString())) {
            Selection.setSelection(s, formatted.length());
        }

        notifyListener(formatter, formatHelper, s);
        updating = false;
    }

    /**
     * With no listener, the formatter only receives the value. Otherwise the checks run in the
     * order empty, invalid, incomplete, then valid, so an empty field never reaches the validity
     * checks.
     */
    protected void notifyListener(PhoneMaskFormatter formatter, PhoneMaskFormatter.PhoneMaskState formatHelper, Editable s) {
        if (formatter == null) {
            return;
        }

        if (listener == null) {
            formatter.setValue(s.toString());
            return;
        }

        formatter.apply(s, formatHelper);

        if (s.toString().length() == 0) {
            listener.onPhoneEmpty(s.toString());
        } else if (!formatHelper.isValid()) {
            listener.onPhoneInvalid(s.toString(), formatHelper.getMessage());
        } else if (!formatHelper.isComplete()) {
            listener.onPhoneIncomplete(s.toString(), formatHelper.getMessage());
        } else {
            listener.onPhoneValid(s.toString());
        }
    }

    protected StringBuilder format(Editable s, char[] mask) {
        return (isDeleting(s)) ? formatAfterDeletion(s, mask) : formatAll(s, mask);
    }

    private StringBuilder formatAll(Editable s, char[] mask) {
        return applyMask(s.toString(), mask);
    }

    // When a mask literal was deleted, also drop the digit before it and any trailing literals
    private StringBuilder formatAfterDeletion(Editable s, char[] mask) {
        StringBuilder unmasked = new StringBuilder(s);

        // Looks at the mask slot just past the remaining text, which is the slot the deleted
        // character came from, clamped to the last slot. Example: deleting the "-" from "(11)
        // 98765-" leaves length 10 and slot 10 is "-", so the digit "5" is dropped too and the
        // result becomes "(11) 9876".
        int maskIndex = (mask.length > s.length()) ? s.length() : mask.length - 1;
        boolean maskRequired = (mask[maskIndex] != '#');

        if (maskRequired) {
            boolean strippedUnmaskedCharacters = false;
            while ((unmasked.length() > 0) && !strippedUnmaskedCharacters) {
                strippedUnmaskedCharacters = mask[unmasked.length() - 1] == '#';
                unmasked.deleteCharAt(unmasked.length() - 1);
            }
        }

        // Trailing literals are trimmed here because applyMask re-adds literals up to the next
        // digit slot. For example, deleting the "4" from "(11) 98765-4" yields "(11) 98765-"
        // again.
        while ((unmasked.length() > 0) && (mask[unmasked.length() - 1] != '#')) {
            unmasked.deleteCharAt(unmasked.length() - 1);
        }

        return applyMask(unmasked.toString(), mask);
    }

    private StringBuilder applyMask(String unmasked, char[] mask) {
        StringBuilder masked = new StringBuilder();

        // Characters matched by NON_DIGIT are removed before masking, and an empty remainder
        // yields an empty result rather than a bare literal.
        unmasked = PhoneMaskPatterns.NON_DIGIT.matcher(unmasked).replaceAll("");

        if (unmasked.length() > 0) {

            int currentMaskPosition = 0;
            int currentValuePosition = 0;

            while (currentMaskPosition < mask.length) {

                char nextMask = mask[currentMaskPosition];

                // Literals are copied as they are met, even after the last digit, until a digit
                // slot finds no digit left: "11" becomes "(11) ". Digits beyond the eleventh are
                // dropped when the mask runs out.
                if (nextMask == '#') {

                    if (currentValuePosition >= unmasked.length()) {
                        break;
                    }

                    char nextValue = unmasked.charAt(currentValuePosition);
                    masked.append(nextValue);
                    currentValuePosition++;
                } else {
                    masked.append(nextMask);
                }

                currentMaskPosition++;
            }
        }

        return masked;
    }
}
