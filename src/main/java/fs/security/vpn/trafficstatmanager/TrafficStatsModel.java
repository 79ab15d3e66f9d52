package fs.security.vpn.trafficstatmanager;

/**
 * This class contain Traffic stats models for bytesSent and bytesReceived.
 */
public class TrafficStatsModel {

    /**
     * Byte counts are kept as the strings the response supplies. Nothing here parses them as
     * numbers.
     */
    private String mByteRecieved;
    private String mByteSent;

    /**
     * This method gives the bytes received
     */
    public String getByteRecieved() {
        return mByteRecieved;
    }

    void setByteRecieved(String byteRecieved) {
        mByteRecieved = byteRecieved;
    }

    /**
     * This method gives the bytes sent
     */
    public String getByteSent() {
        return mByteSent;
    }

    void setByteSent(String byteSent) {
        mByteSent = byteSent;
    }
}
