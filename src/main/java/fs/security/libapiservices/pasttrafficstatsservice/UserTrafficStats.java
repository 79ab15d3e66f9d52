/*
 * Byte counts sent and received, read from the byte_sent and byte_received JSON keys; used for
 * both the past and total blocks of UserTrafficStatsResponse.
 */
package fs.security.libapiservices.pasttrafficstatsservice;

import com.google.gson.annotations.SerializedName;

public class UserTrafficStats {
    private static final String BYTE_SENT = "byte_sent";
    private static final String BYTE_RECEIVED = "byte_received";

    /**
     * Counts are kept as strings; convert them before doing arithmetic.
     */
    @SerializedName(BYTE_SENT)
    private String mByteSent;
    @SerializedName(BYTE_RECEIVED)
    private String mByteReceived;

    public UserTrafficStats() {
    }

    public String getByteReceived() {
        return mByteReceived;
    }

    public void setByteReceived(String byteReceived) {
        mByteReceived = byteReceived;
    }

    public String getByteSent() {
        return mByteSent;
    }

    public void setByteSent(String byteSent) {
        mByteSent = byteSent;
    }
}
