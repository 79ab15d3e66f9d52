/*
 * Declares Retrofit calls to the aggregator service for package info, license sharing and storage
 * space. Each call sends the Authorization header, fills the {version} and {carrier} path
 * segments, and appends the extref_fixo boolean as a query parameter. The returned Call does
 * nothing until it is executed or enqueued.
 */
package br.com.oblavo.rest.api;

import br.com.oblavo.rest.request.LicenseShareRequest;
import br.com.oblavo.rest.response.FsResponse;
import br.com.oblavo.rest.response.fs.CloudStorageResponse;
import br.com.oblavo.rest.response.fs.GetPackagesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AgregadorApi {

    /**
     * Example: version "v1", carrier "vivo" and a true flag give the relative path
     * v1/client/package/vivo/getPackageInfo/security?extref_fixo=true.
     */
    @GET(Api.FsUrls.PACKAGE_INFO)
    Call<GetPackagesResponse> getPackageInfo(@Header(Api.Headers.AUTH) String token,
                                             @Path(Api.Query.VERSION) String version,
                                             @Path(Api.Query.CARRIER) String carrier,
                                             @Query(Api.Query.EXTREF_FIXO) boolean extref_fixo);

    /**
     * The LicenseShareRequest is serialized into the POST body by the configured Retrofit
     * converter, while the flag still goes in the query string.
     */
    @POST(Api.FsUrls.SHARE_LICENSE)
    Call<FsResponse> shareLicense(@Header(Api.Headers.AUTH) String token,
                                  @Path(Api.Query.VERSION) String version,
                                  @Path(Api.Query.CARRIER) String carrier,
                                  @Body LicenseShareRequest licenseShareRequest,
                                  @Query(Api.Query.EXTREF_FIXO) boolean extref_fixo);

    @GET(Api.FsUrls.STORAGE_INFO)
    Call<CloudStorageResponse> getStorageSpace(@Header(Api.Headers.AUTH) String token,
                                               @Path(Api.Query.VERSION) String version,
                                               @Path(Api.Query.CARRIER) String carrier,
                                               @Query(Api.Query.EXTREF_FIXO) boolean extref_fixo);
}
