package fs.security.libapiservices.regionsandzonesservice;

import com.google.gson.annotations.SerializedName;

import fs.security.libapiservices.regionsandzonesservice.model.Regions;

import java.util.List;

/**
 * A pojo class to contain regions and Zones data response from the server
 */
public class RegionsAndZonesResponse {


    private static final String FIELD_REGIONS = "regions";

    /**
     * Gson fills this from the "regions" key. It stays null when the key is absent, so callers
     * must handle null as well as an empty list.
     */
    @SerializedName(FIELD_REGIONS)
    private List<Regions> mRegions;

    /**
     * A setter method for the regions value
     *
     * @param regions A list of regions
     */
    public void setRegions(List<Regions> regions) {
        this.mRegions = regions;
    }

    /**
     * A getter method for the regions value
     *
     * @return Regions
     */
    public List<Regions> getRegions() {
        return mRegions;
    }
}
