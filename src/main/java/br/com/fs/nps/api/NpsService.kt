/*
 * Declares the Retrofit endpoints that post an NpsModel: one is keyed by carrier in the path, and
 * the BFF one carries auth and identity headers.
 */
package br.com.fs.nps.api

import br.com.fs.nps.NpsModel
import br.com.fs.nps.bff.NPSResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NpsService {

    /**
     * For example, carrier "abc" posts to nps/abc/insert, and the reply is read back as an
     * NpsModel.
     */
    @POST("nps/{carrier}/insert")
    fun npsRateService(

        @Path("carrier") carrier: String,

        @Body npsModel: NpsModel


    ): Call<NpsModel>


    /**
     * Both fixed headers go out with every call, alongside the four per-call headers.
     */
    @Headers("Content-Type: application/json", "X-FS-Is-BFF: true")
    @POST("nps")
    fun submitNpsBFF(
        @Header("Authorization") authToken: String,
        @Header("X-FS-Brand-Name") brandName: String,
        @Header("X-FS-Correlation-ID") correlationId: String,
        @Header("X-FS-Requester-Name") requesterName: String,
        @Query("extref_fixo") extrefFixa: Boolean,
        @Body npsRequest: NpsModel
    ): Call<NPSResult>
}
