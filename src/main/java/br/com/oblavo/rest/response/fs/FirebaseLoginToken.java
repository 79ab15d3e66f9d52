package br.com.oblavo.rest.response.fs;

import com.google.gson.annotations.SerializedName;

/**
 * The claims of the Firebase ID token's payload that the app reads: the phone number and the
 * external references of the carrier account (the mobile one and the fixed-line one).
 */
public class FirebaseLoginToken {

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("extref")
    private Extref extref;

    @SerializedName("extref_fixo")
    private Extref extrefFixo;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Extref getExtref() {
        return extref;
    }

    public Extref getExtrefFixo() {
        return extrefFixo;
    }

    /**
     * An external reference: the account's id at the vendor.
     */
    public static class Extref {

        @SerializedName("fsvendor")
        private String fsvendor;

        public String getFsvendor() {
            return fsvendor;
        }
    }
}
