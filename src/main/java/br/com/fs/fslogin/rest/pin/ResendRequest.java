/*
 * Body for resending a PIN: the transaction id goes out as transaction_id and the hash as smshash.
 */
package br.com.fs.fslogin.rest.pin;

import com.google.gson.annotations.SerializedName;

public class ResendRequest {

    @SerializedName("transaction_id")
    private String transactionId;
    private String smshash;

    public ResendRequest(String transactionId, String smshash) {
        this.transactionId = transactionId;
        this.smshash = smshash;
    }
}
