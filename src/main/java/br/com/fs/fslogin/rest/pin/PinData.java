/*
 * Gson model of the nested PIN response block, also Parcelable so it can be passed between screens
 * in an Intent or Bundle.
 */
package br.com.fs.fslogin.rest.pin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The nested "data" block of a PIN response: the transaction, the server's message and, after a valid
 * PIN, the custom token.
 */
public class PinData implements Parcelable {

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("message")
    private String message;

    /**
     * The JSON key differs from the field name, so renaming the field is safe but changing the
     * annotation is not.
     */
    @SerializedName("fs-custom-token")
    private String customToken;

    /**
     * Gson builds instances through this no-argument constructor before filling fields by
     * reflection.
     */
    public PinData() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: id, message, token;
     * swapping one side only shifts the values.
     */
    protected PinData(Parcel in) {
        transactionId = in.readString();
        message = in.readString();
        customToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(message);
        dest.writeString(customToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PinData> CREATOR = new Creator<PinData>() {
        @Override
        public PinData createFromParcel(Parcel in) {
            return new PinData(in);
        }

        @Override
        public PinData[] newArray(int size) {
            return new PinData[size];
        }
    };

    public String getTransactionId() {
        return transactionId;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomToken() {
        return customToken;
    }
}
