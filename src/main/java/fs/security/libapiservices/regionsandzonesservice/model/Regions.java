package fs.security.libapiservices.regionsandzonesservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A pojo class to contain regions data from server response
 */
public class Regions {

    /**
     * These constants are the JSON keys of the server response. Changing one changes which field
     * Gson reads.
     */
    private static final String FIELD_REGIONNAME = "name";

    private static final String FIELD_REGIONCODE = "code";

    private static final String FIELD_REGIONAVAILABILITY = "is_open";

    private static final String FIELD_REGIONZONES = "zones";

    @SerializedName(FIELD_REGIONNAME)
    private String mRegionName;

    @SerializedName(FIELD_REGIONCODE)
    private String mRegionCode;

    /**
     * Gson reads is_open into an int. It is 0 when the key is missing, so a missing key cannot be
     * told apart from a 0 sent by the server.
     */
    @SerializedName(FIELD_REGIONAVAILABILITY)
    private int mRegionAvailability;

    /**
     * This is null when "zones" is absent, and it may also arrive as an empty list.
     */
    @SerializedName(FIELD_REGIONZONES)
    private List<Zones> mRegionZones;

    /**
     * A getter method for region name
     *
     * @return region name
     */
    public String getRegionName() {
        return mRegionName;
    }

    /**
     * A setter method for region name
     *
     * @param regionName The region name
     */
    public void setRegionName(String regionName) {
        this.mRegionName = regionName;
    }

    /**
     * A getter method for region code
     *
     * @return region code
     */
    public String getRegionCode() {
        return mRegionCode;
    }

    /**
     * A setter method for region code
     *
     * @param regionCode The region code
     */
    public void setRegionCode(String regionCode) {
        this.mRegionCode = regionCode;
    }

    /**
     * A getter method for the region open status
     *
     * @return The region open status
     */
    public int getRegionAvailability() {
        return mRegionAvailability;
    }

    /**
     * A setter method for the region open status
     *
     * @param regionAvailability The region open status
     */
    public void setRegionAvailability(int regionAvailability) {
        this.mRegionAvailability = regionAvailability;
    }

    /**
     * A getter method for the region zones
     *
     * @return zones
     */
    public List<Zones> getRegionZones() {
        return mRegionZones;
    }

    /**
     * A setter method for the region zones
     *
     * @param zones A list of zones
     */
    public void setRegionZones(List<Zones> zones) {
        this.mRegionZones = zones;
    }
}
