/*
 * Declares one GET call that sends the Authorization header plus msisdn, la, sms_command and
 * partner as query parameters, and returns the raw response body as a String. Retrofit leaves out
 * any query parameter whose value is null.
 */
package br.com.oblavo.rest.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SubscriptionApi {

    @GET(Api.API_ROOT_PATH)
    Call<String> subscribe(@Header(Api.Headers.AUTH) String token,
                           @Query(Api.Query.SUBS_MSISDN) String msisdn,
                           @Query(Api.Query.SUBS_LA) String la,
                           @Query(Api.Query.SUBS_SMS_COMMAND) String sms_command,
                           @Query(Api.Query.SUBS_PARTNER) String partner);
}
