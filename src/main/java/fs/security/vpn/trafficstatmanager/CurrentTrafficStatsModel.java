package fs.security.vpn.trafficstatmanager;

import java.util.Date;

/**
 * <h1>CurrentTrafficStatsModel information</h1>
 * CurrentTrafficStatsModel provides current traffic stats information
 */
public class CurrentTrafficStatsModel {

    private String mDataSent;
    private String mDataReceived;
    private Date mSessionStart;


    /**
     * This method gives the data sent
     */
    public String getDataSent() {
        return mDataSent;
    }

    void setDataSent(String dataSent) {
        mDataSent = dataSent;
    }

    /**
     * This method gives the data received
     */
    public String getDataReceived() {
        return mDataReceived;
    }

    void setDataReceived(String dataReceived) {
        mDataReceived = dataReceived;
    }

    /**
     * This method gives VPN session start time in Date object
     */
    public Date getSessionStart() {
        // Returns a copy so callers cannot change the stored start time. Returns null when no
        // session start was recorded.
        return mSessionStart != null ? new Date(mSessionStart.getTime()) : null;
    }

    void setSessionStart(long sessionStartInMill) {
        // Zero means no session start is known and becomes null rather than a date at the epoch.
        mSessionStart = sessionStartInMill != 0 ? new Date(sessionStartInMill) : null;
    }
}
