/*
 * Holds one region for callers: its name, code, integer availability and zone list. Getters are
 * public and setters package-private, so only code in this package, such as the mapper, fills it
 * in. Until then the fields hold null or zero.
 */
package fs.security.vpn.servermanager;

import java.util.List;

public class RegionsWithZonesModel {

    private String mRegionName;
    private String mRegionCode;
    private int mRegionAvailability;

    private List<ZonesModel> mRegionZones;

    public String getRegionName() {
        return mRegionName;
    }

    void setRegionName(String regionName) {
        this.mRegionName = regionName;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    void setRegionCode(String regionCode) {
        this.mRegionCode = regionCode;
    }

    public int getRegionAvailability() {
        return mRegionAvailability;
    }

    void setRegionAvailability(int regionAvailability) {
        this.mRegionAvailability = regionAvailability;
    }

    public List<ZonesModel> getRegionZones() {
        return mRegionZones;
    }

    void setRegionZones(List<ZonesModel> regionZones) {
        this.mRegionZones = regionZones;
    }
}
