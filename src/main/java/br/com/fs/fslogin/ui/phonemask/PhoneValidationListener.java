/*
 * Callbacks for the four states the masked phone text can be in after an edit.
 */
package br.com.fs.fslogin.ui.phonemask;

public interface PhoneValidationListener {
    void onPhoneValid(String number);

    void onPhoneInvalid(String number, String errorMessage);

    void onPhoneEmpty(String number);

    void onPhoneIncomplete(String number, String errorMessage);
}
