/*
 * Runs the quota request asynchronously and hands the outcome back through a LiveData that it
 * returns at once. The Retrofit callback fills a single GetStorageInfoResult, so observers tell
 * the cases apart by its fields: a 2xx sets the body and SUCCESS, a non-2xx puts the error body
 * text into state and sets the HTTP code, and a transport failure sets only the throwable.
 */
package br.com.oblavo.bff.getStorageInfo.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.oblavo.bff.getStorageInfo.StorageInfo
import br.com.oblavo.mvp.presenter.CloudStorageRequest
import br.com.oblavo.rest.BFFResponseState
import br.com.oblavo.rest.RetrofitBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StorageInfoRepository {

    /**
     * Built once for each repository, using the shared builder called with a null argument.
     */
    private val api: GetStorageInfoApi = RetrofitBuilder.getInstance(null).create(GetStorageInfoApi::class.java)

    fun getStorageInfo(
        request: CloudStorageRequest,
        landingLogin: Boolean
    ): LiveData<GetStorageInfoResult> {
        // Returned empty; it receives its value only when the callback fires.
        val data: MutableLiveData<GetStorageInfoResult> = MutableLiveData()
        val result = GetStorageInfoResult()

        // The token is prefixed with the Bearer scheme. The landingLogin flag is sent as the
        // extref_fixo query parameter.
        api.getStorageInfo("Bearer ${request.authorizationToken}", landingLogin).enqueue(object : Callback<StorageInfo> {
            override fun onResponse(
                call: Call<StorageInfo>,
                response: Response<StorageInfo>
            ) {
                if (response.code() in 200..299) {
                    // The body can be null even on a 2xx, for example on 204.
                    result.packageResponse = response.body()
                    result.state = BFFResponseState.SUCCESS.name
                } else {
                    // A null error body becomes the text "null". The state field then holds this
                    // message rather than a state name.
                    result.state = response.errorBody()?.string().toString()
                    result.code = response.code()
                }
                data.postValue(result)
            }

            // State stays "" and code stays 0, so observers must check the throwable.
            override fun onFailure(call: Call<StorageInfo>, t: Throwable) {
                result.throwable = t
                data.postValue(result)
            }
        })

        return data
    }
}
