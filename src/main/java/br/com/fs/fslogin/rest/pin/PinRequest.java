/*
 * Request body for asking for a PIN; Gson writes the three fields under their Java names msisdn,
 * locale and smshash.
 */
package br.com.fs.fslogin.rest.pin;

public class PinRequest {

    private String msisdn;
    private String locale;
    private String smshash;

    public PinRequest(String msisdn, String locale, String smshash) {
        this.msisdn = msisdn;
        this.locale = locale;
        this.smshash = smshash;
    }
}
