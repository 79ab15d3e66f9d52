/*
 * Holds one zone for callers: its name, code, integer availability, and a latency with its unit,
 * both kept as strings as the mapper copies them. Getters are public and setters package-private,
 * so values are set only within this package and stay null or zero until then.
 */
package fs.security.vpn.servermanager;

public class ZonesModel {
    private String mZoneName;
    private String mZoneCode;
    private int mZoneAvailability;
    private String mLatency;
    private String mLatencyUnit;

    public String getZoneName() {
        return mZoneName;
    }

    void setZoneName(String zoneName) {
        this.mZoneName = zoneName;
    }

    public String getZoneCode() {
        return mZoneCode;
    }

    void setZoneCode(String zoneCode) {
        this.mZoneCode = zoneCode;
    }

    public int getZoneAvailability() {
        return mZoneAvailability;
    }

    void setZoneAvailability(int zoneAvailability) {
        this.mZoneAvailability = zoneAvailability;
    }

    public String getLatency() {
        return mLatency;
    }

    void setLatency(String latency) {
        this.mLatency = latency;
    }

    public String getLatencyUnit() {
        return mLatencyUnit;
    }

    void setLatencyUnit(String latencyUnit) {
        this.mLatencyUnit = latencyUnit;
    }
}
