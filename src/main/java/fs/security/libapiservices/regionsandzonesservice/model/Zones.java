package fs.security.libapiservices.regionsandzonesservice.model;

import com.google.gson.annotations.SerializedName;

/**
 * A pojo class to contain region Zones data from server response
 */
public class Zones {

    /**
     * Zones and Regions use the same key names but are separate Gson types, so a change to one
     * does not carry over to the other.
     */
    private static final String FIELD_ZONENAME = "name";

    private static final String FIELD_ZONECODE = "code";

    private static final String FIELD_ZONEAVAILAIBILITY = "is_open";

    private static final String FIELD_LATENCY = "latency";

    private static final String FIELD_LATENCY_UNIT = "latency_unit";

    @SerializedName(FIELD_ZONENAME)
    private String mZoneName;

    @SerializedName(FIELD_ZONECODE)
    private String mZoneCode;

    /**
     * Like the region flag, this is 0 when is_open is missing, so a missing key reads the same as
     * a 0 from the server.
     */
    @SerializedName(FIELD_ZONEAVAILAIBILITY)
    private int mZoneAvailability;

    /**
     * Latency is kept as a String. Gson also fills a String field from a JSON number, so callers
     * that need a number must parse it and handle null or non-numeric text.
     */
    @SerializedName(FIELD_LATENCY)
    private String mLatency;

    /**
     * The unit is kept apart from the value and is never applied here, so any conversion is up to
     * the caller.
     */
    @SerializedName(FIELD_LATENCY_UNIT)
    private String mLatencyUnit;


    /**
     * A getter method for region zone name
     *
     * @return zone name
     */
    public String getZoneName() {
        return mZoneName;
    }

    /**
     * A setter method for region zone name
     *
     * @param zoneName The zone name
     */
    public void setZoneName(String zoneName) {
        this.mZoneName = zoneName;
    }

    /**
     * A getter method for region zone code
     *
     * @return zone code
     */
    public String getZoneCode() {
        return mZoneCode;
    }

    /**
     * A setter method for region zone code
     *
     * @param zoneCode The zone code
     */
    public void setZoneCode(String zoneCode) {
        this.mZoneCode = zoneCode;
    }

    /**
     * A getter method for the region zone open status
     *
     * @return The zone open status
     */
    public int getZoneAvailability() {
        return mZoneAvailability;
    }

    /**
     * A setter method for the region zone open status
     *
     * @param zoneAvailability The zone open status
     */
    public void setZoneAvailability(int zoneAvailability) {
        this.mZoneAvailability = zoneAvailability;
    }

    /**
     * A getter method for the region zone latency
     *
     * @return Latency
     */
    public String getLatency() {
        return mLatency;
    }

    /**
     * A setter method for the region zone latency
     *
     * @param latency The latency value as a string
     */
    public void setLatency(String latency) {
        this.mLatency = latency;
    }

    /**
     * A getter method for the region zone latency unit
     *
     * @return Latency unit
     */
    public String getLatencyUnit() {
        return mLatencyUnit;
    }

    /**
     * A setter method for the region zone latency unit
     *
     * @param latencyUnit The latency unit as a string
     */
    public void setLatencyUnit(String latencyUnit) {
        this.mLatencyUnit = latencyUnit;
    }
}
