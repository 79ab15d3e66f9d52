package fs.security.libapiservices.regionsandzonesservice;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * An interface to contain methods for fetching regions and zones from server
 */
public interface IRegionsAndZoneService {

    /**
     * A path to to fetch regions and zones from server
     */
    String PATH_ALL_SERVER = "user/getRegionsAndZones";

    /**
     * This path is relative, so Retrofit resolves it against the base url passed to createService.
     */
    @GET(PATH_ALL_SERVER)
    Call<RegionsAndZonesResponse> getAllServers();

}
