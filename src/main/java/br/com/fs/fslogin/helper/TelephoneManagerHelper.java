package br.com.fs.fslogin.helper;

/**
 * Telephony access for the login screens; they read nothing from it yet.
 */
public class TelephoneManagerHelper {
}
