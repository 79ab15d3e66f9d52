/*
 * Response to a PIN request. Gson reads it from JSON, and it moves between Android components as a
 * Parcelable. The parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package br.com.fs.fslogin.rest.pin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PinResponse implements Parcelable {


    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private PinData data;

    @SerializedName("transaction_id")
    public String transactionId;

    @SerializedName("fs-custom-token")
    private String customToken;

    public PinResponse() {

    }

    /**
     * The order is status as one byte, then the PinData parcelable, the transaction id and the
     * custom token; reading out of this order would mix the fields up.
     */
    protected PinResponse(Parcel in) {
        status = in.readByte() != 0x00;
        // PinData's class loader is passed so the nested parcelable can be re-created.
        data = in.readParcelable(PinData.class.getClassLoader());
        setTransactionId(in.readString());
        setCustomToken(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(status ? (byte) 0x01 : (byte) 0x00);
        dest.writeParcelable(data, flags);
        dest.writeString(getTransactionId());
        dest.writeString(getCustomToken());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PinResponse> CREATOR = new Creator<PinResponse>() {
        @Override
        public PinResponse createFromParcel(Parcel in) {
            return new PinResponse(in);
        }

        @Override
        public PinResponse[] newArray(int size) {
            return new PinResponse[size];
        }
    };

    public PinData getData() {
        return data;
    }

    /**
     * Returns the same field as getData.
     */
    public PinData getPinData() {
        return data;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCustomToken() {
        return customToken;
    }

    public void setCustomToken(String token) {
        this.customToken = token;
    }
}
