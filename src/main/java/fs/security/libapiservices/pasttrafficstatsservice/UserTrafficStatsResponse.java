/*
 * Top-level traffic statistics reply, pairing a past-consumption and a total-consumption block,
 * each a UserTrafficStats parsed from the pastConsumption and totalConsumption JSON keys.
 */
package fs.security.libapiservices.pasttrafficstatsservice;

import com.google.gson.annotations.SerializedName;

public class UserTrafficStatsResponse {
    private static final String PAST_CONSUMPTION = "pastConsumption";
    private static final String TOTAL_CONSUMPTION = "totalConsumption";

    /**
     * A block absent from the JSON leaves its field null, so callers should check before reading
     * its byte counts.
     */
    @SerializedName(PAST_CONSUMPTION)
    private UserTrafficStats mPastConsumption;
    @SerializedName(TOTAL_CONSUMPTION)
    private UserTrafficStats mTotalConsumption;

    public UserTrafficStatsResponse() {
    }

    public UserTrafficStats getPastConsumption() {
        return mPastConsumption;
    }

    public void setPastConsumption(UserTrafficStats pastConsumption) {
        this.mPastConsumption = pastConsumption;
    }

    public UserTrafficStats getTotalConsumption() {
        return mTotalConsumption;
    }

    public void setmTotalConsumption(UserTrafficStats totalConsumption) {
        this.mTotalConsumption = totalConsumption;
    }
}
