/*
 * Body for checking a PIN code against a transaction, sent as transaction_id and pincode.
 */
package br.com.fs.fslogin.rest.pin;

import com.google.gson.annotations.SerializedName;

public class ValidatePincodeRequest {

    @SerializedName("transaction_id")
    private String transactionId;
    private String pincode;

    /**
     * The empty constructor plus the setters lets the object be filled step by step, while the
     * other constructor sets both fields at once.
     */
    public ValidatePincodeRequest() {

    }

    public ValidatePincodeRequest(String transactionId, String pincode) {
        this.transactionId = transactionId;
        this.pincode = pincode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

}
