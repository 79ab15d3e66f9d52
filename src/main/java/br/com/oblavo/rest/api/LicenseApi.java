/*
 * Declares Retrofit calls for creating, listing, reading, updating and deleting device licenses
 * under the {version}/fsvendor/{operator} paths. Every call sends the Authorization header and the
 * extref_fixo query flag. The license authorization token travels as a form field on create and
 * update, and as a query parameter on list-all and delete. Create and update send their device
 * data in a url-encoded form body.
 */
package br.com.oblavo.rest.api;

import br.com.oblavo.rest.response.fs.CreateLicenseResponse;
import br.com.oblavo.rest.response.fs.LicenseResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LicenseApi {

    @POST(Api.FsUrls.LICENSE_CREATE)
    @FormUrlEncoded
    Call<CreateLicenseResponse> createLicense(
            @Header(Api.Headers.AUTH) String token,
            @Path(Api.Query.VERSION) String version,
            @Path(Api.Query.OPERATOR) String operator,
            @Field(Api.Query.AUTHORIZATION_TOKEN) String authorization_token,
            @Field(Api.Query.USER_NAME) String user_name,
            @Field(Api.Query.DEVICE_NAME) String device_name,
            @Field(Api.Query.DEVICE_ID) String device_id,
            @Field(Api.Query.OS_TYPE) String os_type,
            @Field(Api.Query.OS_VERSION) String os_version,
            @Field(Api.Query.PUSH_ID) String push_id,
            @Query(Api.Query.EXTREF_FIXO) boolean extref_fixo);

    /**
     * Takes no license id and targets the operator's users path, while the authorization token is
     * sent in the query string.
     */
    @GET(Api.FsUrls.LICENSE_READ_ALL)
    Call<LicenseResponse> readAllLicense(
            @Header(Api.Headers.AUTH) String token,
            @Path(Api.Query.VERSION) String version,
            @Path(Api.Query.OPERATOR) String operator,
            @Query(Api.Query.AUTHORIZATION_TOKEN) String authorization_token,
            @Query(Api.Query.EXTREF_FIXO) boolean extref_fixo);

    /**
     * DELETE carries no body here, so the authorization token goes into the query string next to
     * extref_fixo, and {license_id} selects the license.
     */
    @DELETE(Api.FsUrls.LICENSE)
    Call<LicenseResponse> deleteLicense(
            @Header(Api.Headers.AUTH) String token,
            @Path(Api.Query.VERSION) String version,
            @Path(Api.Query.OPERATOR) String operator,
            @Path(Api.Query.LICENSE_ID) String license_id,
            @Query(Api.Query.AUTHORIZATION_TOKEN) String authorization_token,
            @Query(Api.Query.EXTREF_FIXO) boolean extref_fixo);

    /**
     * Reads a single license by filling {license_id} in the same per-license template that delete
     * and update use.
     */
    @GET(Api.FsUrls.LICENSE)
    @FormUrlEncoded
    Call<LicenseResponse> readLicense(
            @Header(Api.Headers.AUTH) String token,
            @Path(Api.Query.VERSION) String version,
            @Path(Api.Query.OPERATOR) String operator,
            @Path(Api.Query.LICENSE_ID) String license_id,
            @Field(Api.Query.AUTHORIZATION_TOKEN) String authorization_token,
            @Query(Api.Query.EXTREF_FIXO) boolean extref_fixo);

    /**
     * Sends only the user name, device name and push id; the device id, OS type and OS version are
     * sent at creation only.
     */
    @PUT(Api.FsUrls.LICENSE)
    @FormUrlEncoded
    Call<LicenseResponse> updateLicense(@Header(Api.Headers.AUTH) String token,
                                        @Path(Api.Query.VERSION) String version,
                                        @Path(Api.Query.OPERATOR) String operator,
                                        @Path(Api.Query.LICENSE_ID) String license_id,
                                        @Field(Api.Query.AUTHORIZATION_TOKEN) String authorization_token,
                                        @Field(Api.Query.USER_NAME) String user_name,
                                        @Field(Api.Query.DEVICE_NAME) String device_name,
                                        @Field(Api.Query.PUSH_ID) String push_id,
                                        @Query(Api.Query.EXTREF_FIXO) boolean extref_fixo);

}
