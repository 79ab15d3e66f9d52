/*
 * Fetches package info asynchronously through Retrofit and reports the outcome through LiveData.
 * getPackageInfoData enqueues the call and returns the LiveData at once, before any data exists.
 * Exactly one callback then fills a single GetPackageBFFResult and posts it once.
 */
package br.com.oblavo.bff.getPackageInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.oblavo.bff.getPackageInfo.api.GetPackageApi
import br.com.oblavo.bff.getPackageInfo.api.GetPackageBFFResult
import br.com.oblavo.bff.getPackageInfo.api.GetPackageInfoResponse
import br.com.oblavo.rest.BFFResponseState
import br.com.oblavo.rest.RetrofitBuilder
import br.com.oblavo.rest.request.PackageRequest

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PackageInfoRepository {

    val api: GetPackageApi = RetrofitBuilder.getInstance(null).create(GetPackageApi::class.java)

    fun getPackageInfoData(request: PackageRequest, landingLogin: Boolean): LiveData<GetPackageBFFResult> {

        val data = MutableLiveData<GetPackageBFFResult>()
        val getPackageResult = GetPackageBFFResult()

        // Only authorizationToken is read from the request, prefixed with "Bearer " to form the
        // header. landingLogin becomes the extref_fixo query flag.
        api.getPackageInfoData("Bearer " + request.authorizationToken, landingLogin)
            .enqueue(object : Callback<GetPackageInfoResponse> {

                override fun onResponse(call: Call<GetPackageInfoResponse>, response: Response<GetPackageInfoResponse>) {
                    // Any 2xx code counts as success. For a 204, body() is null, so
                    // getPackageInfoResponse stays null while state is SUCCESS.
                    if (response.code() in 200..299) {
                        getPackageResult.getPackageInfoResponse = response.body()
                        getPackageResult.state = BFFResponseState.SUCCESS.name
                    } else {
                        // errorBody().string() reads and closes the body, so it can be read only
                        // once. If it is absent, the HTTP status message is used. code is set only
                        // on this path, so a successful result keeps code 0.
                        getPackageResult.state = response.errorBody()?.string() ?: response.message()
                        getPackageResult.code = response.code()
                    }
                    // postValue works from any thread and delivers the value on the main thread.
                    data.postValue(getPackageResult)
                }

                override fun onFailure(call: Call<GetPackageInfoResponse>, t: Throwable) {
                    // A network or conversion failure leaves state empty and code 0, so observers
                    // must check throwable to recognise this case.
                    getPackageResult.throwable = t
                    data.postValue(getPackageResult)
                }
            })
        return data
    }

}
