/*
 * Retrofit declaration of a GET to user/downloadFile/{serverCode}, with the region code filling
 * the path segment and the body returned unparsed as ResponseBody.
 */
package fs.security.libapiservices.connectservice.downloadvpnfile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IUserVpnFileService {
    String PATH_SERVER_CODE = "serverCode";
    String PATH_USER_GET_VPN_CREDS = "user/downloadFile/{" + PATH_SERVER_CODE + "}";

    @GET(PATH_USER_GET_VPN_CREDS)
    Call<ResponseBody> getVpnFile(@Path(PATH_SERVER_CODE) String regionCode);
}
