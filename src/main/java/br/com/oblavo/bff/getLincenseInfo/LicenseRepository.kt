/*
 * Wraps a Retrofit license API in five asynchronous operations, each returning a LiveData that
 * receives one value when its call finishes. Each method creates an empty result holder and
 * enqueues the request. Its callback then records one of three outcomes: the throwable on
 * transport failure, the error body text and HTTP code on a non-2xx response, or the body and a
 * SUCCESS status on a 2xx response. The holder is then delivered with postValue, so the callbacks
 * may run off the main thread. The LiveData is returned right away, before any value has been
 * posted.
 */
package br.com.oblavo.bff.getLincenseInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.oblavo.bff.getLincenseInfo.api.GetLicenseResult
import br.com.oblavo.bff.getLincenseInfo.api.LicenseB2BApi
import br.com.oblavo.mvp.presenter.LicenseManagerRequest
import br.com.oblavo.rest.BFFResponseState
import br.com.oblavo.rest.RetrofitBuilder
import br.com.oblavo.rest.request.LicenseShareRequest
import br.com.oblavo.rest.response.FsResponse
import br.com.oblavo.rest.response.fs.CreateLicenseResponse
import br.com.oblavo.rest.response.fs.License
import br.com.oblavo.rest.response.fs.LicenseResponse
import br.com.oblavo.rest.response.fs.LicenseResponseData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LicenseRepository {
    /**
     * Built once per repository instance and shared by all five calls.
     */
    val api: LicenseB2BApi = RetrofitBuilder.getInstance(null).create(LicenseB2BApi::class.java)

    fun getLicense(request: LicenseManagerRequest, landingLogin: Boolean): LiveData<LicenseResponseData> {
        val data = MutableLiveData<LicenseResponseData>()

        val result = GetLicenseResult()

        // Only this call adds the "Bearer " prefix to the token; the other four pass
        // authorizationToken unchanged.
        api.readAllLicense("Bearer " + request.authorizationToken, landingLogin).enqueue(object : Callback<LicenseResponseData> {
            override fun onFailure(call: Call<LicenseResponseData>, t: Throwable) {
                result.throwable = t
                // Observers receive result.licenseResponse, not result, so the throwable stored
                // just above is not part of the posted value.
                data.postValue(result.licenseResponse)
            }

            override fun onResponse(call: Call<LicenseResponseData>, response: Response<LicenseResponseData>) {
                // Any code below 200 or above 299 counts as an error, so 404 takes this branch
                // while 204 takes the success branch.
                if (200 > response.code() || 299 < response.code()) {
                    result.status = response.errorBody().toString()
                    result.code = response.code()
                } else {
                    // The !! requires a body on every 2xx response; a null body throws
                    // NullPointerException inside the callback and nothing is posted.
                    result.licenseResponse = response.body()!!
                    result.status = BFFResponseState.SUCCESS.name
                }
                data.postValue(result.licenseResponse)
            }
        })
        // Returned before the request completes; observers see a value only once the callback
        // posts it.
        return data
    }

    fun deleteLicense(request: LicenseManagerRequest, landingLogin: Boolean): LiveData<LicenseResponse> {
        val data = MutableLiveData<LicenseResponse>()

        var licenseResult = LicenseResponse()

        // Sends the license id alongside the raw token; no request body is passed.
        api.deleteLicense(request.authorizationToken, request.licenseId, landingLogin).enqueue(object : Callback<LicenseResponse> {
            override fun onFailure(call: Call<LicenseResponse>, t: Throwable) {
                licenseResult.setThrowable(t)
                data.postValue(licenseResult)
            }

            override fun onResponse(call: Call<LicenseResponse>, response: Response<LicenseResponse>) {
                if (200 > response.code() || 299 < response.code()) {
                    licenseResult.setStatus(response.errorBody().toString())
                    licenseResult.setCode(response.code())
                } else {
                    // Because licenseResult is a var, a 2xx replaces the empty holder with the
                    // server's object, and SUCCESS is written onto that object.
                    licenseResult = response.body()!!
                    licenseResult.setStatus(BFFResponseState.SUCCESS.name)
                }
                data.postValue(licenseResult)
            }
        })
        return data
    }

    fun updateLicense(request: LicenseManagerRequest, landingLogin: Boolean): LiveData<LicenseResponse> {
        val data = MutableLiveData<LicenseResponse>()

        var licenseResult = LicenseResponse()

        // Passes the whole request object as the payload, together with its token and license id.
        api.updateLicense(request.authorizationToken, request.licenseId, request, landingLogin).enqueue(object : Callback<LicenseResponse> {
            override fun onFailure(call: Call<LicenseResponse>, t: Throwable) {
                licenseResult.setThrowable(t)
                data.postValue(licenseResult)
            }

            override fun onResponse(call: Call<LicenseResponse>, response: Response<LicenseResponse>) {
                if (200 > response.code() || 299 < response.code()) {
                    licenseResult.setStatus(response.errorBody().toString())
                    licenseResult.setCode(response.code())
                } else {
                    // Same replacement as in deleteLicense: the parsed body becomes the posted
                    // object.
                    licenseResult = response.body()!!
                    licenseResult.setStatus(BFFResponseState.SUCCESS.name)
                }
                data.postValue(licenseResult)
            }
        })
        return data
    }

    fun consumeLicense(request: LicenseManagerRequest, landingLogin: Boolean): LiveData<CreateLicenseResponse> {
        val data = MutableLiveData<CreateLicenseResponse>()

        val licenseResult = CreateLicenseResponse()

        // The API returns a bare License, so the result is wrapped in a CreateLicenseResponse
        // instead of replacing the holder.
        api.createLicense(request.authorizationToken, request, landingLogin).enqueue(object : Callback<License> {
            override fun onFailure(call: Call<License>, t: Throwable) {
                licenseResult.setThrowable(t)
                data.postValue(licenseResult)
            }

            override fun onResponse(call: Call<License>, response: Response<License>) {
                if (200 > response.code() || 299 < response.code()) {
                    licenseResult.setStatus(response.errorBody().toString())
                    licenseResult.setCode(response.code())
                } else {
                    // The holder is kept and the License goes in through setData, so a null body
                    // is stored as null rather than throwing.
                    licenseResult.setData(response.body())
                    licenseResult.setStatus(BFFResponseState.SUCCESS.name)
                }
                data.postValue(licenseResult)
            }
        })
        return data
    }

    fun shareLicense(request: LicenseShareRequest, landingLogin: Boolean): LiveData<FsResponse> {
        val data = MutableLiveData<FsResponse>()

        val licenseResult = FsResponse()

        // The share payload is a LicenseShareRequest, not the LicenseManagerRequest used by the
        // other calls.
        api.shareLicense(request.authorizationToken, request, landingLogin).enqueue(object : Callback<FsResponse> {
            override fun onFailure(call: Call<FsResponse>, t: Throwable) {
                licenseResult.setThrowable(t)
                data.postValue(licenseResult)
            }

            override fun onResponse(call: Call<FsResponse>, response: Response<FsResponse>) {
                if (200 > response.code() || 299 < response.code()) {
                    licenseResult.setStatus(response.errorBody().toString())
                    licenseResult.setCode(response.code())
                } else {
                    // The response body is ignored; only the code, for example 201, and the
                    // SUCCESS status reach observers.
                    licenseResult.setCode(response.code())
                    licenseResult.setStatus(BFFResponseState.SUCCESS.name)
                }
                data.postValue(licenseResult)
            }

        })
        return data
    }
}
