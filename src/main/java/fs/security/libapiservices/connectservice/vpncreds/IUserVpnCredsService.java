/*
 * Retrofit declaration of a GET to user/getvpncreds/{serverCode}, with the region code filling the
 * path, decoded into a UserVPNCredsResponse.
 */
package fs.security.libapiservices.connectservice.vpncreds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IUserVpnCredsService {
    String PATH_SERVER_CODE = "serverCode";
    String PATH_USER_GET_VPN_CREDS = "user/getvpncreds/{" + PATH_SERVER_CODE + "}";

    @GET(PATH_USER_GET_VPN_CREDS)
    Call<UserVPNCredsResponse> getVpnCreds(@Path(PATH_SERVER_CODE) String regionCode);
}
