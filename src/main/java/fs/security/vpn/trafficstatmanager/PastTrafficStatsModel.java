package fs.security.vpn.trafficstatmanager;

/**
 * This class contains the past and total consumption {@link TrafficStatsModel} for the given user.
 */
public class PastTrafficStatsModel {

    private TrafficStatsModel mPastConsumption;
    private TrafficStatsModel mTotalConsumption;


    public TrafficStatsModel getPastConsumption() {
        return mPastConsumption;
    }

    /**
     * Setters are package-private, so only code in this package, such as the mapper, fills the
     * model. Callers only read it.
     */
    void setPastConsumption(TrafficStatsModel pastConsumption) {
        mPastConsumption = pastConsumption;
    }

    public TrafficStatsModel getTotalConsumption() {
        return mTotalConsumption;
    }

    void setTotalConsumption(TrafficStatsModel totalConsumption) {
        mTotalConsumption = totalConsumption;
    }
}
